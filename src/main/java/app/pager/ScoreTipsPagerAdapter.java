package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import e.o.a.n_2;

import app.exam.oral.AnswerModuleFragment;

import java.util.List;

/**
 * Pages over a caller-supplied list of answer-module fragments, returned as given.
 */
public class ScoreTipsPagerAdapter extends n_2 {
    public List<AnswerModuleFragment> tips;

    public ScoreTipsPagerAdapter(FragmentManager fm, List<AnswerModuleFragment> items) {
        super(fm);
        tips = items;
    }

    @Override
    public int e() {
        // A null list counts as 0 instead of throwing.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Fragment v(int position) {
        return tips.get(position);
    }
}
