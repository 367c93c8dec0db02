/*
 * Maps each drawable resource name to a fixed int id, so other code can name an image or shape by
 * a constant instead of by a string. Every value shares the upper half 0x7f08, and the lower half
 * counts up by one from 0x0007 to 0x01d4, giving 462 ids with no gaps. The fields are listed in
 * ascending character-code order of their names, so list position and numeric value rise together.
 * The class has no state and no behaviour beyond these static constants; callers only read them.
 */
package com.galvafen.primary.student;

/**
 * The class is final and its only constructor is private, so it is never instantiated or
 * subclassed. Each field is a static final int with a constant initializer, which makes it a Java
 * constant variable. The compiler copies its value into every class that reads it, so changing a
 * value here does not reach an already compiled caller until that caller is recompiled. Reading
 * one of these fields never triggers initialization of this class.
 */
public final class R$drawable {
  /**
   * This is the lowest id in the class, 0x7f080007; the low half starts at 0x0007 rather than
   * zero. The two-underscore names sort ahead of every letter-initial name because '_' has code 95
   * and lowercase letters start at 97. The ids follow the same order.
   */
  public static final int __picker_bg_material_item = 0x7f080007;

  /**
   * Each entry is the previous one plus one: 0x7f080007 + 1 = 0x7f080008. A name's position in the
   * list is therefore its low half minus 7; here 0x0008 - 7 = 1, the second entry.
   */
  public static final int __picker_camera = 0x7f080008;

  public static final int __picker_checkbox_bg = 0x7f080009;

  public static final int __picker_checkbox_marked = 0x7f08000a;

  public static final int __picker_checkbox_n = 0x7f08000b;

  /**
   * __picker_delete sits before __picker_ic_broken_image_black_48dp because 'd' (100) is less than
   * 'i' (105) at the first differing character.
   */
  public static final int __picker_delete = 0x7f08000c;

  public static final int __picker_ic_broken_image_black_48dp = 0x7f08000d;

  /**
   * The _n and _p pairs (camera here, delete below) sort by their last letter, 'n' (110) before
   * 'p' (112), so each pair takes two adjacent ids.
   */
  public static final int __picker_ic_camera_n = 0x7f08000e;

  public static final int __picker_ic_camera_p = 0x7f08000f;

  public static final int __picker_ic_delete_black_24dp = 0x7f080010;

  public static final int __picker_ic_delete_n = 0x7f080011;

  public static final int __picker_ic_delete_p = 0x7f080012;

  public static final int __picker_ic_photo_black_48dp = 0x7f080013;

  public static final int __picker_photo_bg = 0x7f080014;

  /**
   * The abc_ run starts at 0x7f080015. The offset from the first id is 0x15 - 0x07 = 14, which
   * matches the fourteen __picker entries above. It ends with abc_vector_test at 0x7f080063,
   * giving 0x63 - 0x15 + 1 = 79 entries.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080015;

  public static final int abc_action_bar_item_background_material = 0x7f080016;

  public static final int abc_btn_borderless_material = 0x7f080017;

  public static final int abc_btn_check_material = 0x7f080018;

  /**
   * A name that is a prefix of a longer name always comes first. abc_btn_check_material therefore
   * takes 0x7f080018, and its _anim variant takes the next id, 0x7f080019.
   */
  public static final int abc_btn_check_material_anim = 0x7f080019;

  /**
   * The _000 and _015 suffixes are compared as text. Because both have the same width,
   * zero-padded, text order and numeric order agree, and _000 gets the smaller id.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08001a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001b;

  public static final int abc_btn_colored_material = 0x7f08001c;

  public static final int abc_btn_default_mtrl_shape = 0x7f08001d;

  public static final int abc_btn_radio_material = 0x7f08001e;

  public static final int abc_btn_radio_material_anim = 0x7f08001f;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080020;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080021;

  /**
   * The same padding holds for _00001 and _00012. The fourth character differs, '0' versus '1', so
   * _00001 comes first at 0x7f080022.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080022;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080023;

  public static final int abc_cab_background_internal_bg = 0x7f080024;

  public static final int abc_cab_background_top_material = 0x7f080025;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080026;

  public static final int abc_control_background_material = 0x7f080027;

  public static final int abc_dialog_material_background = 0x7f080028;

  public static final int abc_edit_text_material = 0x7f080029;

  public static final int abc_ic_ab_back_material = 0x7f08002a;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002b;

  public static final int abc_ic_clear_material = 0x7f08002c;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002d;

  public static final int abc_ic_go_search_api_material = 0x7f08002e;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002f;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080030;

  public static final int abc_ic_menu_overflow_material = 0x7f080031;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080032;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080033;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080034;

  public static final int abc_ic_search_api_material = 0x7f080035;

  public static final int abc_ic_voice_search_api_material = 0x7f080036;

  /**
   * holo_dark precedes holo_light because 'd' is less than 'l'. The dark/light pairs below follow
   * the same pattern and always take adjacent ids with dark first.
   */
  public static final int abc_item_background_holo_dark = 0x7f080037;

