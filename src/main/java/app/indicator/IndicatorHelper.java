/*
 * Builds a row of pager titles inside a MagicIndicator and keeps them in step with a ViewPager.
 * bind creates one title per page, calls c on the current page's title and a on the rest, then
 * registers a listener that forwards scroll offsets and selection changes to the titles; the
 * titles list and a one-element selected array are shared with that listener.
 */
package app.indicator;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.galvafen.primary.student.common.model.FragmentPager;
import com.galvafen.primary.student.common.widget.titles.ColorTransitionPagerTitleView;
import com.galvafen.primary.student.common.widget.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a pager indicator to a ViewPager: one title per page, spread evenly; tapping a title
 * opens its page, and the titles follow the pager (selected / deselected, enter / leave while
 * scrolling).
 */
public final class IndicatorHelper {
    public static final IndicatorHelper INSTANCE = new IndicatorHelper();

    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int SELECTED_COLOR = Color.parseColor("#333333");

    private IndicatorHelper() {
    }

    public void bind(Activity activity, final ViewPager viewPager, MagicIndicator indicator, List<FragmentPager> pages) {
        final List<SimplePagerTitleView> titles = new ArrayList<>();
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < pages.size(); i++) {
            final int index = i;
            ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(activity);
            title.setNormalColor(NORMAL_COLOR);
            title.setSelectedColor(SELECTED_COLOR);
            title.setText(pages.get(i).getTitle());
            title.setOnClickListener(v -> viewPager.setCurrentItem(index));
            // Zero width with weight 1 gives every title an equal share: three titles in a 300 px
            // row get 100 px each.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            titles.add(title);
        }
        // Clears what an earlier bind placed, so the indicator shows one row.
        indicator.removeAllViews();
        indicator.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        final int count = titles.size();
        // An array so the listener can change the selected index that bind set.
        final int[] selected = {viewPager.getCurrentItem()};
        for (int i = 0; i < count; i++) {
            if (i == selected[0]) {
                titles.get(i).c(i, count);
            } else {
                titles.get(i).a(i, count);
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero offset means the pager is settled, and the last page has no next title;
                // e.g. position 1 at offset 0.3 with 3 pages calls d on title 1 and b on title 2.
                if (positionOffset <= 0f || position + 1 >= count) {
                    return;
                }
                // The page at position leaves as the next one enters.
                titles.get(position).d(position, count, positionOffset, true);
                titles.get(position + 1).b(position + 1, count, positionOffset, true);
            }

            @Override
            public void onPageSelected(int position) {
                // The check skips the old title when the stored index has none, e.g. with no
                // pages.
                if (selected[0] >= 0 && selected[0] < count) {
                    titles.get(selected[0]).a(selected[0], count);
                }
                selected[0] = position;
                titles.get(position).c(position, count);
            }
        });
    }
}
