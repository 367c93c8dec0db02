/*
 * Blends the text colour from the leave or enter progress by passing it and both colours to a.a
 * and applying the returned colour. c makes the typeface bold and a restores the default typeface.
 */
package com.galvafen.primary.student.common.widget.titles;

import android.content.Context;
import android.graphics.Typeface;

import m.a.a.a.e.a;

/**
 * 普通的指示器标题，颜色渐变
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(a.a(leavePercent, normalColor, selectedColor));
    }

    @Override
    public void c(int index, int totalCount) {
        // The parent's c runs first, and the bold typeface is set afterwards so it is what
        // remains.
        super.c(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void d(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The colour arguments are in the opposite order to b, so the two directions run the same
        // blend in reverse.
        setTextColor(a.a(enterPercent, selectedColor, normalColor));
    }
}
