/*
 * Supplies a fixed table of named int constants, one per field, which other code reads by name
 * instead of writing the raw numbers itself. The class holds nothing but these constants and has
 * no methods, so there is no shared mutable state and no call order to keep. Every field is a
 * compile-time constant, so javac copies its value into each class that reads it. Changing a
 * number here therefore does not reach those classes until they are recompiled.
 */
package com.galvafen.xyframework;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated. Its
 * 199 fields hold strictly increasing values in declaration order, from 2131230727 to 2131231188,
 * so every value is distinct. Because they are compile-time constants, any of them can be used as
 * a switch case label without a duplicate-label error.
 */
public final class R$drawable {
    /**
     * This field holds the smallest value in the class. Names starting with an underscore come
     * first because '_' (95) sorts before 'a' (97), and the values follow the same order as the
     * names throughout. The next thirteen fields each add one, ending at 2131230740.
     */
    public static final int __picker_bg_material_item = 2131230727;
    public static final int __picker_camera = 2131230728;
    public static final int __picker_checkbox_bg = 2131230729;
    public static final int __picker_checkbox_marked = 2131230730;
    public static final int __picker_checkbox_n = 2131230731;
    public static final int __picker_delete = 2131230732;
    public static final int __picker_ic_broken_image_black_48dp = 2131230733;
    public static final int __picker_ic_camera_n = 2131230734;
    public static final int __picker_ic_camera_p = 2131230735;
    public static final int __picker_ic_delete_black_24dp = 2131230736;
    public static final int __picker_ic_delete_n = 2131230737;
    public static final int __picker_ic_delete_p = 2131230738;
    public static final int __picker_ic_photo_black_48dp = 2131230739;
    public static final int __picker_photo_bg = 2131230740;
    /**
     * Values continue without a break from the group above, 2131230741 here through 2131230821 at
     * avd_show_password. Neighbouring fields in this stretch differ by exactly one, but later
     * groups have gaps, so code should not assume that spacing.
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
    public static final int avd_hide_password = 2131230820;
    public static final int avd_show_password = 2131230821;
    /**
     * The contiguous run ends here: avd_show_password is 2131230821 and this field is 2131230829,
     * eight apart. The bg_ fields below then step unevenly (829, 840, 848, 854, 855). No constant
     * should be derived by adding an offset to another; each must be read through its own name.
     */
    public static final int bg_black_50_radius_16 = 2131230829;
    public static final int bg_dialog_top = 2131230840;
    public static final int bg_solid_ea1d11_radius_20 = 2131230848;
    public static final int bg_solid_f6f6f6_radius_20 = 2131230854;
    public static final int bg_solid_f6f6f6_radius_22 = 2131230855;
    public static final int bg_solid_orange_change_radius_20 = 2131230865;
    public static final int bg_solid_orange_change_radius_23 = 2131230866;
    public static final int bg_solid_orange_enabled_radius_20 = 2131230867;
    public static final int bg_solid_orange_enabled_radius_23 = 2131230868;
    public static final int bg_solid_orange_radius_20 = 2131230869;
    public static final int bg_solid_red_radius_20 = 2131230871;
    public static final int bg_solid_white_bottom_radius_16 = 2131230873;
    public static final int bg_solid_white_radius_16 = 2131230877;
    public static final int bg_solid_white_radius_24 = 2131230879;
    public static final int bg_solid_white_radius_25 = 2131230880;
    public static final int bg_solid_white_radius_8 = 2131230881;
    public static final int bg_solid_white_top_radius_16 = 2131230884;
    public static final int bg_text_click = 2131230890;
    public static final int brvah_sample_footer_loading = 2131230891;
    public static final int brvah_sample_footer_loading_progress = 2131230892;
    public static final int btn_back = 2131230894;
    public static final int btn_back_close = 2131230895;
    public static final int btn_back_white = 2131230896;
    public static final int btn_checkbox_checked_mtrl = 2131230897;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230898;
    public static final int btn_checkbox_unchecked_mtrl = 2131230899;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230900;
    public static final int btn_radio_off_mtrl = 2131230905;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230906;
    public static final int btn_radio_on_mtrl = 2131230907;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230908;
    /**
     * Short names such as clear, empty and error are ordinary fields like the rest. Their values
     * 2131230909, 2131230917 and 2131230918 keep the same ascending order as the longer names
     * around them.
     */
    public static final int clear = 2131230909;
    public static final int design_fab_background = 2131230912;
    public static final int design_ic_visibility = 2131230913;
    public static final int design_ic_visibility_off = 2131230914;
    public static final int design_password_eye = 2131230915;
    public static final int design_snackbar_background = 2131230916;
    public static final int empty = 2131230917;
    public static final int error = 2131230918;
    /**
     * This is the widest jump in the class: error is 2131230918 and this field is 2131231002, 84
     * apart. The range in between is held by no field here.
     */
    public static final int head_default = 2131231002;
    public static final int ic_clock_black_24dp = 2131231009;
    public static final int ic_keyboard_black_24dp = 2131231011;
    public static final int ic_mtrl_checked_circle = 2131231018;
    public static final int ic_mtrl_chip_checked_black = 2131231019;
    public static final int ic_mtrl_chip_checked_circle = 2131231020;
    public static final int ic_mtrl_chip_close_circle = 2131231021;
    /**
     * Another wide gap, from 2131231021 on the line above to 2131231098 here, 77 apart. After it
     * the values run by one from 2131231107 to 2131231137, skip a single value, then run by one
     * again from 2131231139 to 2131231152.
     */
    public static final int img_placeholder = 2131231098;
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
    public static final int md_btn_selected = 2131231117;
    public static final int md_btn_selected_dark = 2131231118;
    public static final int md_btn_selector = 2131231119;
    public static final int md_btn_selector_dark = 2131231120;
    public static final int md_btn_selector_ripple = 2131231121;
    public static final int md_btn_selector_ripple_dark = 2131231122;
    public static final int md_btn_shape = 2131231123;
    public static final int md_item_selected = 2131231124;
    public static final int md_item_selected_dark = 2131231125;
    public static final int md_nav_back = 2131231126;
    public static final int md_selector = 2131231127;
    public static final int md_selector_dark = 2131231128;
    public static final int md_transparent = 2131231129;
    public static final int mtrl_dialog_background = 2131231130;
    public static final int mtrl_dropdown_arrow = 2131231131;
    public static final int mtrl_ic_arrow_drop_down = 2131231132;
    public static final int mtrl_ic_arrow_drop_up = 2131231133;
    public static final int mtrl_ic_cancel = 2131231134;
    public static final int mtrl_ic_error = 2131231135;
    public static final int mtrl_navigation_bar_item_background = 2131231136;
    public static final int mtrl_popupmenu_background = 2131231137;
    /**
     * This field skips 2131231138, a value no field in this class holds, so the value just below
     * it is mtrl_popupmenu_background at 2131231137.
     */
    public static final int mtrl_tabs_default_indicator = 2131231139;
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
     * From here to the end the gaps return: 2131231152 to 2131231154, then 2131231155 to
     * 2131231167, then smaller steps down to the last field.
     */
    public static final int pb_horizontal = 2131231154;
    public static final int pb_horizontal_blue = 2131231155;
    public static final int ripple = 2131231167;
    public static final int seek_progress = 2131231168;
    public static final int selector_orange_radius_20 = 2131231176;
    public static final int selector_orange_radius_23 = 2131231177;
    public static final int selector_red_radius_20 = 2131231178;
    public static final int shape_ripple = 2131231180;
    public static final int test_custom_background = 2131231184;
    public static final int test_level_drawable = 2131231185;
    public static final int tooltip_frame_dark = 2131231187;
    /**
     * This field holds the largest value in the class, 461 above the first field's 2131230727. The
     * 199 fields spread across that span of 462 values, which is why the gaps noted above exist.
     */
    public static final int tooltip_frame_light = 2131231188;

    /**
     * The constructor is private and empty, so no instance can be made. It could hold nothing
     * anyway, since every field is static.
     */
    private R$drawable() {
    }
}
