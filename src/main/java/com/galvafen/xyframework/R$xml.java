/*
 * Holds integer identifiers for XML resources, one constant each, read statically by other code
 * instead of file names.
 */
package com.galvafen.xyframework;

public final class R$xml {

    public static final int provider_path = 0x7f150004;

    public static final int standalone_badge = 0x7f150005;

    public static final int standalone_badge_gravity_bottom_end = 0x7f150006;

    public static final int standalone_badge_gravity_bottom_start = 0x7f150007;

    public static final int standalone_badge_gravity_top_start = 0x7f150008;

    public static final int standalone_badge_offset = 0x7f150009;

    /**
     * The private constructor stops any instance from being created; the constants are reached
     * through the class itself.
     */
    private R$xml() {}
}
