/*
 * Combines a touch switch and a height rule in one ViewPager subclass. The scroll flag gates both
 * touch handlers, and onMeasure turns a non-exact height into an exact one taken from the
 * children.
 */
package com.galvafen.primary.student.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScroll(false): pages change only through
 * setCurrentItem), and which, with a wrap_content height, takes the height of its tallest page.
 */
public class ExpandViewPager extends ViewPager {
    private boolean scroll = true;

    public ExpandViewPager(Context context) {
        super(context);
    }

    public ExpandViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll off the pager neither intercepts nor consumes touches, so children still get
        // their own events but drags never move pages.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with the pager's width spec and an unspecified height, so
                // it reports its natural height; only children currently attached count. For pages
                // of 300 and 500 px the pager becomes exactly 500 px.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children, or only zero-height ones, the original spec is kept and ViewPager
            // measures as usual.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
