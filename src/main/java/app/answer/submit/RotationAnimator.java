/*
 * Starts a centre-pivot rotation on an ImageView, clockwise or counter-clockwise, one full turn
 * per duration at constant speed. The convenience methods default to one second per turn,
 * clockwise, with a repeat count of -1 meaning endless.
 */
package app.answer.submit;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotationAnimator {
    public static void startInfiniteRotation(ImageView imageView) {
        startRotation(imageView, -1);
    }
    public static void startRotation(ImageView imageView, int repeatCount) {
        long duration = 1000;
        boolean clockwise = true;

        startRotationAnimation(imageView, repeatCount, duration, clockwise);
    }

    public static void startRotationAnimation(ImageView imageView, int repeatCount, long duration, boolean clockwise) {
        RotateAnimation rotateAnimation;

        if (clockwise) {
            rotateAnimation = new RotateAnimation(
                    0f, 360f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(
                    0f, -360f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // -1 is mapped to Animation.INFINITE; any other value is passed through, so 0 plays a
        // single turn and 2 plays three.
        if (-1 == repeatCount) {
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        } else {
            rotateAnimation.setRepeatCount(repeatCount);
        }

        imageView.startAnimation(rotateAnimation);
    }
}
