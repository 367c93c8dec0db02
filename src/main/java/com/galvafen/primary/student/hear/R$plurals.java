/*
 * Three consecutive int constants from 2131755008 upward, one for each plurals entry; the private
 * constructor blocks instantiation.
 */
package com.galvafen.primary.student.hear;

public final class R$plurals {
    public static final int exo_controls_fastforward_by_amount_description = 2131755008;
    public static final int exo_controls_rewind_by_amount_description = 2131755009;
    public static final int mtrl_badge_content_description = 2131755010;

    private R$plurals() {
    }
}
