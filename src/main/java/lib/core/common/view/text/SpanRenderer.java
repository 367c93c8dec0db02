package lib.core.common.view.text;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import framework.ui.span.SpanIconSpan;

/**
 * Builds the styled texts of the answer and word screens: texts in several colours, and texts
 * ending with a play icon.
 */
public final class SpanRenderer {
    /** Placeholder characters the icon is drawn over; the leading space separates it. */
    private static final String ICON_TAG = " pp";

    private SpanRenderer() {
    }

    private static void appendColored(SpannableStringBuilder builder, String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * key in keyColor followed by value in valueColor (colour values).
     */
    public static SpannableStringBuilder buildTwoColorText(String key, String value, int keyColor, int valueColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendColored(builder, key, keyColor);
        appendColored(builder, value, valueColor);
        return builder;
    }

    /**
     * Sets key and value in two colours given as colour resources.
     */
    public static void setTwoColorText(TextView textView, String key, String value, int keyColorRes, int valueColorRes) {
        textView.setText(buildTwoColorText(key, value,
                ContextCompat.getColor(textView.getContext(), keyColorRes),
                ContextCompat.getColor(textView.getContext(), valueColorRes)));
    }

    /**
     * Three parts, each in its own colour (colour values).
     */
    public static SpannableStringBuilder buildColoredText(String first, String second, String third,
                                                          int firstColor, int secondColor, int thirdColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendColored(builder, first, firstColor);
        appendColored(builder, second, secondColor);
        appendColored(builder, third, thirdColor);
        return builder;
    }

    /**
     * Appends the icon to text and shows the result in textView.
     */
    public static void appendIcon(SpannableStringBuilder text, TextView textView, int iconRes) {
        int start = text.length();
        text.append(ICON_TAG);
        text.setSpan(new SpanIconSpan(textView.getContext(), iconRes), start + 1, start + ICON_TAG.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    public static void setTextWithIcon(String text, TextView textView, int iconRes) {
        appendIcon(new SpannableStringBuilder(text), textView, iconRes);
    }

    /**
     * Shows text in a clickable textView whose text turns pressedColor while pressed.
     */
    public static void render(SpannableStringBuilder text, TextView textView, int pressedColor) {
        int normal = textView.getCurrentTextColor();
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedColor, normal}));
        textView.setText(text);
        textView.setClickable(true);
    }
}
