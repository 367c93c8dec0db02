/*
 * Holds integer identifiers for layout resources as named constants, so code can select a layout
 * by field name instead of by a raw number. Each field is a public static final int with a
 * constant initializer, so Java copies its value into every class that reads it at compile time,
 * and a changed value reaches those classes only after they are recompiled. The class has no state
 * and no methods, and its values rise in declaration order with no two equal.
 */
package com.galvafen.android.lib.base;

public final class R$layout {

    /**
     * The private constructor stops instantiation, so every value is reached through the static
     * fields.
     */
    private R$layout() {
    }

    /**
     * The abc_ layouts run without a gap, each one more than the previous, from 2131558408 here to
     * 2131558435 for abc_tooltip.
     */
    public static final int abc_action_bar_title_item = 2131558408;
    public static final int abc_action_bar_up_container = 2131558409;
    public static final int abc_action_menu_item_layout = 2131558410;
    public static final int abc_action_menu_layout = 2131558411;
    public static final int abc_action_mode_bar = 2131558412;
    public static final int abc_action_mode_close_item_material = 2131558413;
    public static final int abc_activity_chooser_view = 2131558414;
    public static final int abc_activity_chooser_view_list_item = 2131558415;
    public static final int abc_alert_dialog_button_bar_material = 2131558416;
    public static final int abc_alert_dialog_material = 2131558417;
    public static final int abc_alert_dialog_title_material = 2131558418;
    public static final int abc_cascading_menu_item_layout = 2131558419;
    public static final int abc_dialog_title_material = 2131558420;
    public static final int abc_expanded_menu_layout = 2131558421;
    public static final int abc_list_menu_item_checkbox = 2131558422;
    public static final int abc_list_menu_item_icon = 2131558423;
    public static final int abc_list_menu_item_layout = 2131558424;
    public static final int abc_list_menu_item_radio = 2131558425;
    public static final int abc_popup_menu_header_item_layout = 2131558426;
    public static final int abc_popup_menu_item_layout = 2131558427;
    public static final int abc_screen_content_include = 2131558428;
    public static final int abc_screen_simple = 2131558429;
    public static final int abc_screen_simple_overlay_action_mode = 2131558430;
    public static final int abc_screen_toolbar = 2131558431;
    public static final int abc_search_dropdown_item_icons_2line = 2131558432;
    public static final int abc_search_view = 2131558433;
    public static final int abc_select_dialog_material = 2131558434;
    public static final int abc_tooltip = 2131558435;
    /**
     * 自定义对话框
     */
    public static final int custom_dialog = 2131558454;
    /**
     * The numbering jumps from custom_dialog at 2131558454 to 2131558585 here, so a layout's
     * identifier cannot be worked out from a neighbour's by adding an offset.
     */
    public static final int notification_action = 2131558585;
    public static final int notification_action_tombstone = 2131558586;
    public static final int notification_template_custom_big = 2131558593;
    public static final int notification_template_icon_group = 2131558594;
    public static final int notification_template_part_chronometer = 2131558598;
    public static final int notification_template_part_time = 2131558599;
    public static final int select_dialog_item_material = 2131558604;
    public static final int select_dialog_multichoice_material = 2131558605;
    public static final int select_dialog_singlechoice_material = 2131558606;
    public static final int support_simple_spinner_dropdown_item = 2131558607;
}