  public static final int abc_item_background_holo_light = 0x7f080038;

  public static final int abc_list_divider_material = 0x7f080039;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08003a;

  public static final int abc_list_focused_holo = 0x7f08003b;

  public static final int abc_list_longpressed_holo = 0x7f08003c;

  public static final int abc_list_pressed_holo_dark = 0x7f08003d;

  public static final int abc_list_pressed_holo_light = 0x7f08003e;

  /**
   * abc_list_selector_background_transition_holo_* sorts before abc_list_selector_disabled_* and
   * abc_list_selector_holo_* because 'b' < 'd' < 'h' at the first character after
   * abc_list_selector_.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003f;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080040;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080041;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080042;

  public static final int abc_list_selector_holo_dark = 0x7f080043;

  public static final int abc_list_selector_holo_light = 0x7f080044;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080045;

  public static final int abc_popup_background_mtrl_mult = 0x7f080046;

  public static final int abc_ratingbar_indicator_material = 0x7f080047;

  public static final int abc_ratingbar_material = 0x7f080048;

  public static final int abc_ratingbar_small_material = 0x7f080049;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004a;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004b;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004c;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004d;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004e;

  public static final int abc_seekbar_thumb_material = 0x7f08004f;

  public static final int abc_seekbar_tick_mark_material = 0x7f080050;

  public static final int abc_seekbar_track_material = 0x7f080051;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080052;

  public static final int abc_spinner_textfield_background_material = 0x7f080053;

  public static final int abc_star_black_48dp = 0x7f080054;

  public static final int abc_star_half_black_48dp = 0x7f080055;

  public static final int abc_switch_thumb_material = 0x7f080056;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080057;

  public static final int abc_tab_indicator_material = 0x7f080058;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080059;

  public static final int abc_text_cursor_material = 0x7f08005a;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08005b;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08005c;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08005d;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005e;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f08005f;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080060;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080061;

  public static final int abc_textfield_search_material = 0x7f080062;

  public static final int abc_vector_test = 0x7f080063;

  /**
   * avd_hide_password and avd_show_password start a new first letter. Every abc_ name sorts before
   * them since 'b' (98) is less than 'v' (118) at the second character.
   */
  public static final int avd_hide_password = 0x7f080064;

  public static final int avd_show_password = 0x7f080065;

  /**
   * The battery_ suffixes are ordered as text, not as numbers. battery_100 comes between
   * battery_10 and battery_20 because "10" is a prefix of "100", and '1' is less than '2'. Code
   * that picks an id for a numeric level must name the field directly rather than step through
   * neighbouring ids.
   */
  public static final int battery_10 = 0x7f080066;

  public static final int battery_100 = 0x7f080067;

  public static final int battery_20 = 0x7f080068;

  public static final int battery_50 = 0x7f080069;

  public static final int battery_80 = 0x7f08006a;

  /**
   * battery_charging and battery_full come after every digit suffix because letters have higher
   * codes than digits; for example 'c' is 99 and '8' is 56.
   */
  public static final int battery_charging = 0x7f08006b;

  public static final int battery_full = 0x7f08006c;

  /**
   * The bg_ run covers 0x7f08006d through bg_text_click at 0x7f0800aa, so 0xaa - 0x6d + 1 = 62
   * entries.
   */
  public static final int bg_black_50_radius_16 = 0x7f08006d;

  public static final int bg_change_clarity_checked = 0x7f08006e;

  public static final int bg_change_clarity_normal = 0x7f08006f;

  /**
   * The bg_circle_ suffixes are ordered character by character. bg_circle_fff2d88c comes before
   * bg_circle_green because 'f' (102) is less than 'g' (103).
   */
  public static final int bg_circle_7c7669 = 0x7f080070;

  public static final int bg_circle_bdd192 = 0x7f080071;

  public static final int bg_circle_f4a476 = 0x7f080072;

  public static final int bg_circle_f4e154 = 0x7f080073;

  public static final int bg_circle_fff2d88c = 0x7f080074;

  public static final int bg_circle_green = 0x7f080075;

  public static final int bg_circle_red = 0x7f080076;

  public static final int bg_circle_yellow = 0x7f080077;

  public static final int bg_dialog_top = 0x7f080078;

  public static final int bg_downlaod = 0x7f080079;

  public static final int bg_practice = 0x7f08007a;

  public static final int bg_radius_4 = 0x7f08007b;

  public static final int bg_retry = 0x7f08007c;

