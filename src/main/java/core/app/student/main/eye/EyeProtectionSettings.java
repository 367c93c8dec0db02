package core.app.student.main.eye;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.galvafen.primary.student.R;
import com.galvafen.primary.student.service.EyeProtectionService;

import app.cache.CacheHolder;
import core.app.lib.common.base.util.ColorUtils;

/**
 * Eye protection: a tinted overlay over the whole screen. Whether it is on, its strength (the
 * tint's alpha, 20..255) and its colour are kept in the cache; the overlay itself is shown by
 * EyeProtectionService.
 */
public final class EyeProtectionSettings {
    private static final String KEY_ENABLED = "show_eye_protection";
    private static final String KEY_LEVEL = "eye_protection_level";
    private static final String KEY_COLOR = "eye_protection_color";
    private static final int DEFAULT_LEVEL = 20;

    private EyeProtectionSettings() {
    }

    public static void setEnabled(boolean enabled) {
        CacheHolder.getInstance().put(KEY_ENABLED, enabled);
    }

    public static boolean isEnabled() {
        return CacheHolder.getInstance().getBoolean(KEY_ENABLED);
    }

    public static int getLevel() {
        int level = CacheHolder.getInstance().getInt(KEY_LEVEL);
        return level < DEFAULT_LEVEL ? DEFAULT_LEVEL : level;
    }

    public static void saveLevel(int level) {
        CacheHolder.getInstance().put(KEY_LEVEL, level);
    }

    /** The chosen tint as ARGB hex digits ("ffffe0b2"), or null when none was chosen. */
    public static String getColorHex(Context context) {
        String hex = CacheHolder.getInstance().getString(KEY_COLOR);
        return hex.isEmpty() ? null : hex;
    }

    /**
     * Tints the overlay with colorHex at the strength levelLabel (two hex digits of alpha);
     * saveColor keeps the colour as the chosen one.
     */
    public static void applyFilter(String levelLabel, String colorHex, boolean saveColor) {
        if (saveColor) {
            CacheHolder.getInstance().put(KEY_COLOR, colorHex);
        }
        EyeProtectionService.setOverlayColor(toColor(levelLabel, colorHex));
    }

    /** The overlay colour from the saved level and colour (the warm tint when none was chosen). */
    public static int getOverlayColor(Context context) {
        String colorHex = getColorHex(context);
        if (colorHex == null) {
            colorHex = Integer.toHexString(ContextCompat.getColor(context, R.color.eye_warm));
        }
        return toColor(ColorUtils.toHexString(getLevel()), colorHex);
    }

    private static int toColor(String levelLabel, String colorHex) {
        // The colour's own alpha is replaced by the level.
        String rgb = colorHex.length() > 6 ? colorHex.substring(colorHex.length() - 6) : colorHex;
        return Color.parseColor("#" + levelLabel + rgb);
    }

    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** A full-screen overlay that takes no touches or focus. */
    @SuppressWarnings("deprecation")
    public static WindowManager.LayoutParams createLayoutParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
    }
}
