/*
 * An ImageView that clips its drawing to a circle centred in the view, with a radius of half the
 * shorter side. One Path is reused and rebuilt on each draw.
 */
package com.galvafen.xyframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round image (avatar): the picture is clipped to the largest circle that fits the view.
 */
public class ImageRound extends AppCompatImageView {
    private final Path clip = new Path();

    public ImageRound(Context context) {
        super(context);
    }

    public ImageRound(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageRound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clip.reset();
        // A 200 × 120 view gives a circle at (100, 60) with radius 60, so the image is trimmed on
        // the left and right.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // save and restore limit the clip to this view's own drawing, so the canvas is unclipped
        // for whatever is drawn next.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
