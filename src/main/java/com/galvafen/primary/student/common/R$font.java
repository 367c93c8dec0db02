/*
 * Exposes one font resource ID, for Android APIs that load fonts by ID.
 */
package com.galvafen.primary.student.common;

public final class R$font {
    public static final int roboto_medium_numbers = 2131296256;

    private R$font() {
    }
}
