/*
 * ViewPager transformer that keeps the incoming page in place beneath the current one while it
 * fades in and grows.
 */
package app.player.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class PlayerPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages beyond one page away rest at 75% scale.
        if (position < -1) {
            page.setScaleX(0.75f);
            page.setScaleY(0.75f);
        } else if (position <= 0) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 1) {
            // Shifting left by the page offset cancels the pager's own movement. At position 0.5,
            // alpha is 0.5, scale is 0.875 and the shift is half a page width.
            page.setAlpha(1 - position);
            page.setTranslationX(-page.getWidth() * position);
            float scaleFactor = 0.75f + 0.25f * (1 - position);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(0.75f);
            page.setScaleY(0.75f);
        }
    }
}
