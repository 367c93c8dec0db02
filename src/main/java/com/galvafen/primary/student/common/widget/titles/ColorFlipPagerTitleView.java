/*
 * Flips the title's text colour all at once instead of blending it. The leave or enter progress is
 * compared with changePercent (default 0.5) to pick selectedColor or normalColor, and a and c
 * leave the view unchanged.
 */
package com.galvafen.primary.student.common.widget.titles;

import android.content.Context;

/**
 * 颜色反转的指示器标题
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public float changePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The comparison is inclusive, so with the default 0.5 a leave progress of 0.5 or 0.6
        // gives selectedColor and 0.4 gives normalColor.
        if (leavePercent >= changePercent) {
            setTextColor(selectedColor);
        } else {
            setTextColor(normalColor);
        }
    }

    @Override
    public void d(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // This mirrors b: at or above the threshold the title goes to normalColor.
        if (enterPercent >= changePercent) {
            setTextColor(normalColor);
        } else {
            setTextColor(selectedColor);
        }
    }

    @Override
    public void a(int index, int totalCount) {

    }

    @Override
    public void c(int index, int totalCount) {

    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
