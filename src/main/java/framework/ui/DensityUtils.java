package framework.ui;

import android.content.res.Resources;

public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to px on the screen's density, rounded.
     */
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
