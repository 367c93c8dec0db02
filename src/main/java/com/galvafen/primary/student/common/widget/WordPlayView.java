/*
 * startPlay and stopPlay bracket one playback. The drawable's type chooses between running its own
 * animation and a view-level blink.
 */
package com.galvafen.primary.student.common.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The speaker icon beside a sound mark: it animates while the word's audio plays. An animated
 * drawable runs itself; any other icon blinks.
 */
public class WordPlayView extends AppCompatImageView {

    public WordPlayView(Context context) {
        super(context);
    }

    public WordPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
            return;
        }
        // Fades from full to 30% opacity in 400 ms and back, repeating without end, so one blink
        // cycle takes 800 ms until stopPlay clears it.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(400);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }

    public void stopPlay() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        // Runs for both branches, so stopPlay also ends a blink and may be called even if
        // startPlay never ran.
        clearAnimation();
    }
}
