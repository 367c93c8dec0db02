/*
 * Maps string resource names to integer identifiers for code that looks up text by field name.
 * Each value is a compile-time constant that Java copies into the classes that read it. The class
 * cannot be instantiated, and no two fields share a value.
 */
package com.galvafen.android.lib.base;

public final class R$string {

    /**
     * Private so that no instance exists; callers use the static fields only.
     */
    private R$string() {
    }

    /**
     * The abc_ strings are consecutive, from 2131886093 here through 2131886119 for
     * abc_toolbar_collapse_description, one apart.
     */
    public static final int abc_action_bar_home_description = 2131886093;
    public static final int abc_action_bar_up_description = 2131886094;
    public static final int abc_action_menu_overflow_description = 2131886095;
    public static final int abc_action_mode_done = 2131886096;
    public static final int abc_activity_chooser_view_see_all = 2131886097;
    public static final int abc_activitychooserview_choose_application = 2131886098;
    public static final int abc_capital_off = 2131886099;
    public static final int abc_capital_on = 2131886100;
    public static final int abc_menu_alt_shortcut_label = 2131886101;
    public static final int abc_menu_ctrl_shortcut_label = 2131886102;
    public static final int abc_menu_delete_shortcut_label = 2131886103;
    public static final int abc_menu_enter_shortcut_label = 2131886104;
    public static final int abc_menu_function_shortcut_label = 2131886105;
    public static final int abc_menu_meta_shortcut_label = 2131886106;
    public static final int abc_menu_shift_shortcut_label = 2131886107;
    public static final int abc_menu_space_shortcut_label = 2131886108;
    public static final int abc_menu_sym_shortcut_label = 2131886109;
    public static final int abc_prepend_shortcut_label = 2131886110;
    public static final int abc_search_hint = 2131886111;
    public static final int abc_searchview_description_clear = 2131886112;
    public static final int abc_searchview_description_query = 2131886113;
    public static final int abc_searchview_description_search = 2131886114;
    public static final int abc_searchview_description_submit = 2131886115;
    public static final int abc_searchview_description_voice = 2131886116;
    public static final int abc_shareactionprovider_share_with = 2131886117;
    public static final int abc_shareactionprovider_share_with_application = 2131886118;
    public static final int abc_toolbar_collapse_description = 2131886119;
    /**
     * From here on the values have gaps, such as 2131886129 followed by 2131886180, so identifiers
     * must be read from the fields and never computed by arithmetic.
     */
    public static final int app_name = 2131886129;
    /**
     * This title and content pair are adjacent, 2131886180 and 2131886181, but only by value;
     * nothing in the class ties the two together.
     */
    public static final int default_filedownloader_notification_content = 2131886180;
    public static final int default_filedownloader_notification_title = 2131886181;
    public static final int search_menu_title = 2131886451;
    public static final int status_bar_notification_info_overflow = 2131886459;
}
