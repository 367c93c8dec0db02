/*
 * Gives named XML entries fixed int compile-time identifiers. The values start at 2132082690,
 * above every identifier in R$string, so the two sets never overlap.
 */
package com.galvafen.primary.student.common;

public final class R$xml {
    public static final int flutter_image_picker_file_paths = 2132082690;
    public static final int provider_path = 2132082692;
    public static final int standalone_badge = 2132082693;
    public static final int standalone_badge_gravity_bottom_end = 2132082694;
    public static final int standalone_badge_gravity_bottom_start = 2132082695;
    public static final int standalone_badge_gravity_top_start = 2132082696;
    public static final int standalone_badge_offset = 2132082697;

    private R$xml() {
    }
}
