package core.app.lib.common.base.util;

import java.util.Locale;

/**
 * Colour value helpers.
 */
public class ColorUtils {

    /**
     * One colour channel (0..255) as two upper-case hex digits, e.g. 20 gives "14" and 255 "FF";
     * values outside the range are clamped.
     */
    public static String toHexString(int channel) {
        int value = Math.max(0, Math.min(255, channel));
        return String.format(Locale.US, "%02X", value);
    }
}
