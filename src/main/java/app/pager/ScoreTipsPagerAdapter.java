/*
 * Pages through a fixed, caller-built list of answer module fragments, and a null list shows no
 * pages.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.exam.oral.AnswerModuleFragment;

import java.util.List;

public class ScoreTipsPagerAdapter extends FragmentPagerAdapter {
    public List<AnswerModuleFragment> tips;

    public ScoreTipsPagerAdapter(FragmentManager fm, List<AnswerModuleFragment> items) {
        super(fm);
        tips = items;
    }

    @Override
    public int getCount() {
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment already in the list instead of creating one, so the list must stay
        // in place while the pager uses it.
        return tips.get(position);
    }
}
