package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import e.o.a.n_2;

import app.exam.oral.AnswerReviewFragment;

import java.util.List;

/**
 * Pages over a caller-supplied list of answer-review fragments, returned as given.
 */
public class ProcessPagerAdapter extends n_2 {
    public List<AnswerReviewFragment> processes;

    public ProcessPagerAdapter(FragmentManager fm, List<AnswerReviewFragment> items) {
        super(fm);
        processes = items;
    }

    @Override
    public int e() {
        // A null list counts as 0 instead of throwing.
        return processes == null ? 0 : processes.size();
    }

    @Override
    public Fragment v(int position) {
        return processes.get(position);
    }
}
