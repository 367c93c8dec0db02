/*
 * Pages through a fixed, caller-built list of answer review fragments, and a null list shows no
 * pages.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.exam.oral.AnswerReviewFragment;

import java.util.List;

public class ProcessPagerAdapter extends FragmentPagerAdapter {
    public List<AnswerReviewFragment> processes;

    public ProcessPagerAdapter(FragmentManager fm, List<AnswerReviewFragment> items) {
        super(fm);
        processes = items;
    }

    @Override
    public int getCount() {
        return processes == null ? 0 : processes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance, so the same fragment object must not be placed in two
        // positions or two adapters.
        return processes.get(position);
    }
}
