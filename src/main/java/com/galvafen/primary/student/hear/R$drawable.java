/*
 * Holds a table of named int constants and nothing else: no method reads or changes them, and the
 * class cannot be instantiated, so callers only ever use the fields statically. Each field is a
 * static final int set from a literal. That makes it a constant variable, so the Java compiler
 * copies its value into every class that refers to it instead of reading this class at run time.
 * Going down the list, the values rise strictly, so no two fields share a value and each name maps
 * to exactly one number.
 */
package com.galvafen.primary.student.hear;

/**
 * The class is final and has only a private constructor, so it works purely as a namespace for the
 * constants below. Because every field is inlined into the classes that use it, a caller compiled
 * against an earlier value keeps that earlier number until it is recompiled. Any change to a value
 * here therefore has to ship with a rebuild of all code that uses it. The class defines no
 * relation between the numbers, so callers should treat each one as an opaque identifier and only
 * compare or pass it whole.
 */
public final class R$drawable {
    /**
     * Fields are listed in plain character order of their names, and the values follow that order.
     * An underscore (code 95) sorts before any lowercase letter (from code 97), so the names that
     * start with a double underscore come first. That puts 2131230727 here, the smallest value in
     * the table.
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
     * The abc_ names follow directly after the double-underscore block, and the numbering carries
     * on from there. The last double-underscore entry is 2131230740 and this one is 2131230741, so
     * across this run each value is its predecessor plus one.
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
     * Digits in names are ordered as characters, not as numbers. battery_10 (2131230822) is a
     * prefix of battery_100, so it sorts first. battery_100 (2131230823) then comes before
     * battery_20 (2131230824) because the digit 1 sorts before 2. Digits also sort before letters,
     * so battery_80 precedes battery_charging and battery_full.
     */
    public static final int battery_10 = 2131230822;
    public static final int battery_100 = 2131230823;
    public static final int battery_20 = 2131230824;
    public static final int battery_50 = 2131230825;
    public static final int battery_80 = 2131230826;
    public static final int battery_charging = 2131230827;
    public static final int battery_full = 2131230828;
    public static final int bg_black_50_radius_16 = 2131230829;
    public static final int bg_change_clarity_checked = 2131230830;
    public static final int bg_change_clarity_normal = 2131230831;
    /**
     * bg_circle_green is 2131230837, while the entry listed just above is 2131230831, a step of
     * six rather than one. Adjacent fields therefore cannot be assumed to differ by one, and no
     * code should derive one identifier by adding an offset to another.
     */
    public static final int bg_circle_green = 2131230837;
    public static final int bg_circle_red = 2131230838;
    public static final int bg_circle_yellow = 2131230839;
    public static final int bg_dialog_top = 2131230840;
    public static final int bg_downlaod = 2131230841;
    public static final int bg_practice = 2131230842;
    public static final int bg_radius_4 = 2131230843;
    public static final int bg_retry = 2131230844;
    public static final int bg_solid_blue_radius_5 = 2131230847;
    public static final int bg_solid_ea1d11_radius_20 = 2131230848;
    public static final int bg_solid_eaf4fd_f6f6f6_radius_12 = 2131230849;
    public static final int bg_solid_eafded_f6f6f6_radius_12 = 2131230850;
    public static final int bg_solid_eeeeee_radius_13 = 2131230851;
    public static final int bg_solid_eeeeee_radius_23 = 2131230852;
    public static final int bg_solid_f6f6f6_radius_20 = 2131230854;
    public static final int bg_solid_f6f6f6_radius_22 = 2131230855;
    public static final int bg_solid_ffe6e6_radius_13 = 2131230857;
    public static final int bg_solid_ffe6e6_stroke_f13a3a_radius_23 = 2131230858;
    public static final int bg_solid_fff9eb_radius_10 = 2131230859;
    public static final int bg_solid_gary_radius_20 = 2131230860;
    public static final int bg_solid_gray_radius_11 = 2131230861;
    public static final int bg_solid_gray_radius_5 = 2131230862;
    public static final int bg_solid_green_radius_23 = 2131230863;
    public static final int bg_solid_green_radius_3 = 2131230864;
    public static final int bg_solid_orange_change_radius_20 = 2131230865;
    public static final int bg_solid_orange_change_radius_23 = 2131230866;
    public static final int bg_solid_orange_enabled_radius_20 = 2131230867;
    public static final int bg_solid_orange_enabled_radius_23 = 2131230868;
    public static final int bg_solid_orange_radius_20 = 2131230869;
    public static final int bg_solid_orange_radius_23 = 2131230870;
    public static final int bg_solid_red_radius_20 = 2131230871;
    public static final int bg_solid_red_radius_3 = 2131230872;
    public static final int bg_solid_white_bottom_radius_16 = 2131230873;
    /**
     * The radius numbers in these names sort as text, so radius_10, radius_12, radius_13dp,
     * radius_16, radius_24 and radius_25 all come before radius_8. The digit 8 sorts after 1 and
     * 2, which is why bg_solid_white_radius_8 holds the largest value of this group, 2131230881.
     */
    public static final int bg_solid_white_radius_10 = 2131230874;
    public static final int bg_solid_white_radius_12 = 2131230875;
    public static final int bg_solid_white_radius_13dp = 2131230876;
    public static final int bg_solid_white_radius_16 = 2131230877;
    public static final int bg_solid_white_radius_24 = 2131230879;
    public static final int bg_solid_white_radius_25 = 2131230880;
    public static final int bg_solid_white_radius_8 = 2131230881;
    public static final int bg_solid_white_stroke_blue_radius_10 = 2131230882;
    public static final int bg_solid_white_stroke_blue_radius_20 = 2131230883;
    public static final int bg_solid_white_top_radius_16 = 2131230884;
    public static final int bg_stroke_c8c8c8_radius_15 = 2131230887;
    public static final int bg_stroke_orange_radius_15 = 2131230888;
    public static final int bg_text_click = 2131230890;
    public static final int brvah_sample_footer_loading = 2131230891;
    public static final int brvah_sample_footer_loading_progress = 2131230892;
    public static final int btn_add_to_new_word_book = 2131230893;
    public static final int btn_back = 2131230894;
    public static final int btn_back_close = 2131230895;
    public static final int btn_back_white = 2131230896;
    public static final int btn_checkbox_checked_mtrl = 2131230897;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230898;
    public static final int btn_checkbox_unchecked_mtrl = 2131230899;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230900;
    public static final int btn_choice_enable = 2131230901;
    public static final int btn_choice_off = 2131230902;
    public static final int btn_choice_on = 2131230903;
    public static final int btn_close = 2131230904;
    public static final int btn_radio_off_mtrl = 2131230905;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230906;
    public static final int btn_radio_on_mtrl = 2131230907;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230908;
    /**
     * Short plain names such as clear, corner, empty and error sit wherever their first letters
     * place them, among the prefixed groups. Each still has its own distinct value, 2131230909 for
     * clear and 2131230918 for error, and is referred to by exactly that spelling.
     */
    public static final int clear = 2131230909;
    public static final int corner = 2131230910;
    public static final int default_avatar = 2131230911;
    public static final int design_fab_background = 2131230912;
    public static final int design_ic_visibility = 2131230913;
    public static final int design_ic_visibility_off = 2131230914;
    public static final int design_password_eye = 2131230915;
    public static final int design_snackbar_background = 2131230916;
    public static final int empty = 2131230917;
    public static final int error = 2131230918;
    /**
     * The exo_ names come in several families that name the same action: controls, ic, icon,
     * notification and styled_controls. Each family entry is a separate constant with its own
     * value. For example, exo_controls_play is 2131230924, exo_icon_play is 2131230957 and
     * exo_styled_controls_play is 2131230985. Choosing a family means choosing a different
     * identifier, so swapping one family for another is never a no-op.
     */
    public static final int exo_controls_fastforward = 2131230919;
    public static final int exo_controls_fullscreen_enter = 2131230920;
    public static final int exo_controls_fullscreen_exit = 2131230921;
    public static final int exo_controls_next = 2131230922;
    public static final int exo_controls_pause = 2131230923;
    public static final int exo_controls_play = 2131230924;
    public static final int exo_controls_previous = 2131230925;
    public static final int exo_controls_repeat_all = 2131230926;
    public static final int exo_controls_repeat_off = 2131230927;
    public static final int exo_controls_repeat_one = 2131230928;
    public static final int exo_controls_rewind = 2131230929;
    public static final int exo_controls_shuffle_off = 2131230930;
    public static final int exo_controls_shuffle_on = 2131230931;
    public static final int exo_controls_vr = 2131230932;
    public static final int exo_edit_mode_logo = 2131230933;
    /**
     * exo_ic_ entries precede exo_icon_ entries because, after the shared exo_ic, an underscore
     * (code 95) sorts before the letter o (code 111). The same rule places every plain ic_ name
     * ahead of every icon_ name further down.
     */
    public static final int exo_ic_audiotrack = 2131230934;
    public static final int exo_ic_check = 2131230935;
    public static final int exo_ic_chevron_left = 2131230936;
    public static final int exo_ic_chevron_right = 2131230937;
    public static final int exo_ic_default_album_image = 2131230938;
    public static final int exo_ic_forward = 2131230939;
    public static final int exo_ic_fullscreen_enter = 2131230940;
    public static final int exo_ic_fullscreen_exit = 2131230941;
    public static final int exo_ic_pause_circle_filled = 2131230942;
    public static final int exo_ic_play_circle_filled = 2131230943;
    public static final int exo_ic_rewind = 2131230944;
    public static final int exo_ic_settings = 2131230945;
    public static final int exo_ic_skip_next = 2131230946;
    public static final int exo_ic_skip_previous = 2131230947;
    public static final int exo_ic_speed = 2131230948;
    public static final int exo_ic_subtitle_off = 2131230949;
    public static final int exo_ic_subtitle_on = 2131230950;
    public static final int exo_icon_circular_play = 2131230951;
    public static final int exo_icon_fastforward = 2131230952;
    public static final int exo_icon_fullscreen_enter = 2131230953;
    public static final int exo_icon_fullscreen_exit = 2131230954;
    public static final int exo_icon_next = 2131230955;
    public static final int exo_icon_pause = 2131230956;
    public static final int exo_icon_play = 2131230957;
    public static final int exo_icon_previous = 2131230958;
    public static final int exo_icon_repeat_all = 2131230959;
    public static final int exo_icon_repeat_off = 2131230960;
    public static final int exo_icon_repeat_one = 2131230961;
    public static final int exo_icon_rewind = 2131230962;
    public static final int exo_icon_shuffle_off = 2131230963;
    public static final int exo_icon_shuffle_on = 2131230964;
    public static final int exo_icon_stop = 2131230965;
    public static final int exo_icon_vr = 2131230966;
    public static final int exo_notification_fastforward = 2131230967;
    public static final int exo_notification_next = 2131230968;
    public static final int exo_notification_pause = 2131230969;
    public static final int exo_notification_play = 2131230970;
    public static final int exo_notification_previous = 2131230971;
    public static final int exo_notification_rewind = 2131230972;
    public static final int exo_notification_small_icon = 2131230973;
    public static final int exo_notification_stop = 2131230974;
    public static final int exo_rounded_rectangle = 2131230975;
    public static final int exo_styled_controls_audiotrack = 2131230976;
    public static final int exo_styled_controls_check = 2131230977;
    public static final int exo_styled_controls_fastforward = 2131230978;
    public static final int exo_styled_controls_fullscreen_enter = 2131230979;
    public static final int exo_styled_controls_fullscreen_exit = 2131230980;
    public static final int exo_styled_controls_next = 2131230981;
    public static final int exo_styled_controls_overflow_hide = 2131230982;
    public static final int exo_styled_controls_overflow_show = 2131230983;
    public static final int exo_styled_controls_pause = 2131230984;
    public static final int exo_styled_controls_play = 2131230985;
    public static final int exo_styled_controls_previous = 2131230986;
    public static final int exo_styled_controls_repeat_all = 2131230987;
    public static final int exo_styled_controls_repeat_off = 2131230988;
    public static final int exo_styled_controls_repeat_one = 2131230989;
    public static final int exo_styled_controls_rewind = 2131230990;
    public static final int exo_styled_controls_settings = 2131230991;
    public static final int exo_styled_controls_shuffle_off = 2131230992;
    public static final int exo_styled_controls_shuffle_on = 2131230993;
    public static final int exo_styled_controls_speed = 2131230994;
    public static final int exo_styled_controls_subtitle_off = 2131230995;
    public static final int exo_styled_controls_subtitle_on = 2131230996;
    public static final int exo_styled_controls_vr = 2131230997;
    public static final int gif_recording = 2131230998;
    public static final int gif_recording_black = 2131230999;
    public static final int gif_recording_white = 2131231000;
    public static final int gif_wave_white = 2131231001;
    public static final int head_default = 2131231002;
    public static final int ic_call_answer = 2131231003;
    public static final int ic_call_answer_low = 2131231004;
    public static final int ic_call_answer_video = 2131231005;
    public static final int ic_call_answer_video_low = 2131231006;
    public static final int ic_call_decline = 2131231007;
    public static final int ic_call_decline_low = 2131231008;
    public static final int ic_clock_black_24dp = 2131231009;
    public static final int ic_default_avatar = 2131231010;
    public static final int ic_keyboard_black_24dp = 2131231011;
    public static final int ic_m3_chip_check = 2131231015;
    public static final int ic_m3_chip_checked_circle = 2131231016;
    public static final int ic_m3_chip_close = 2131231017;
    public static final int ic_mtrl_checked_circle = 2131231018;
    public static final int ic_mtrl_chip_checked_black = 2131231019;
    public static final int ic_mtrl_chip_checked_circle = 2131231020;
    public static final int ic_mtrl_chip_close_circle = 2131231021;
    /**
     * Names are used exactly as written. ic_palyer_brightness (2131231022) sorts before ic_pause
     * (2131231025) and ic_play_arrow (2131231026) because pal < pau < pla by character, while the
     * ic_player_ names start at 2131231027. A reference spelled with player instead of palyer
     * names a different field, or none.
     */
    public static final int ic_palyer_brightness = 2131231022;
    public static final int ic_palyer_share = 2131231023;
    public static final int ic_palyer_volume = 2131231024;
    public static final int ic_pause = 2131231025;
    public static final int ic_play_arrow = 2131231026;
    public static final int ic_player_back = 2131231027;
    public static final int ic_player_center_start = 2131231028;
    public static final int ic_player_enlarge = 2131231029;
    public static final int ic_player_pause = 2131231030;
    public static final int ic_player_replay = 2131231031;
    public static final int ic_player_shrink = 2131231032;
    public static final int ic_player_start = 2131231033;
    /**
     * ic_selected (2131231034) and ic_unselected (2131231039) are not neighbours: the ic_skip_
     * entries fall between them, since sk sorts after se and before un. Code that toggles between
     * the two must name both fields and not step from one value to the other.
     */
    public static final int ic_selected = 2131231034;
    public static final int ic_skip_next_off = 2131231035;
    public static final int ic_skip_next_on = 2131231036;
    public static final int ic_skip_prev_off = 2131231037;
    public static final int ic_skip_prev_on = 2131231038;
    /**
     * ic_unselected is the last ic_ name. The next entry, icon_add_to_new_word_book at 2131231041,
     * opens the icon_ group.
     */
    public static final int ic_unselected = 2131231039;
    public static final int icon_add_to_new_word_book = 2131231041;
    public static final int icon_add_word_book = 2131231042;
    public static final int icon_added_to_new_word_book = 2131231043;
    public static final int icon_answer_error = 2131231044;
    public static final int icon_answer_right = 2131231045;
    public static final int icon_close = 2131231049;
    public static final int icon_close_66 = 2131231050;
    public static final int icon_close_back = 2131231051;
    public static final int icon_delete_gray_60 = 2131231053;
    public static final int icon_evaluation = 2131231054;
    public static final int icon_evaluation_enabled = 2131231055;
    public static final int icon_evaluation_idel = 2131231056;
    public static final int icon_fold_dialog = 2131231057;
    public static final int icon_last_article = 2131231060;
    public static final int icon_logo = 2131231061;
    public static final int icon_next_article = 2131231064;
    public static final int icon_open = 2131231065;
    public static final int icon_open_back = 2131231066;
    public static final int icon_open_orange = 2131231067;
    public static final int icon_paper_right = 2131231068;
    public static final int icon_paper_score_right_green = 2131231069;
    public static final int icon_paper_score_right_red = 2131231070;
    public static final int icon_paper_score_right_yellow = 2131231071;
    public static final int icon_pause_back = 2131231072;
    public static final int icon_play_back = 2131231075;
    public static final int icon_play_src_audio = 2131231076;
    public static final int icon_qq = 2131231077;
    public static final int icon_return = 2131231079;
    public static final int icon_share = 2131231080;
    /**
     * The speed-like numbers in these five names sort as text: 075, 10, 125, 15, 175. They take
     * 2131231081 through 2131231085 in that order. Code that maps a choice to one of them must
     * pick the field by name rather than by position in this list.
     */
    public static final int icon_speech_075_back = 2131231081;
    public static final int icon_speech_10_back = 2131231082;
    public static final int icon_speech_125_back = 2131231083;
    public static final int icon_speech_15_back = 2131231084;
    public static final int icon_speech_175_back = 2131231085;
    public static final int icon_start_recording = 2131231088;
    public static final int icon_switch_pronunciation = 2131231089;
    public static final int icon_text_size_back = 2131231091;
    public static final int icon_wechat = 2131231093;
    public static final int icon_word_master = 2131231095;
    public static final int icon_word_play = 2131231096;
    public static final int icon_wxcom = 2131231097;
    public static final int img_placeholder = 2131231098;
    /**
     * The m3_ names come before material_ because the digit 3 sorts before the letter a. md_ then
     * follows material_ because d sorts after a in the second position.
     */
    public static final int m3_appbar_background = 2131231099;
    public static final int m3_popupmenu_background_overlay = 2131231100;
    public static final int m3_radiobutton_ripple = 2131231101;
    public static final int m3_selection_control_ripple = 2131231102;
    public static final int m3_tabs_background = 2131231103;
    public static final int m3_tabs_line_indicator = 2131231104;
    public static final int m3_tabs_rounded_line_indicator = 2131231105;
    public static final int m3_tabs_transparent_background = 2131231106;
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
     * Each md_ entry with a _dark suffix is a separate constant listed right after its plain form.
     * For example, md_btn_selected is 2131231117 and md_btn_selected_dark is 2131231118. Picking
     * the dark form means referring to that other field explicitly; nothing here selects between
     * them.
     */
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
    public static final int mtrl_popupmenu_background_overlay = 2131231138;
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
     * The pb_ entries run from 2131231153 to 2131231160 in name order. pb_horizontal is a prefix
     * of the other pb_horizontal_ names, so it comes first among them, before pb_horizontal_blue.
     */
    public static final int pb_change = 2131231153;
    public static final int pb_horizontal = 2131231154;
    public static final int pb_horizontal_blue = 2131231155;
    public static final int pb_horizontal_donwload = 2131231156;
    public static final int pb_horizontal_orange_black_10 = 2131231157;
    public static final int pb_vertical_green = 2131231158;
    public static final int pb_vertical_red = 2131231159;
    public static final int pb_vertical_yellow = 2131231160;
    public static final int player_mask_bottom = 2131231161;
    public static final int player_mask_top = 2131231162;
    public static final int progressbar_style = 2131231163;
    public static final int record_original_play = 2131231164;
    public static final int record_play_idle = 2131231165;
    public static final int record_playing = 2131231166;
    public static final int ripple = 2131231167;
    /**
     * seek_progress is 2131231168 and seek_thumb is 2131231170, so this is another place where
     * consecutive fields skip a number.
     */
    public static final int seek_progress = 2131231168;
    public static final int seek_thumb = 2131231170;
    public static final int seek_thumb_normal = 2131231171;
    public static final int seek_thumb_pressed = 2131231172;
    public static final int select_change_clarity = 2131231173;
    public static final int selector_choice = 2131231175;
    public static final int selector_orange_radius_20 = 2131231176;
    public static final int selector_orange_radius_23 = 2131231177;
    public static final int selector_red_radius_20 = 2131231178;
    public static final int selector_score_star = 2131231179;
    public static final int shape_ripple = 2131231180;
    public static final int sound_black = 2131231181;
    /**
     * star_gray (2131231182) sorts before star_light (2131231183) because g sorts before l.
     * selector_score_star sits earlier, under the selector_ names.
     */
    public static final int star_gray = 2131231182;
    public static final int star_light = 2131231183;
    public static final int test_custom_background = 2131231184;
    public static final int test_level_drawable = 2131231185;
    public static final int toast_bg = 2131231186;
    public static final int tooltip_frame_dark = 2131231187;
    /**
     * tooltip_frame_light, at 2131231188, is the last and largest value. Since the values rise
     * down the list, any lookup or range check built over the whole table runs from 2131230727 to
     * this number.
     */
    public static final int tooltip_frame_light = 2131231188;

    /**
     * The only constructor is private and empty, so no code outside the class can create an
     * instance. The fields are constant variables, so reading one does not initialise this class
     * at all.
     */
    private R$drawable() {
    }
}
