package com.galvafen.primary.student.common.widget.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Title of one page in a pager indicator. The indicator calls c when the page becomes selected,
 * a when it is deselected, and b / d while the page is entering / leaving during a scroll (percent
 * from 0 to 1). Shows selectedColor when selected and normalColor otherwise.
 */
public class SimplePagerTitleView extends TextView {
    public int selectedColor;
    public int normalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    /**
     * Deselected.
     */
    public void a(int index, int totalCount) {
        setTextColor(normalColor);
    }

    /**
     * Entering (becoming selected), percent from 0 to 1.
     */
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /**
     * Selected.
     */
    public void c(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    /**
     * Leaving (becoming deselected), percent from 0 to 1.
     */
    public void d(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }
}
