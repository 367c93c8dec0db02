package app.core.kit.view.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Layout helpers for TextViews: toolbar title style, and switching a row to a column when its
 * text no longer fits on one line.
 */
public final class TextViewLayoutHelper {

    private TextViewLayoutHelper() {
    }

    /**
     * Title style: one bold line, cut at the end.
     */
    public static void applyStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setFakeBoldText(true);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * After layout, lays the children of container out vertically when the full text of
     * textView and the other children are wider than the container, horizontally otherwise.
     */
    public static void adjustLayout(final TextView textView, final LinearLayout container) {
        container.post(() -> {
            int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (available <= 0) {
                return;
            }
            float needed = 0;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                if (child == textView) {
                    needed += textView.getPaint().measureText(textView.getText().toString())
                            + textView.getPaddingLeft() + textView.getPaddingRight();
                } else {
                    needed += child.getWidth();
                }
                if (child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    needed += lp.leftMargin + lp.rightMargin;
                }
            }
            container.setOrientation(needed > available ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        });
    }
}
