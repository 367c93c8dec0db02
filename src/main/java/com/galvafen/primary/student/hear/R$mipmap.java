/*
 * A single int constant, ic_launcher, fixed at 2131689472, in a class that cannot be instantiated.
 */
package com.galvafen.primary.student.hear;

public final class R$mipmap {
    public static final int ic_launcher = 2131689472;

    private R$mipmap() {
    }
}
