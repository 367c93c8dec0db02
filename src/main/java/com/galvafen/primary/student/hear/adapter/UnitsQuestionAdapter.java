/*
 * Binds question-type score rows into item_question_view and switches each row between an unscored
 * layout and a scored layout. An empty score string selects the unscored layout, which shows only
 * the total score. Otherwise the three public flags decide whether the answer label, the redo
 * button and the score panel with its rating bar appear. The flags are read on each bind, so a
 * setter affects only rows bound after it is called, and the setters trigger no refresh
 * themselves.
 */
package com.galvafen.primary.student.hear.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.error.report.ScoreStyles;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.primary.student.common.model.Score;
import com.galvafen.primary.student.common.widget.CustomRatingBar;
import com.galvafen.primary.student.hear.R;

import framework.helper.ScoreConverter;
import app.school.framework.util.ResourceUtils;

import java.util.List;

public class UnitsQuestionAdapter extends BaseQuickAdapter<Score, BaseViewHolder> {

    /**
     * When true, scored rows show the score, rating bar, tint colour and icon, and hide the answer
     * label; when false, the reverse.
     */
    public boolean showScoreDetail;
    public boolean redoEnabled;
    public boolean redoVisible;

    public UnitsQuestionAdapter(List<Score> list) {
        super(R.layout.item_question_view, list);
    }

    @Override
    public void convert(BaseViewHolder helper, Score item) {
        TextView tvName = helper.getView(R.id.tv_name);
        if (!TextUtils.isEmpty(item.getQuestionsTypeName())) {
            tvName.setText(item.getQuestionsTypeName());
        } else {
            tvName.setText("");
        }

        TextView tvScore = helper.getView(R.id.tv_score);
        CustomRatingBar ratingBar = helper.getView(R.id.rating_bar);
        ConstraintLayout scoreLayout = helper.getView(R.id.cl_score);
        TextView tvQuestionNumber = helper.getView(R.id.tv_question_score);
        TextView tvRedo = helper.getView(R.id.tv_redo_question);
        // The redo label is reset to its red style on every bind because the grey style below is
        // applied only when redo is disabled. Without this reset, a recycled row would keep the
        // grey look.
        tvRedo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff3a3a));
        tvRedo.setBackgroundResource(R.drawable.bg_solid_ffe6e6_radius_13);
        TextView tvPublic = helper.getView(R.id.tv_answer_public);
        try {
            if (TextUtils.isEmpty(item.getScore())) {
                scoreLayout.setVisibility(View.GONE);
                tvQuestionNumber.setVisibility(View.VISIBLE);
                tvQuestionNumber.setText(String.format("%s%s", item.getTotalScore(), ResourceUtils.getString(R.string.score)));
                tvRedo.setVisibility(View.INVISIBLE);
                tvPublic.setVisibility(View.GONE);
            } else {
                if (showScoreDetail) {
                    tvPublic.setVisibility(View.GONE);
                } else {
                    tvPublic.setVisibility(View.VISIBLE);
                }
                tvQuestionNumber.setVisibility(View.GONE);
                // When hidden, redo is made INVISIBLE rather than GONE, so it keeps its space in
                // the row.
                if (redoVisible) {
                    tvRedo.setVisibility(View.VISIBLE);
                    if (!redoEnabled) {
                        tvRedo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B3B3B9));
                        tvRedo.setBackgroundResource(R.drawable.bg_solid_eeeeee_radius_13);
                    }
                } else {
                    tvRedo.setVisibility(View.INVISIBLE);
                }

                if (showScoreDetail) {
                    // The score string is parsed here. A value that is not a number throws into
                    // the catch below, which leaves the row with whatever visibility was set
                    // before the failure.
                    double score = ScoreConverter.roundScore(Double.parseDouble(item.getScore()));
                    double totalScore = ScoreConverter.roundScore(item.getTotalScore());
                    scoreLayout.setVisibility(View.VISIBLE);
                    ratingBar.setVisibility(View.VISIBLE);
                    tvScore.setText(String.format("%s%s", score, ResourceUtils.getString(R.string.score)));
                    ratingBar.setRating(ScoreConverter.toRating(score, totalScore));
                    // The colour is chosen by percentage of the total: a score of 8.0 out of 10.0
                    // gives 8.0 / 10.0 * 100 = 80.0.
                    tvScore.setTextColor(ContextCompat.getColor(getContext(), ScoreStyles.scoreColor(score * 1.0D / totalScore * 100.0D)));
                    tvScore.setCompoundDrawablesWithIntrinsicBounds(null, null, ScoreStyles.scoreIcon(getContext(), score, totalScore), null);
                } else {
                    scoreLayout.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);
                }

            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void setShowScoreDetail(boolean showScoreDetail) {
        this.showScoreDetail = showScoreDetail;
    }

    public void setRedoEnabled(boolean redoEnabled) {
        this.redoEnabled = redoEnabled;
    }

    public void setRedoVisible(boolean redoVisible) {
        this.redoVisible = redoVisible;
    }


}
