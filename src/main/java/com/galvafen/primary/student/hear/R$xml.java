/*
 * Holds integer ids for the app's XML resources as compile-time constants read through the class
 * name; Android resource lookups take these ids, and the private constructor prevents instances.
 */
package com.galvafen.primary.student.hear;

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