  /**
   * bg_solid_blue_enabled_radius_20 precedes bg_solid_blue_radius_20 because 'e' (101) is less
   * than 'r' (114) at the first character after bg_solid_blue_.
   */
  public static final int bg_solid_blue_enabled_radius_20 = 0x7f08007d;

  public static final int bg_solid_blue_radius_20 = 0x7f08007e;

  public static final int bg_solid_blue_radius_5 = 0x7f08007f;

  public static final int bg_solid_ea1d11_radius_20 = 0x7f080080;

  public static final int bg_solid_eaf4fd_f6f6f6_radius_12 = 0x7f080081;

  public static final int bg_solid_eafded_f6f6f6_radius_12 = 0x7f080082;

  public static final int bg_solid_eeeeee_radius_13 = 0x7f080083;

  public static final int bg_solid_eeeeee_radius_23 = 0x7f080084;

  public static final int bg_solid_f5f5f9_radius_12 = 0x7f080085;

  public static final int bg_solid_f6f6f6_radius_20 = 0x7f080086;

  public static final int bg_solid_f6f6f6_radius_22 = 0x7f080087;

  public static final int bg_solid_f6f6f6_stroke_e5e5e5_radius_8 = 0x7f080088;

  /**
   * bg_solid_ffe6e6_radius_13 precedes bg_solid_ffe6e6_stroke_f13a3a_radius_23 because 'r' is less
   * than 's'. Sharing a leading part is enough to place names together.
   */
  public static final int bg_solid_ffe6e6_radius_13 = 0x7f080089;

  public static final int bg_solid_ffe6e6_stroke_f13a3a_radius_23 = 0x7f08008a;

  public static final int bg_solid_fff9eb_radius_10 = 0x7f08008b;

  public static final int bg_solid_gary_radius_20 = 0x7f08008c;

  public static final int bg_solid_gray_radius_11 = 0x7f08008d;

  public static final int bg_solid_gray_radius_5 = 0x7f08008e;

  public static final int bg_solid_green_radius_23 = 0x7f08008f;

  public static final int bg_solid_green_radius_3 = 0x7f080090;

  /**
   * The orange entries interleave as change, enabled, then plain, and radius_20 always precedes
   * radius_23. Each name comes down to one character comparison: 'c' < 'e' < 'r', then '0' < '3'.
   */
  public static final int bg_solid_orange_change_radius_20 = 0x7f080091;

  public static final int bg_solid_orange_change_radius_23 = 0x7f080092;

  public static final int bg_solid_orange_enabled_radius_20 = 0x7f080093;

  public static final int bg_solid_orange_enabled_radius_23 = 0x7f080094;

  public static final int bg_solid_orange_radius_20 = 0x7f080095;

  public static final int bg_solid_orange_radius_23 = 0x7f080096;

  public static final int bg_solid_red_radius_20 = 0x7f080097;

  public static final int bg_solid_red_radius_3 = 0x7f080098;

  public static final int bg_solid_white_bottom_radius_16 = 0x7f080099;

  public static final int bg_solid_white_radius_10 = 0x7f08009a;

  public static final int bg_solid_white_radius_12 = 0x7f08009b;

  /**
   * bg_solid_white_radius_13dp falls between _12 and _16. The comparison stops at the second digit
   * ('3' against '2' and '6'), so the trailing "dp" never affects its position.
   */
  public static final int bg_solid_white_radius_13dp = 0x7f08009c;

  public static final int bg_solid_white_radius_16 = 0x7f08009d;

  public static final int bg_solid_white_radius_23 = 0x7f08009e;

  public static final int bg_solid_white_radius_24 = 0x7f08009f;

  public static final int bg_solid_white_radius_25 = 0x7f0800a0;

  public static final int bg_solid_white_radius_8 = 0x7f0800a1;

  /**
   * The stroke entries follow all the radius entries of the same colour because 's' (115) is
   * greater than 'r' (114).
   */
  public static final int bg_solid_white_stroke_blue_radius_10 = 0x7f0800a2;

  public static final int bg_solid_white_stroke_blue_radius_20 = 0x7f0800a3;

  public static final int bg_solid_white_top_radius_16 = 0x7f0800a4;

  public static final int bg_splash = 0x7f0800a5;

  public static final int bg_splash_theme_leader = 0x7f0800a6;

  public static final int bg_stroke_c8c8c8_radius_15 = 0x7f0800a7;

  public static final int bg_stroke_orange_radius_15 = 0x7f0800a8;

  public static final int bg_stroke_white_radius_13 = 0x7f0800a9;

  public static final int bg_text_click = 0x7f0800aa;

  /**
   * The brvah_ entries sit between bg_ and btn_ because 'r' falls between 'g' and 't' at the
   * second character. The shorter _loading name takes the smaller id by the prefix rule.
   */
  public static final int brvah_sample_footer_loading = 0x7f0800ab;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800ac;

