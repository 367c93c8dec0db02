/*
 * Holds static helpers for question display and question-code lookups. The two span methods put a
 * play icon after question text and set the final text on a TextView, depending on whether a play
 * URL is present. The isCodeGroup methods are fixed membership tests over string codes. The groups
 * overlap: "438" is in A and C, "51" is in B and C, "115" is in E and F, and "150" is in B, C and
 * F. So a code can pass several tests, and callers must not treat the groups as exclusive.
 */
package app.error.report;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvafen.primary.student.common.model.UnitDetailBean;

import framework.ui.span.SpanIconSpan;
import lib.core.common.view.text.SpanRenderer;

import java.util.List;

public class ExamCodeUtils {
    /**
     * With an empty or null playUrl, the view is made non-clickable and nothing is appended.
     * Otherwise the builder gets " pp", with an icon span over characters 1 to 3, which are the
     * two placeholder letters after the space. The view's text is not set here, so the caller
     * still has to display the builder, for example through setSpannableText.
     */
    public static void appendPlayTag(SpannableStringBuilder answer, String playUrl, TextView tvQuestionName, int color) {
        tvQuestionName.setVisibility(View.VISIBLE);
        boolean isEmpty = TextUtils.isEmpty(playUrl);
        if (isEmpty) {
            tvQuestionName.setClickable(false);
        } else {
            SpannableStringBuilder playSpanString = new SpannableStringBuilder(" pp");
            playSpanString.setSpan(new SpanIconSpan(tvQuestionName.getContext(), color), 1, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvQuestionName.setVisibility(View.VISIBLE);
            answer.append(playSpanString);
        }
    }

    /**
     * An empty or null playUrl sets the builder as plain, non-clickable text. Otherwise the text
     * and the pressed colour are handed to SpanRenderer.render.
     */
    public static void setSpannableText(SpannableStringBuilder stringBuilder, String playUrl,
                                        TextView tvQuestionName, int pressedColor) {
        tvQuestionName.setVisibility(View.VISIBLE);
        boolean isEmpty = TextUtils.isEmpty(playUrl);
        if (isEmpty) {
            tvQuestionName.setText(stringBuilder);
            tvQuestionName.setClickable(false);
        } else {
            SpanRenderer.render(stringBuilder, tvQuestionName, pressedColor);
        }
    }

    /**
     * Switching on a String throws NullPointerException for null, so callers must pass a non-null
     * code. An empty string simply returns false. The same precondition holds for groups B, E, F,
     * G and H.
     */
    public static boolean isCodeGroupA(String questionCode) {
        switch (questionCode) {
            case "68":
            case "73":
            case "168":
            case "184":
            case "197":
            case "438":
                return true;
            default:
                return false;
        }
    }

    /**
     * Every code in this group is also in group C.
     */
    public static boolean isCodeGroupB(String questionCode) {
        switch (questionCode) {
            case "51":
            case "60":
            case "61":
            case "65":
            case "66":
            case "67":
            case "71":
            case "75":
            case "76":
            case "92":
            case "101":
            case "102":
            case "103":
            case "107":
            case "108":
            case "113":
            case "114":
            case "136":
            case "137":
            case "138":
            case "139":
            case "140":
            case "141":
            case "142":
            case "147":
            case "150":
            case "151":
            case "152":
            case "165":
            case "166":
            case "167":
            case "172":
            case "173":
            case "174":
            case "181":
            case "182":
            case "183":
            case "195":
            case "196":
                return true;

            default:
                return false;
        }
    }

    /**
     * Unlike A, B and E to H, this method and group D return false for null or empty codes instead
     * of throwing.
     */
    public static boolean isCodeGroupC(String questionCode) {
        if (TextUtils.isEmpty(questionCode)) {
            return false;
        }
        switch (questionCode) {
            case "17":
            case "37":
            case "38":
            case "46":
            case "47":
            case "51":
            case "52":
            case "53":
            case "60":
            case "61":
            case "65":
            case "66":
            case "67":
            case "71":
            case "75":
            case "76":
            case "92":
            case "101":
            case "102":
            case "103":
            case "113":
            case "114":
            case "136":
            case "137":
            case "138":
            case "139":
            case "140":
            case "141":
            case "142":
            case "144":
            case "147":
            case "150":
            case "151":
            case "152":
            case "165":
            case "166":
            case "167":
            case "172":
            case "173":
            case "174":
            case "181":
            case "182":
            case "183":
            case "195":
            case "196":
            case "436":
            case "437":
            case "438":
                return true;

            default:
                return false;
        }
    }

    /**
     * Only the three single-digit codes "6", "8" and "9" match.
     */
    public static boolean isCodeGroupD(String questionCode) {
        if (TextUtils.isEmpty(questionCode)) {
            return false;
        }
        switch (questionCode) {
            case "6":
            case "8":
            case "9":
                return true;

            default:
                return false;
        }
    }

    /**
     * The cases are not in numeric order. "115", "72", "158" and "149" also appear in group F.
     */
    public static boolean isCodeGroupE(String questionCode) {
        switch (questionCode) {
            case "40":
            case "115":
            case "133":
            case "158":
            case "186":
            case "72":
            case "127":
            case "149":
            case "35":
            case "130":
                return true;
            default:
                return false;
        }
    }

    public static boolean isCodeGroupF(String questionCode) {
        switch (questionCode) {
            case "115":
            case "72":
            case "158":
            case "149":
            case "150":
            case "151":
            case "152":
            case "154":
            case "155":
                return true;
            default:
                return false;
        }
    }

    /**
     * The loop stops at the first option whose playType equals "2". An empty list gives false. A
     * null playType is safe because equals is called on the literal.
     */
    public static boolean hasVideoPlay(List<UnitDetailBean.DataBean.ResultBean> options) {
        boolean hasVideo = false;
        for (int i = 0; i < options.size(); i++) {
            if ("2".equals(options.get(i).getPlayType())) {
                hasVideo = true;
                break;
            }
        }
        return hasVideo;
    }

    /**
     * Same non-null precondition as group A. None of these codes appear in any other group.
     */
    public static boolean isCodeGroupG(String questionCode) {
        switch (questionCode) {
            case "48":
            case "58":
            case "62":
            case "69":
            case "74":
            case "77":
            case "104":
            case "109":
            case "116":
            case "132":
            case "143":
            case "153":
            case "185":
                return true;
            default:
                return false;
        }
    }

    public static boolean isCodeGroupH(String questionCode) {
        switch (questionCode) {
            case "93":
            case "100":
            case "90":
            case "99":
            case "95":
            case "34":
            case "148":
            case "94":
                return true;
            default:
                return false;
        }
    }

}
