package com.galvafen.xyframework.widget;

import android.content.Context;
import android.graphics.Rect;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager whose list grows with its items up to maxHeight (px) and scrolls
 * beyond it.
 */
public class MaxHeightLinearLayoutManage extends LinearLayoutManager {
    private final int maxHeight;

    public MaxHeightLinearLayoutManage(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
        int usedHeight = childrenBounds.height() + getPaddingTop() + getPaddingBottom();
        if (maxHeight > 0 && usedHeight > maxHeight) {
            setMeasuredDimension(getWidth(), maxHeight);
        }
    }
}