  public static final int btn_add_to_new_word_book = 0x7f0800ad;

  public static final int btn_back = 0x7f0800ae;

  public static final int btn_back_close = 0x7f0800af;

  public static final int btn_back_white = 0x7f0800b0;

  /**
   * The checkbox entries alternate static and animated forms. _checked_mtrl precedes
   * _checked_to_unchecked_mtrl_animation because 'm' (109) is less than 't' (116).
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800b1;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b2;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800b3;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800b4;

  public static final int btn_choice_enable = 0x7f0800b5;

  public static final int btn_choice_off = 0x7f0800b6;

  public static final int btn_choice_on = 0x7f0800b7;

  public static final int btn_close = 0x7f0800b8;

  public static final int btn_radio_off_mtrl = 0x7f0800b9;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800ba;

  public static final int btn_radio_on_mtrl = 0x7f0800bb;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800bc;

  /**
   * Single-word names such as clear and corner sit among prefixed groups purely by character
   * order. "cl" precedes "co", and both follow every btn_ name because 'c' is greater than 'b'.
   */
  public static final int clear = 0x7f0800bd;

  public static final int corner = 0x7f0800be;

  public static final int default_avatar = 0x7f0800bf;

  /**
   * The design_ entries start at 0x7f0800c0. design_ic_visibility takes the id just below
   * design_ic_visibility_off because it is a prefix of that name.
   */
  public static final int design_fab_background = 0x7f0800c0;

  public static final int design_ic_visibility = 0x7f0800c1;

  public static final int design_ic_visibility_off = 0x7f0800c2;

  public static final int design_password_eye = 0x7f0800c3;

  public static final int design_snackbar_background = 0x7f0800c4;

  public static final int empty = 0x7f0800c5;

  public static final int error = 0x7f0800c6;

  /**
   * The exo_ run covers 0x7f0800c7 through exo_styled_controls_vr at 0x7f080115, so 0x115 - 0xc7 +
   * 1 = 79 entries.
   */
  public static final int exo_controls_fastforward = 0x7f0800c7;

  public static final int exo_controls_fullscreen_enter = 0x7f0800c8;

  public static final int exo_controls_fullscreen_exit = 0x7f0800c9;

  public static final int exo_controls_next = 0x7f0800ca;

  public static final int exo_controls_pause = 0x7f0800cb;

  public static final int exo_controls_play = 0x7f0800cc;

  public static final int exo_controls_previous = 0x7f0800cd;

  public static final int exo_controls_repeat_all = 0x7f0800ce;

  public static final int exo_controls_repeat_off = 0x7f0800cf;

  public static final int exo_controls_repeat_one = 0x7f0800d0;

  public static final int exo_controls_rewind = 0x7f0800d1;

  public static final int exo_controls_shuffle_off = 0x7f0800d2;

  public static final int exo_controls_shuffle_on = 0x7f0800d3;

  public static final int exo_controls_vr = 0x7f0800d4;

  /**
   * exo_edit_mode_logo lies between the exo_controls_ and exo_ic_ entries because 'e' falls
   * between 'c' and 'i'.
   */
  public static final int exo_edit_mode_logo = 0x7f0800d5;

  /**
   * All exo_ic_ names come before all exo_icon_ names because after "exo_ic" the next characters
   * are '_' (95) and 'o' (111).
   */
  public static final int exo_ic_audiotrack = 0x7f0800d6;

  public static final int exo_ic_check = 0x7f0800d7;

  public static final int exo_ic_chevron_left = 0x7f0800d8;

  public static final int exo_ic_chevron_right = 0x7f0800d9;

  public static final int exo_ic_default_album_image = 0x7f0800da;

  public static final int exo_ic_forward = 0x7f0800db;

  public static final int exo_ic_fullscreen_enter = 0x7f0800dc;

  public static final int exo_ic_fullscreen_exit = 0x7f0800dd;

  public static final int exo_ic_pause_circle_filled = 0x7f0800de;

  public static final int exo_ic_play_circle_filled = 0x7f0800df;

  public static final int exo_ic_rewind = 0x7f0800e0;

  public static final int exo_ic_settings = 0x7f0800e1;

  public static final int exo_ic_skip_next = 0x7f0800e2;

  public static final int exo_ic_skip_previous = 0x7f0800e3;

  public static final int exo_ic_speed = 0x7f0800e4;

  public static final int exo_ic_subtitle_off = 0x7f0800e5;

  public static final int exo_ic_subtitle_on = 0x7f0800e6;

  public static final int exo_icon_circular_play = 0x7f0800e7;

  public static final int exo_icon_fastforward = 0x7f0800e8;

