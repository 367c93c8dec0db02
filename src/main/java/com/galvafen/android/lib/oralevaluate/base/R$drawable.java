/*
 * Maps drawable resource names to the int IDs that Android resource APIs take, for example a
 * constant passed to a view's setBackgroundResource or to a context's getDrawable. The class holds
 * only static final int fields, so nothing has to run or be set up before they are read, and no
 * method reads or writes them. Each value follows the Android resource ID layout 0xPPTTEEEE, with
 * a package byte, a type byte and a 16-bit entry index. For example, 2131230741 is 0x7F080015:
 * package 0x7F, type 0x08, entry 0x0015. Every field here shares the 0x7F08 prefix.
 */
package com.galvafen.android.lib.oralevaluate.base;

/**
 * Final with only a private constructor, so it can be neither subclassed nor instantiated, and
 * callers read the fields through the class name. The fields are compile-time constants, so Java
 * inlines their values into each caller. A changed value reaches a caller only when that caller is
 * compiled again.
 */
public final class R$drawable {
	   /**
	    * Private and empty, so no instance can exist and the class works only as a namespace for
	    * the constants below.
	    */
	   private R$drawable() {
	   }

	   /**
	    * Lowest value in the class: 2131230741 minus the type base 2131230720 (0x7F080000) gives
	    * entry index 21. Entries 0 to 20 of this type are not declared here, so no code should
	    * assume the indices start at zero.
	    */
	   public static final int abc_ab_share_pack_mtrl_alpha = 2131230741;
	   public static final int abc_action_bar_item_background_material = 2131230742;
	   public static final int abc_btn_borderless_material = 2131230743;
	   public static final int abc_btn_check_material = 2131230744;
	   /**
	    * Field names and values both rise in the same order through the whole list. A value can be
	    * found by name order, but only the declared names are valid.
	    */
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
	    * The two password entries continue the unbroken run of IDs from the first field,
	    * 2131230741 through 2131230821.
	    */
	   public static final int avd_hide_password = 2131230820;
	   public static final int avd_show_password = 2131230821;
	   /**
	    * The value jumps from 2131230821 to 2131230897, so 75 IDs between them have no field here.
	    * An ID must always be read from its own field, never computed by adding an offset to a
	    * neighbouring entry.
	    */
	   public static final int btn_checkbox_checked_mtrl = 2131230897;
	   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230898;
	   public static final int btn_checkbox_unchecked_mtrl = 2131230899;
	   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230900;
	   /**
	    * The value skips from 2131230900 to 2131230905, leaving four unused IDs within the btn
	    * group, so even entries with similar names are not consecutive.
	    */
	   public static final int btn_radio_off_mtrl = 2131230905;
	   public static final int btn_radio_off_to_on_mtrl_animation = 2131230906;
	   public static final int btn_radio_on_mtrl = 2131230907;
	   public static final int btn_radio_on_to_off_mtrl_animation = 2131230908;
	   /**
	    * The value skips from 2131230908 to 2131230912, leaving three IDs with no field here.
	    */
	   public static final int design_fab_background = 2131230912;
	   public static final int design_ic_visibility = 2131230913;
	   public static final int design_ic_visibility_off = 2131230914;
	   public static final int design_password_eye = 2131230915;
	   public static final int design_snackbar_background = 2131230916;
	   /**
	    * The value jumps from 2131230916 to 2131231009, a gap of 92 IDs, which is the widest in
	    * the class.
	    */
	   public static final int ic_clock_black_24dp = 2131231009;
	   /**
	    * 2131231010 lies between this entry and the previous one and has no field here.
	    */
	   public static final int ic_keyboard_black_24dp = 2131231011;
	   /**
	    * The value skips from 2131231011 to 2131231015, leaving three IDs without fields.
	    */
	   public static final int ic_m3_chip_check = 2131231015;
	   public static final int ic_m3_chip_checked_circle = 2131231016;
	   public static final int ic_m3_chip_close = 2131231017;
	   public static final int ic_mtrl_checked_circle = 2131231018;
	   public static final int ic_mtrl_chip_checked_black = 2131231019;
	   public static final int ic_mtrl_chip_checked_circle = 2131231020;
	   public static final int ic_mtrl_chip_close_circle = 2131231021;
	   /**
	    * The value jumps from 2131231021 to 2131231099, so 77 IDs separate the ic group from the
	    * m3 group.
	    */
	   public static final int m3_appbar_background = 2131231099;
	   public static final int m3_popupmenu_background_overlay = 2131231100;
	   public static final int m3_radiobutton_ripple = 2131231101;
	   public static final int m3_selection_control_ripple = 2131231102;
	   public static final int m3_tabs_background = 2131231103;
	   public static final int m3_tabs_line_indicator = 2131231104;
	   public static final int m3_tabs_rounded_line_indicator = 2131231105;
	   public static final int m3_tabs_transparent_background = 2131231106;
	   /**
	    * The run from m3_appbar_background (2131231099) through
	    * material_ic_menu_arrow_up_black_24dp (2131231116) has no gaps. It is the second-longest
	    * contiguous block in the class.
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
	    * The value skips from 2131231116 to 2131231130, leaving 13 IDs with no field.
	    */
	   public static final int mtrl_dialog_background = 2131231130;
	   public static final int mtrl_dropdown_arrow = 2131231131;
	   public static final int mtrl_ic_arrow_drop_down = 2131231132;
	   public static final int mtrl_ic_arrow_drop_up = 2131231133;
	   public static final int mtrl_ic_cancel = 2131231134;
	   public static final int mtrl_ic_error = 2131231135;
	   public static final int mtrl_navigation_bar_item_background = 2131231136;
	   public static final int mtrl_popupmenu_background = 2131231137;
	   public static final int mtrl_popupmenu_background_overlay = 2131231138;
	   public static final int mtrl_tabs_default_indicator = 2131231139;
	   /**
	    * The entries from mtrl_dialog_background (2131231130) to notify_panel_notification_icon_bg
	    * (2131231152) form one unbroken run of 23 IDs.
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
	    * The value jumps from 2131231152 to 2131231184, leaving 31 IDs without fields.
	    */
	   public static final int test_custom_background = 2131231184;
	   public static final int test_level_drawable = 2131231185;
	   /**
	    * The value skips 2131231186, so the two tooltip entries do not directly follow the test
	    * entries.
	    */
	   public static final int tooltip_frame_dark = 2131231187;
	   /**
	    * Highest value in the class: 2131231188 minus 2131230720 gives entry index 468, or
	    * 0x7F0801D4. Its entry index stays far below the 16-bit limit of 65535.
	    */
	   public static final int tooltip_frame_light = 2131231188;
}
