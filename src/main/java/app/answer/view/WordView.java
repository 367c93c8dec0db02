/*
 * View contract for a word lookup screen: a separate loading indicator, the word and its phonetic
 * text, and the full detail view.
 */
package app.answer.view;

import android.text.SpannableStringBuilder;

import com.galvafen.primary.student.common.model.WordInfoBean;
import com.galvafen.primary.student.hear.model.WordConllinsBean;
import com.galvafen.primary.student.hear.model.WordDiscriminateBean;
import com.galvafen.primary.student.hear.model.WordGroupBean;

import java.util.List;

import framework.base.view.BaseView;

public interface WordView extends BaseView {


    void showWordLoading();

    void hideWordLoading();

    void showWord(String word);

    void showPhonetic(String phonetic);

    /**
     * Delivers everything in one call: a styled key, a value, three WordGroupBean lists, the
     * WordDiscriminateBean and WordConllinsBean lists, and the word's info data.
     */
    void showWordDetail(SpannableStringBuilder key, String value, List<WordGroupBean> mRoots, List<WordGroupBean> mPhrases, List<WordGroupBean> mRelations, List<WordDiscriminateBean> mSimEngs, List<WordConllinsBean> mConflins, WordInfoBean.WordInfoData word);

}
