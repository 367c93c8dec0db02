/*
 * Adds scaling on top of the parent's colour blend. After the parent sets the colour, b and d
 * scale both axes linearly between minScale and 1 from the same progress value.
 */
package com.galvafen.primary.student.common.widget.titles;

import android.content.Context;

/**
 * 带缩放的指示器
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public float minScale = 0.85f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.b(index, totalCount, leavePercent, leftToRight);
        // With minScale 0.85, a leave progress of 0 gives 0.85, 0.5 gives 0.925 and 1 gives 1.0.
        setScaleX(minScale + (1.0f - minScale) * leavePercent);
        setScaleY(minScale + (1.0f - minScale) * leavePercent);
    }

    @Override
    public void d(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.d(index, totalCount, enterPercent, leftToRight);
        // This is the reverse line: an enter progress of 0 gives 1.0, 0.5 gives 0.925 and 1 gives
        // minScale (0.85 by default).
        setScaleX(1.0f + (minScale - 1.0f) * enterPercent);
        setScaleY(1.0f + (minScale - 1.0f) * enterPercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