  public static final int exo_icon_fullscreen_enter = 0x7f0800e9;

  public static final int exo_icon_fullscreen_exit = 0x7f0800ea;

  public static final int exo_icon_next = 0x7f0800eb;

  public static final int exo_icon_pause = 0x7f0800ec;

  public static final int exo_icon_play = 0x7f0800ed;

  public static final int exo_icon_previous = 0x7f0800ee;

  public static final int exo_icon_repeat_all = 0x7f0800ef;

  public static final int exo_icon_repeat_off = 0x7f0800f0;

  public static final int exo_icon_repeat_one = 0x7f0800f1;

  public static final int exo_icon_rewind = 0x7f0800f2;

  public static final int exo_icon_shuffle_off = 0x7f0800f3;

  public static final int exo_icon_shuffle_on = 0x7f0800f4;

  public static final int exo_icon_stop = 0x7f0800f5;

  public static final int exo_icon_vr = 0x7f0800f6;

  /**
   * The exo_notification_ entries follow the exo_icon_ entries because 'n' is greater than 'i'.
   * exo_rounded_rectangle then separates them from the exo_styled_controls_ entries because 'n' <
   * 'r' < 's'.
   */
  public static final int exo_notification_fastforward = 0x7f0800f7;

  public static final int exo_notification_next = 0x7f0800f8;

  public static final int exo_notification_pause = 0x7f0800f9;

  public static final int exo_notification_play = 0x7f0800fa;

  public static final int exo_notification_previous = 0x7f0800fb;

  public static final int exo_notification_rewind = 0x7f0800fc;

  public static final int exo_notification_small_icon = 0x7f0800fd;

  public static final int exo_notification_stop = 0x7f0800fe;

  public static final int exo_rounded_rectangle = 0x7f0800ff;

  public static final int exo_styled_controls_audiotrack = 0x7f080100;

  public static final int exo_styled_controls_check = 0x7f080101;

  public static final int exo_styled_controls_fastforward = 0x7f080102;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f080103;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f080104;

  public static final int exo_styled_controls_next = 0x7f080105;

  /**
   * overflow_hide precedes overflow_show because 'h' (104) is less than 's' (115). The pause and
   * play entries that follow are ordered by their second letter, 'a' before 'l'.
   */
  public static final int exo_styled_controls_overflow_hide = 0x7f080106;

  public static final int exo_styled_controls_overflow_show = 0x7f080107;

  public static final int exo_styled_controls_pause = 0x7f080108;

  public static final int exo_styled_controls_play = 0x7f080109;

  public static final int exo_styled_controls_previous = 0x7f08010a;

  public static final int exo_styled_controls_repeat_all = 0x7f08010b;

  public static final int exo_styled_controls_repeat_off = 0x7f08010c;

  public static final int exo_styled_controls_repeat_one = 0x7f08010d;

  public static final int exo_styled_controls_rewind = 0x7f08010e;

  public static final int exo_styled_controls_settings = 0x7f08010f;

  public static final int exo_styled_controls_shuffle_off = 0x7f080110;

  public static final int exo_styled_controls_shuffle_on = 0x7f080111;

  public static final int exo_styled_controls_speed = 0x7f080112;

  public static final int exo_styled_controls_subtitle_off = 0x7f080113;

  public static final int exo_styled_controls_subtitle_on = 0x7f080114;

  public static final int exo_styled_controls_vr = 0x7f080115;

  /**
   * gif_recording takes the smallest of the three recording ids by the prefix rule. _black
   * precedes _white by first letter.
   */
  public static final int gif_recording = 0x7f080116;

  public static final int gif_recording_black = 0x7f080117;

  public static final int gif_recording_white = 0x7f080118;

  public static final int gif_wave_white = 0x7f080119;

  /**
   * head_default separates the gif_ and ic_ entries because 'e' follows 'c' and 'i' follows 'h' in
   * character order.
   */
  public static final int head_default = 0x7f08011a;

  /**
   * The ic_ run covers 0x7f08011b through ic_unselected at 0x7f08013f, so 0x13f - 0x11b + 1 = 37
   * entries. Every ic_ name precedes every icon_ name because '_' (95) is less than 'o' (111).
   */
  public static final int ic_call_answer = 0x7f08011b;

  /**
   * The _low and _video suffixes sort after the bare name by the prefix rule. ic_call_answer_low
   * precedes ic_call_answer_video because 'l' is less than 'v'.
   */
  public static final int ic_call_answer_low = 0x7f08011c;

  public static final int ic_call_answer_video = 0x7f08011d;

  public static final int ic_call_answer_video_low = 0x7f08011e;

  public static final int ic_call_decline = 0x7f08011f;

  public static final int ic_call_decline_low = 0x7f080120;

