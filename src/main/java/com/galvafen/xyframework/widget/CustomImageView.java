/*
 * An ImageView whose equal flag measures its height under the same spec as its width. setEqual
 * triggers a new layout only when the flag actually changes.
 */
package com.galvafen.xyframework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can be made square (equal): its height then follows its width.
 */
public class CustomImageView extends AppCompatImageView {
    private boolean equal;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEqual(boolean equal) {
        if (this.equal != equal) {
            this.equal = equal;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (equal) {
            // Passing the width spec for both dimensions gives the height the same constraint, so
            // an EXACTLY 300 px width yields a 300 × 300 view.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
