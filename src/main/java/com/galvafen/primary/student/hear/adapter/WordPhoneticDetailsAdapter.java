/*
 * Shows per-phoneme pronunciation scores as vertical progress bars, colouring each bar by score
 * band and filling it to the score.
 */
package com.galvafen.primary.student.hear.adapter;

import android.os.Build;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.school.framework.util.ResourceUtils;

import java.util.List;

public class WordPhoneticDetailsAdapter extends BaseQuickAdapter<ResultMarkBean.ResultBean.DetailsBean.Phone, BaseViewHolder> {

    public WordPhoneticDetailsAdapter(List<ResultMarkBean.ResultBean.DetailsBean.Phone> list) {
        super(R.layout.item_word_phonetic_details, list);
    }

    @Override
    public void convert(BaseViewHolder helper, ResultMarkBean.ResultBean.DetailsBean.Phone item) {
        helper.setText(R.id.tv_phonetic, ResourceUtils.formatPhonetic(item.getCharX()));
        ProgressBar progressBar = helper.getView(R.id.pb_score);
        // The score is truncated to an int before banding, so 79.9 becomes 79 and falls in the
        // yellow band. Scores of 80 and up are green, 60 to 79 yellow, and below 60 red.
        int score = (int) item.getScore();
        if (score >= 80) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.pb_vertical_green));
        } else if (score >= 60) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.pb_vertical_yellow));
        } else {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.pb_vertical_red));
        }
        // The animated setProgress overload exists only from API 24, so older devices set the
        // progress without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(score, true);
        } else {
            progressBar.setProgress(score);
        }
    }
}
