/*
 * Builds one question fragment per ProcessInfoData through QuestionFragmentFactory and keeps a map
 * from position to the fragments currently created. Callers can then reach a live page's fragment
 * through getFragment.
 */
package app.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvafen.primary.student.hear.model.ProcessInfoData;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.exam.oral.ExamBaseFragment;
import app.exercise.fragment.QuestionFragmentFactory;
import framework.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessInfoPagerAdapter extends FragmentStatePagerAdapter {

    public final List<ProcessInfoData> infos;

    /**
     * Holds only pages whose fragments currently exist. getItem adds to it and destroyItem removes
     * from it.
     */
    public final Map<Integer, ExamBaseFragment> fragments = new HashMap<>();

    public ProcessInfoPagerAdapter(FragmentManager fm, List<ProcessInfoData> answerInfos) {
        super(fm);
        infos = answerInfos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // When the pager drops a page, its entry is removed so that getFragment does not return a
        // fragment that is gone.
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isNotEmpty(infos) ? infos.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        ExamBaseFragment questionFragment = QuestionFragmentFactory.create(infos.get(position));
        fragments.put(position, questionFragment);
        return questionFragment;
    }

    /**
     * Returns null when the page at this index has not been created yet or has already been
     * destroyed.
     */
    public ExamBaseFragment getFragment(int index) {
        return fragments.get(index);
    }
}
