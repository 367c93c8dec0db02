/*
 * A frame layout that only carries a public status code, starting at the idle value 913; it adds
 * no drawing or behaviour of its own.
 */
package com.galvafen.primary.student.hear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayView extends FrameLayout {

    /**
     * 空闲状态
     */

    private static final int IDLE = 913;

    public int status = IDLE;

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
