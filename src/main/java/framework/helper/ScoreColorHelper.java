package framework.helper;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.galvafen.xyframework.model.LabelStyle;
import com.galvafen.xyframework.model.ResultMarkBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import app.error.report.ScoreStyles;
import lib.common.device.ApkInstaller;

/**
 * Turns answer texts into display text and colours the words of an oral answer by the score the
 * evaluation engine gave each word (colours from {@link ScoreStyles#scoreColor(double)}: red below
 * 60, yellow below 85, green above).
 */
public class ScoreColorHelper {

    private static final String WORD_SCORE = "en.word.score";

    /**
     * Plain text as a builder; null gives an empty one.
     */
    public static SpannableStringBuilder toSpannable(String text) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    /**
     * The text with every labelled range coloured by its score. Ranges outside the text are
     * skipped.
     */
    public static SpannableStringBuilder toLabeledSpannable(String text, List<LabelStyle> styles) {
        SpannableStringBuilder builder = toSpannable(text);
        if (styles == null) {
            return builder;
        }
        Context context = ApkInstaller.getContext();
        for (LabelStyle style : styles) {
            if (style.getStart() < 0 || style.getEnd() > builder.length() || style.getStart() >= style.getEnd()) {
                continue;
            }
            int color = ContextCompat.getColor(context, ScoreStyles.scoreColor(style.getScore()));
            builder.setSpan(new ForegroundColorSpan(color), style.getStart(), style.getEnd(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder buildOralText(String text, List<LabelStyle> styles) {
        return toLabeledSpannable(text, styles);
    }

    /**
     * Fills styles with one range per word the engine scored, found in order in text (case is
     * ignored; a word that isn't found is skipped). For a word exercise the whole text is one
     * word and takes the overall score when the engine gave no per-word details. tokenMap and
     * lines describe how text was prepared (ResourceUtils.encodeTokens / decodeTokens); the words
     * are matched on the prepared text itself.
     */
    public static void applyScoreColors(ResultMarkBean.ResultBean result, String text, String oralKey,
                                        ArrayList<LabelStyle> styles, HashMap<String, String> tokenMap,
                                        TreeMap<Integer, String> lines) {
        if (result == null || TextUtils.isEmpty(text)) {
            return;
        }
        List<ResultMarkBean.ResultBean.DetailsBean> details = result.getDetails();
        if (details == null || details.isEmpty()) {
            if (WORD_SCORE.equals(oralKey)) {
                String trimmed = text.trim();
                int start = text.indexOf(trimmed);
                styles.add(newStyle(start, start + trimmed.length(), result.getOverall()));
            }
            return;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        int cursor = 0;
        for (ResultMarkBean.ResultBean.DetailsBean detail : details) {
            String word = detail.getCharX();
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int start = indexOfWord(lower, word.toLowerCase(Locale.ROOT), cursor);
            if (start < 0) {
                continue;
            }
            int end = start + word.length();
            styles.add(newStyle(start, end, detail.getScore()));
            cursor = end;
        }
    }

    /**
     * The reference-answer label (qn, e.g. "参考答案：") followed by the answer on the same line.
     */
    public static String joinReference(String answer, String label) {
        if (answer == null) {
            return label;
        }
        return label.trim() + answer.trim();
    }

    /**
     * Text that may hold HTML markup, rendered for a TextView; null gives "".
     */
    public static CharSequence formatText(String text) {
        if (text == null) {
            return "";
        }
        return fromHtml(text);
    }

    public static CharSequence toDisplayText(String text) {
        return formatText(text);
    }

    private static Spanned fromHtml(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    private static LabelStyle newStyle(int start, int end, double score) {
        LabelStyle style = new LabelStyle();
        style.setStart(start);
        style.setEnd(end);
        style.setScore(score);
        return style;
    }

    /**
     * First index at or after from where word stands as a whole word (not inside a longer one).
     */
    private static int indexOfWord(String text, String word, int from) {
        int index = text.indexOf(word, from);
        while (index >= 0) {
            int end = index + word.length();
            boolean startOk = index == 0 || !Character.isLetterOrDigit(text.charAt(index - 1));
            boolean endOk = end >= text.length() || !Character.isLetterOrDigit(text.charAt(end));
            if (startOk && endOk) {
                return index;
            }
            index = text.indexOf(word, index + 1);
        }
        return -1;
    }
}