  public static final int ic_clock_black_24dp = 0x7f080121;

  public static final int ic_default_avatar = 0x7f080122;

  public static final int ic_keyboard_black_24dp = 0x7f080123;

  public static final int ic_launcher = 0x7f080124;

  public static final int ic_launcher_background = 0x7f080125;

  public static final int ic_launcher_foreground = 0x7f080126;

  /**
   * ic_m3_ precedes ic_mtrl_ because '3' (51) is less than 't' (116) at the second character after
   * ic_.
   */
  public static final int ic_m3_chip_check = 0x7f080127;

  public static final int ic_m3_chip_checked_circle = 0x7f080128;

  public static final int ic_m3_chip_close = 0x7f080129;

  public static final int ic_mtrl_checked_circle = 0x7f08012a;

  public static final int ic_mtrl_chip_checked_black = 0x7f08012b;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08012c;

  public static final int ic_mtrl_chip_close_circle = 0x7f08012d;

  /**
   * ic_palyer_ names are used as they stand. They sort before ic_pause because "pal" and "pau"
   * differ at 'l' (108) versus 'u' (117).
   */
  public static final int ic_palyer_brightness = 0x7f08012e;

  public static final int ic_palyer_share = 0x7f08012f;

  public static final int ic_palyer_volume = 0x7f080130;

  public static final int ic_pause = 0x7f080131;

  public static final int ic_play_arrow = 0x7f080132;

  public static final int ic_player_back = 0x7f080133;

  public static final int ic_player_center_start = 0x7f080134;

  public static final int ic_player_enlarge = 0x7f080135;

  public static final int ic_player_pause = 0x7f080136;

  public static final int ic_player_replay = 0x7f080137;

  public static final int ic_player_shrink = 0x7f080138;

  public static final int ic_player_start = 0x7f080139;

  public static final int ic_selected = 0x7f08013a;

  /**
   * The skip entries pair _off then _on for next and then prev. 'f' (102) precedes 'n' (110), and
   * "next" precedes "prev".
   */
  public static final int ic_skip_next_off = 0x7f08013b;

  public static final int ic_skip_next_on = 0x7f08013c;

  public static final int ic_skip_prev_off = 0x7f08013d;

  public static final int ic_skip_prev_on = 0x7f08013e;

  public static final int ic_unselected = 0x7f08013f;

  /**
   * The icon_ run covers 0x7f080140 through icon_wxcom at 0x7f080179, so 0x179 - 0x140 + 1 = 58
   * entries.
   */
  public static final int icon_add_photo = 0x7f080140;

  public static final int icon_add_to_new_word_book = 0x7f080141;

  public static final int icon_add_word_book = 0x7f080142;

  public static final int icon_added_to_new_word_book = 0x7f080143;

  public static final int icon_answer_error = 0x7f080144;

  public static final int icon_answer_right = 0x7f080145;

  public static final int icon_book_bg = 0x7f080146;

  public static final int icon_call_phone = 0x7f080147;

  public static final int icon_camera = 0x7f080148;

  public static final int icon_close = 0x7f080149;

  /**
   * icon_close_66 sorts directly after icon_close by the prefix rule. It comes before
   * icon_close_back because '6' (54) is less than 'b' (98).
   */
  public static final int icon_close_66 = 0x7f08014a;

  public static final int icon_close_back = 0x7f08014b;

  public static final int icon_close_gray_big = 0x7f08014c;

  public static final int icon_delete_gray_60 = 0x7f08014d;

  public static final int icon_evaluation = 0x7f08014e;

  public static final int icon_evaluation_enabled = 0x7f08014f;

  /**
   * icon_evaluation_enabled precedes icon_evaluation_idel because 'e' is less than 'i'. Both
   * follow the bare icon_evaluation by the prefix rule.
   */
  public static final int icon_evaluation_idel = 0x7f080150;

  public static final int icon_fold_dialog = 0x7f080151;

  public static final int icon_install = 0x7f080152;

  public static final int icon_internet = 0x7f080153;

  public static final int icon_last_article = 0x7f080154;

  public static final int icon_logo = 0x7f080155;

  public static final int icon_mac = 0x7f080156;

  public static final int icon_microphone = 0x7f080157;

  public static final int icon_next_article = 0x7f080158;

  public static final int icon_open = 0x7f080159;

  public static final int icon_open_back = 0x7f08015a;

  public static final int icon_open_orange = 0x7f08015b;

  public static final int icon_paper_right = 0x7f08015c;

  /**
   * The three icon_paper_score_right_ colours take consecutive ids in the order green, red, yellow
   * because 'g' < 'r' < 'y'.
   */
  public static final int icon_paper_score_right_green = 0x7f08015d;

  public static final int icon_paper_score_right_red = 0x7f08015e;

