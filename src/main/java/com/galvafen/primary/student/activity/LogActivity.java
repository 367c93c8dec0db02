/*
 * Shows three log-history pages in a ViewPager with a MagicIndicator tab bar. initView looks up
 * both views and initData fills them, so initData needs initView to have run first. The same page
 * list feeds both the pager adapter and the indicator, so tab titles and pages stay in step.
 */
package com.galvafen.primary.student.activity;

import androidx.viewpager.widget.ViewPager;

import com.galvafen.primary.student.R;
import com.galvafen.primary.student.common.model.FragmentPager;
import com.galvafen.xyframework.base.BaseActivity;

import app.common.DateUtils;
import app.history.LogHistoryFragment;
import app.indicator.IndicatorHelper;
import app.ui.pager.PageFragmentAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 日志
 */
public class LogActivity extends BaseActivity {

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    public void initData() {
        List<FragmentPager> list = createFragmentPagers();
        viewPager.setAdapter(new PageFragmentAdapter(getSupportFragmentManager(), list));
        IndicatorHelper.INSTANCE.bind(this,viewPager,magicIndicator,list);
    }


    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewpager);
        magicIndicator = findViewById(R.id.magicIndicator);
    }

    /**
     * 日志FragmentPager
     *
     * @return 分页数据列表
     */
    public final List<FragmentPager> createFragmentPagers() {
        List<FragmentPager> list = new ArrayList<>();
        // Each page uses one index, 0, 1 or 2, both to format the current date into its title and
        // to create its LogHistoryFragment.
        list.add(new FragmentPager(DateUtils.formatDate(new Date(), 0), LogHistoryFragment.newInstance(0)));
        list.add(new FragmentPager(DateUtils.formatDate(new Date(), 1), LogHistoryFragment.newInstance(1)));
        list.add(new FragmentPager(DateUtils.formatDate(new Date(), 2), LogHistoryFragment.newInstance(2)));
        return list;
    }
}
