/*
 * Two consecutive int constants, 2131623936 and 2131623937, for the __picker menu entries.
 */
package com.galvafen.primary.student.hear;

public final class R$menu {
    public static final int __picker_menu_picker = 2131623936;
    public static final int __picker_menu_preview = 2131623937;

    private R$menu() {
    }
}