  public static final int icon_paper_score_right_yellow = 0x7f08015f;

  public static final int icon_pause_back = 0x7f080160;

  public static final int icon_phone = 0x7f080161;

  public static final int icon_pic_del = 0x7f080162;

  public static final int icon_play_back = 0x7f080163;

  public static final int icon_play_src_audio = 0x7f080164;

  public static final int icon_qq = 0x7f080165;

  public static final int icon_read_write = 0x7f080166;

  public static final int icon_return = 0x7f080167;

  public static final int icon_share = 0x7f080168;

  /**
   * The speech suffixes are ordered as text. "075" leads because '0' < '1', "10" precedes "125"
   * because '0' < '2', and "125" precedes "15" because '2' < '5'. The ids 0x7f080169 through
   * 0x7f08016d follow that order.
   */
  public static final int icon_speech_075_back = 0x7f080169;

  public static final int icon_speech_10_back = 0x7f08016a;

  public static final int icon_speech_125_back = 0x7f08016b;

  public static final int icon_speech_15_back = 0x7f08016c;

  public static final int icon_speech_175_back = 0x7f08016d;

  public static final int icon_splash = 0x7f08016e;

  public static final int icon_splash_title = 0x7f08016f;

  public static final int icon_start_recording = 0x7f080170;

  public static final int icon_switch_pronunciation = 0x7f080171;

  public static final int icon_task_no_class = 0x7f080172;

  public static final int icon_text_size_back = 0x7f080173;

  public static final int icon_update_back = 0x7f080174;

  public static final int icon_wechat = 0x7f080175;

  public static final int icon_window = 0x7f080176;

  public static final int icon_word_master = 0x7f080177;

  public static final int icon_word_play = 0x7f080178;

  public static final int icon_wxcom = 0x7f080179;

  /**
   * img_placeholder falls between the icon_ and m3_ entries because 'm' (109) follows 'c' (99)
   * after the leading "i".
   */
  public static final int img_placeholder = 0x7f08017a;

  /**
   * The m3_ entries come before material_ because '3' (51) is less than 'a' (97) at the second
   * character.
   */
  public static final int m3_appbar_background = 0x7f08017b;

  public static final int m3_popupmenu_background_overlay = 0x7f08017c;

  public static final int m3_radiobutton_ripple = 0x7f08017d;

  public static final int m3_selection_control_ripple = 0x7f08017e;

  public static final int m3_tabs_background = 0x7f08017f;

  public static final int m3_tabs_line_indicator = 0x7f080180;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080181;

  public static final int m3_tabs_transparent_background = 0x7f080182;

  /**
   * After material_cursor_drawable, the material_ic_ names run from calendar to menu arrows. The
   * keyboard arrows are ordered left, next, previous, right by first letter.
   */
  public static final int material_cursor_drawable = 0x7f080183;

  public static final int material_ic_calendar_black_24dp = 0x7f080184;

  public static final int material_ic_clear_black_24dp = 0x7f080185;

  public static final int material_ic_edit_black_24dp = 0x7f080186;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080187;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080188;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080189;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08018a;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08018b;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08018c;

  /**
   * The md_ names follow material_ because 'd' (100) is greater than 'a' (97) at the second
   * character. Each _dark variant directly follows its plain name by the prefix rule.
   */
  public static final int md_btn_selected = 0x7f08018d;

  public static final int md_btn_selected_dark = 0x7f08018e;

  public static final int md_btn_selector = 0x7f08018f;

  public static final int md_btn_selector_dark = 0x7f080190;

  public static final int md_btn_selector_ripple = 0x7f080191;

  public static final int md_btn_selector_ripple_dark = 0x7f080192;

  public static final int md_btn_shape = 0x7f080193;

  public static final int md_item_selected = 0x7f080194;

  public static final int md_item_selected_dark = 0x7f080195;

  public static final int md_nav_back = 0x7f080196;

  public static final int md_selector = 0x7f080197;

  public static final int md_selector_dark = 0x7f080198;

  public static final int md_transparent = 0x7f080199;

  /**
   * The mtrl_ entries follow md_ because 't' (116) is greater than 'd' (100) at the second
   * character.
   */
  public static final int mtrl_dialog_background = 0x7f08019a;

  public static final int mtrl_dropdown_arrow = 0x7f08019b;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08019c;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08019d;

  public static final int mtrl_ic_cancel = 0x7f08019e;

  public static final int mtrl_ic_error = 0x7f08019f;

  public static final int mtrl_navigation_bar_item_background = 0x7f0801a0;

  public static final int mtrl_popupmenu_background = 0x7f0801a1;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0801a2;

  public static final int mtrl_tabs_default_indicator = 0x7f0801a3;

