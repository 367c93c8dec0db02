/*
 * Picks score colours and score icons from two sets of three resources, using 60 and 85 as the
 * shared thresholds.
 */
package app.error.report;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.galvafen.primary.student.common.R;

import framework.helper.ScoreConverter;

public class ScoreStyles {
    public static int scoreColor(double score) {
        // After conversion, 0 to under 60 maps to color_ff556f and 60 to under 85 maps to
        // color_fed942. Everything else, including negatives and 100 or more, keeps color_71da59;
        // for example 59.5 gives color_ff556f and 85 gives color_71da59.
        score = ScoreConverter.convert(score);
        int resId = R.color.color_71da59;
        if (score < 60 && score >= 0) {
            resId = R.color.color_ff556f;
        } else if (score >= 60 && score < 85) {
            resId = R.color.color_fed942;
        } else if (score < 100) {
            resId = R.color.color_71da59;
        }
        return resId;
    }

    public static Drawable scoreIcon(Context context, double studentScore, double paperTotalScore) {

        int iconResId;

        // 卷面满分为0时显示红色
        if (paperTotalScore == 0) {
            iconResId = R.drawable.icon_paper_score_right_red;
            return ContextCompat.getDrawable(context, iconResId);
        }

        // The ratio becomes a percentage: 45 out of 60 gives 75, which picks the yellow icon. The
        // zero-total guard above keeps this division from producing Infinity or NaN.
        double score = studentScore / paperTotalScore * 100;

        if (score < 60) {
            iconResId = R.drawable.icon_paper_score_right_red;
        } else if (score < 85) {
            iconResId = R.drawable.icon_paper_score_right_yellow;
        } else {
            iconResId = R.drawable.icon_paper_score_right_green;
        }

        return ContextCompat.getDrawable(context, iconResId);
    }

}
