/*
 * Wraps each answer bean in its own review or module fragment, storing the bean under the argument
 * key "answer" so the fragment can read it back. The returned list keeps the input order with one
 * fragment per bean, and an empty input gives an empty list.
 */
package app.exercise.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvafen.primary.student.common.model.AnswerModuleBean;
import com.galvafen.primary.student.common.model.AnswerResultBean;

import app.exam.oral.AnswerModuleFragment;
import app.exam.oral.AnswerReviewFragment;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragmentFactory {

    public static List<AnswerReviewFragment> createResultFragments(List<AnswerResultBean> answers) {
        List<AnswerReviewFragment> fragments = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            Fragment fragment = new AnswerReviewFragment();
            // A fresh Bundle per fragment lets every fragment keep its own answer under the same
            // key without overwriting another's.
            Bundle bundle = new Bundle();
            bundle.putSerializable("answer", answers.get(i));
            fragment.setArguments(bundle);
            fragments.add((AnswerReviewFragment) fragment);
        }
        return fragments;
    }

    public static List<AnswerModuleFragment> createModuleFragments(List<AnswerModuleBean> answers) {
        List<AnswerModuleFragment> fragments = new ArrayList<>();
        for (AnswerModuleBean answer : answers) {
            Fragment fragment = new AnswerModuleFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("answer", answer);
            fragment.setArguments(bundle);
            fragments.add((AnswerModuleFragment) fragment);
        }
        return fragments;
    }
}
