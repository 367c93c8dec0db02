/*
 * Forces indicator mode in each of its three constructors.
 */
package com.galvafen.primary.student.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star rating that only displays a score (not changed by touch).
 */
public class CustomRatingBar extends AppCompatRatingBar {

    public CustomRatingBar(Context context) {
        super(context);
        // Set after super, so it overrides an isIndicator value from XML. The constructors do not
        // chain to one another, so each must repeat the call.
        setIsIndicator(true);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsIndicator(true);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIsIndicator(true);
    }
}
