/*
 * Holds int identifiers for drawable resources as public static final fields, so code elsewhere
 * can name a drawable by field instead of by a raw number. The class is only a container of
 * constants: nothing here reads or changes them after class initialization. Most fields are
 * constant expressions that the Java compiler copies into every caller. One field is assigned in
 * the static initializer instead, which changes how callers see it.
 */
package com.lanvinia.flutter_xybasemc_plugin;

/**
 * The class is final and its constructor is private, so it cannot be subclassed or instantiated.
 * All access goes through the static fields.
 */
public final class R$drawable {
    /**
     * Within a run of names, each value is one more than the previous one. For example, this field
     * is 2131230741 and the next is 2131230742. Code must not depend on that spacing or on any
     * value staying the same, and should always refer to the field name.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230741;
    public static final int abc_action_bar_item_background_material = 2131230742;
    public static final int abc_btn_borderless_material = 2131230743;
    public static final int abc_btn_check_material = 2131230744;
    public static final int abc_btn_check_material_anim = 2131230745;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;
    public static final int abc_btn_colored_material = 2131230748;
    public static final int abc_btn_default_mtrl_shape = 2131230749;
    public static final int abc_btn_radio_material = 2131230750;
    public static final int abc_btn_radio_material_anim = 2131230751;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230752;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230753;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230754;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230755;
    public static final int abc_cab_background_internal_bg = 2131230756;
    public static final int abc_cab_background_top_material = 2131230757;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230758;
    public static final int abc_control_background_material = 2131230759;
    public static final int abc_dialog_material_background = 2131230760;
    public static final int abc_edit_text_material = 2131230761;
    public static final int abc_ic_ab_back_material = 2131230762;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230763;
    public static final int abc_ic_clear_material = 2131230764;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230765;
    public static final int abc_ic_go_search_api_material = 2131230766;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230767;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230768;
    public static final int abc_ic_menu_overflow_material = 2131230769;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230770;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230771;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230772;
    public static final int abc_ic_search_api_material = 2131230773;
    public static final int abc_ic_voice_search_api_material = 2131230774;
    public static final int abc_item_background_holo_dark = 2131230775;
    public static final int abc_item_background_holo_light = 2131230776;
    public static final int abc_list_divider_material = 2131230777;
    public static final int abc_list_divider_mtrl_alpha = 2131230778;
    public static final int abc_list_focused_holo = 2131230779;
    public static final int abc_list_longpressed_holo = 2131230780;
    public static final int abc_list_pressed_holo_dark = 2131230781;
    public static final int abc_list_pressed_holo_light = 2131230782;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230783;
    public static final int abc_list_selector_background_transition_holo_light = 2131230784;
    public static final int abc_list_selector_disabled_holo_dark = 2131230785;
    public static final int abc_list_selector_disabled_holo_light = 2131230786;
    public static final int abc_list_selector_holo_dark = 2131230787;
    public static final int abc_list_selector_holo_light = 2131230788;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230789;
    public static final int abc_popup_background_mtrl_mult = 2131230790;
    public static final int abc_ratingbar_indicator_material = 2131230791;
    public static final int abc_ratingbar_material = 2131230792;
    public static final int abc_ratingbar_small_material = 2131230793;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230794;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230795;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230796;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230797;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230798;
    public static final int abc_seekbar_thumb_material = 2131230799;
    public static final int abc_seekbar_tick_mark_material = 2131230800;
    public static final int abc_seekbar_track_material = 2131230801;
    public static final int abc_spinner_mtrl_am_alpha = 2131230802;
    public static final int abc_spinner_textfield_background_material = 2131230803;
    public static final int abc_star_black_48dp = 2131230804;
    public static final int abc_star_half_black_48dp = 2131230805;
    public static final int abc_switch_thumb_material = 2131230806;
    public static final int abc_switch_track_mtrl_alpha = 2131230807;
    public static final int abc_tab_indicator_material = 2131230808;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
    public static final int abc_text_cursor_material = 2131230810;
    public static final int abc_text_select_handle_left_mtrl = 2131230811;
    public static final int abc_text_select_handle_middle_mtrl = 2131230812;
    public static final int abc_text_select_handle_right_mtrl = 2131230813;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230814;
    public static final int abc_textfield_default_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230816;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230817;
    public static final int abc_textfield_search_material = 2131230818;
    public static final int abc_vector_test = 2131230819;
    /**
     * The values jump between groups: the next field after this one is 2131230897, not 2131230822.
     * Nothing in this class assigns the numbers in between, so no lookup here should assume a
     * continuous range.
     */
    public static final int avd_hide_password = 2131230820;
    public static final int avd_show_password = 2131230821;
    /**
     * Because each field with an initializer is a compile-time constant, a class that reads it
     * gets the number copied into its own compiled code. If a value here changes, every dependent
     * class must be recompiled to see the new number.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230897;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230898;
    public static final int btn_checkbox_unchecked_mtrl = 2131230899;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230900;
    public static final int btn_radio_off_mtrl = 2131230905;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230906;
    public static final int btn_radio_on_mtrl = 2131230907;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230908;
    /**
     * The fields are listed in ascending numeric order down to the tooltip entries. Keeping new
     * entries in that order makes gaps and duplicates easy to see, but the compiler enforces
     * neither order nor uniqueness.
     */
    public static final int design_fab_background = 2131230912;
    public static final int design_ic_visibility = 2131230913;
    public static final int design_ic_visibility_off = 2131230914;
    public static final int design_password_eye = 2131230915;
    public static final int design_snackbar_background = 2131230916;
    /**
     * The value skips from 2131231009 to 2131231011, so a missing number in a run is normal here.
     * It is not an off-by-one to correct.
     */
    public static final int ic_clock_black_24dp = 2131231009;
    public static final int ic_keyboard_black_24dp = 2131231011;
    public static final int ic_mtrl_checked_circle = 2131231018;
    public static final int ic_mtrl_chip_checked_black = 2131231019;
    public static final int ic_mtrl_chip_checked_circle = 2131231020;
    public static final int ic_mtrl_chip_close_circle = 2131231021;
    /**
     * Names are kept exactly as they stand. The name is what callers compile against, so renaming
     * a field breaks every reference to it, even when the number stays the same.
     */
    public static final int material_cursor_drawable = 2131231107;
    public static final int material_ic_calendar_black_24dp = 2131231108;
    public static final int material_ic_clear_black_24dp = 2131231109;
    public static final int material_ic_edit_black_24dp = 2131231110;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231111;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231112;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231113;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231114;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231115;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231116;
    /**
     * Numbers here again skip ahead from the previous block. Within this run the values step by
     * one up to 2131231137, then jump to 2131231139 for the tabs entry.
     */
    public static final int mtrl_dialog_background = 2131231130;
    public static final int mtrl_dropdown_arrow = 2131231131;
    public static final int mtrl_ic_arrow_drop_down = 2131231132;
    public static final int mtrl_ic_arrow_drop_up = 2131231133;
    public static final int mtrl_ic_cancel = 2131231134;
    public static final int mtrl_ic_error = 2131231135;
    public static final int mtrl_navigation_bar_item_background = 2131231136;
    public static final int mtrl_popupmenu_background = 2131231137;
    public static final int mtrl_tabs_default_indicator = 2131231139;
    /**
     * Every field is an int, so passing one field where a different kind of resource is expected
     * is not caught at compile time. The mistake only shows up at run time.
     */
    public static final int navigation_empty_icon = 2131231140;
    public static final int notification_action_background = 2131231141;
    public static final int notification_bg = 2131231142;
    public static final int notification_bg_low = 2131231143;
    public static final int notification_bg_low_normal = 2131231144;
    public static final int notification_bg_low_pressed = 2131231145;
    public static final int notification_bg_normal = 2131231146;
    public static final int notification_bg_normal_pressed = 2131231147;
    public static final int notification_icon_background = 2131231148;
    public static final int notification_template_icon_bg = 2131231149;
    public static final int notification_template_icon_low_bg = 2131231150;
    public static final int notification_tile_bg = 2131231151;
    public static final int notify_panel_notification_icon_bg = 2131231152;
    /**
     * These last ordered entries, test_custom_background and test_level_drawable, are ordinary
     * constants like the rest. Their names do not change how they are stored or read.
     */
    public static final int test_custom_background = 2131231184;
    public static final int test_level_drawable = 2131231185;
    public static final int tooltip_frame_dark = 2131231187;
    public static final int tooltip_frame_light = 2131231188;
    /**
     * This field has no initializer and is declared blank final. Java requires a blank final
     * static field to be assigned exactly once in a static initializer, which the block below
     * does. As a result it is not a constant expression: it cannot appear as a switch case label,
     * and reading it from another class triggers initialization of this class rather than using a
     * copied number.
     */
    public static final int bg_solid_gary_radius_20;
    /**
     * This field and the next are ordinary inline constants, and their values fall numerically
     * before several fields listed above them. The order of declaration here has no effect on the
     * values.
     */
    public static final int bg_solid_orange_change_radius_20 = 2131230865;
    public static final int bg_solid_white_radius_16 = 2131230877;

    static {
        // This runs once when the class is first initialized, before any code can read
        // bg_solid_gary_radius_20, so callers always see 2131230860. Removing this assignment
        // would make the blank final field a compile error.
        bg_solid_gary_radius_20 = 2131230860;
    }

    /**
     * The constructor is never called from here and exists only to block instantiation.
     */
    private R$drawable() {
    }
}
