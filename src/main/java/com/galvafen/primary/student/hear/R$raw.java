/*
 * One int constant, 2131820544, for the class's only raw entry, in a class that cannot be
 * instantiated.
 */
package com.galvafen.primary.student.hear;

public final class R$raw {
    public static final int warner_tautz_off_broadway = 2131820544;

    private R$raw() {
    }
}