  /**
   * navigation_empty_icon precedes the notification entries because 'a' is less than 'o' at the
   * second character.
   */
  public static final int navigation_empty_icon = 0x7f0801a4;

  /**
   * The notification_ names all precede notify_panel_notification_icon_bg because "notifi" and
   * "notify" differ at 'i' (105) versus 'y' (121).
   */
  public static final int notification_action_background = 0x7f0801a5;

  public static final int notification_bg = 0x7f0801a6;

  public static final int notification_bg_low = 0x7f0801a7;

  public static final int notification_bg_low_normal = 0x7f0801a8;

  public static final int notification_bg_low_pressed = 0x7f0801a9;

  public static final int notification_bg_normal = 0x7f0801aa;

  public static final int notification_bg_normal_pressed = 0x7f0801ab;

  public static final int notification_icon_background = 0x7f0801ac;

  public static final int notification_template_icon_bg = 0x7f0801ad;

  public static final int notification_template_icon_low_bg = 0x7f0801ae;

  public static final int notification_tile_bg = 0x7f0801af;

  public static final int notify_panel_notification_icon_bg = 0x7f0801b0;

  /**
   * The pb_ entries run from pb_change at 0x7f0801b1 to pb_vertical_yellow at 0x7f0801b8, so eight
   * ids. The horizontal names precede the vertical ones because 'h' < 'v'.
   */
  public static final int pb_change = 0x7f0801b1;

  public static final int pb_horizontal = 0x7f0801b2;

  public static final int pb_horizontal_blue = 0x7f0801b3;

  public static final int pb_horizontal_donwload = 0x7f0801b4;

  public static final int pb_horizontal_orange_black_10 = 0x7f0801b5;

  public static final int pb_vertical_green = 0x7f0801b6;

  public static final int pb_vertical_red = 0x7f0801b7;

  public static final int pb_vertical_yellow = 0x7f0801b8;

  /**
   * player_mask_bottom precedes player_mask_top because 'b' is less than 't', so the two take
   * adjacent ids 0x7f0801b9 and 0x7f0801ba.
   */
  public static final int player_mask_bottom = 0x7f0801b9;

  public static final int player_mask_top = 0x7f0801ba;

  public static final int progressbar_style = 0x7f0801bb;

  /**
   * The record_ entries are ordered original_play, play_idle, playing. "play_" precedes "playi"
   * because '_' (95) is less than 'i' (105).
   */
  public static final int record_original_play = 0x7f0801bc;

  public static final int record_play_idle = 0x7f0801bd;

  public static final int record_playing = 0x7f0801be;

  public static final int ripple = 0x7f0801bf;

  /**
   * The seek_ names follow the prefix rule twice. seek_progress precedes seek_progress_orange, and
   * seek_thumb precedes its _normal and _pressed variants.
   */
  public static final int seek_progress = 0x7f0801c0;

  public static final int seek_progress_orange = 0x7f0801c1;

  public static final int seek_thumb = 0x7f0801c2;

  public static final int seek_thumb_normal = 0x7f0801c3;

  public static final int seek_thumb_pressed = 0x7f0801c4;

  /**
   * select_change_clarity precedes every selector_ name because after "select" the next characters
   * are '_' (95) and 'o' (111).
   */
  public static final int select_change_clarity = 0x7f0801c5;

  public static final int selector_blue_radius_20 = 0x7f0801c6;

  public static final int selector_choice = 0x7f0801c7;

  public static final int selector_orange_radius_20 = 0x7f0801c8;

  public static final int selector_orange_radius_23 = 0x7f0801c9;

  public static final int selector_red_radius_20 = 0x7f0801ca;

  /**
   * selector_score_star comes last among the selectors because 's' (115) is greater than 'r' (114)
   * in selector_red_radius_20.
   */
  public static final int selector_score_star = 0x7f0801cb;

  public static final int shape_ripple = 0x7f0801cc;

  public static final int sound_black = 0x7f0801cd;

  public static final int star_gray = 0x7f0801ce;

  public static final int star_light = 0x7f0801cf;

  /**
   * The test_ entries precede toast_bg because 'e' is less than 'o' at the second character.
   */
  public static final int test_custom_background = 0x7f0801d0;

  public static final int test_level_drawable = 0x7f0801d1;

  public static final int toast_bg = 0x7f0801d2;

  public static final int tooltip_frame_dark = 0x7f0801d3;

  /**
   * tooltip_frame_light holds the highest id, 0x7f0801d4. The offset 0x1d4 - 0x7 = 461 makes it
   * the 462nd and final entry.
   */
  public static final int tooltip_frame_light = 0x7f0801d4;

  /**
   * The private constructor is the class's only constructor, so no other class can create an
   * instance. The fields are all static, so an instance would carry nothing.
   */
  private R$drawable() {}
}
