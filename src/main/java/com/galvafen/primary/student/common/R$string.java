/*
 * Gives each named piece of text a fixed int identifier, so other code can refer to a string entry
 * by a field such as cancel or retry and pass the number along instead of the text. Every field is
 * public, static and final, so the class holds no changing state and needs no particular call
 * order. Most identifiers come from constant initializers on their declarations. Nine are blank
 * finals filled in by the static block, which changes how other classes read them. There are no
 * methods, and the private constructor leaves static field reads as the only way in.
 */
package com.galvafen.primary.student.common;

/**
 * No two fields here share a value, so each name maps to exactly one identifier. A new entry has
 * to take a number that no declaration uses and that no assignment in the static block uses
 * either; otherwise two names would resolve to the same entry. Both places have to be checked,
 * because the static block fills values that lie inside the main run of numbers.
 */
public final class R$string {
    /**
     * A field with a constant initializer, like this one, is a compile-time constant. Java copies
     * the number straight into every class that reads it, so changing a value here reaches callers
     * only after they are recompiled. It also means these fields may be used as switch case labels
     * or annotation element values. From here the values mostly climb by one per line: 2131886093,
     * 2131886094, 2131886095, and so on.
     */
    public static final int abc_action_bar_home_description = 2131886093;
    public static final int abc_action_bar_up_description = 2131886094;
    public static final int abc_action_menu_overflow_description = 2131886095;
    public static final int abc_action_mode_done = 2131886096;
    /**
     * Ordering by value matches ordering by name compared character by character.
     * abc_activity_chooser_view_see_all (2131886097) comes before
     * abc_activitychooserview_choose_application (2131886098) because '_' has a lower character
     * code than 'c' at the first position where the two names differ.
     */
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
     * 2131886120 is skipped between abc_toolbar_collapse_description (2131886119) and this field
     * because add_word_book takes it in the static block. By name, add_word_book also falls
     * between the two, since "abc" sorts before "add" and "add" before "and".
     */
    public static final int androidx_startup = 2131886121;
    public static final int answer = 2131886122;
    public static final int answer_again = 2131886123;
    public static final int answer_cancel = 2131886124;
    public static final int answer_error = 2131886125;
    public static final int answer_failed_with_network = 2131886126;
    public static final int answer_retry = 2131886127;
    public static final int answer_subject = 2131886128;
    public static final int app_name = 2131886129;
    public static final int appbar_scrolling_view_behavior = 2131886130;
    public static final int area_limit = 2131886131;
    public static final int audio_break_down = 2131886132;
    public static final int audio_complete = 2131886133;
    public static final int audio_play_error = 2131886134;
    public static final int audio_playing = 2131886135;
    public static final int bind_phone_num = 2131886136;
    public static final int bottom_sheet_behavior = 2131886137;
    public static final int bottomsheet_action_expand_halfway = 2131886138;
    public static final int brvah_load_complete = 2131886139;
    public static final int brvah_load_end = 2131886140;
    public static final int brvah_load_failed = 2131886141;
    public static final int brvah_loading = 2131886142;
    public static final int call_notification_answer_action = 2131886143;
    public static final int call_notification_answer_video_action = 2131886144;
    public static final int call_notification_decline_action = 2131886145;
    public static final int call_notification_hang_up_action = 2131886146;
    public static final int call_notification_incoming_text = 2131886147;
    public static final int call_notification_ongoing_text = 2131886148;
    public static final int call_notification_screening_text = 2131886149;
    public static final int call_phone = 2131886150;
    public static final int cancel = 2131886151;
    public static final int cancel_play_audio = 2131886152;
    public static final int change_area = 2131886153;
    public static final int change_pwd = 2131886154;
    public static final int change_pwd_failed = 2131886155;
    public static final int change_pwd_succeed = 2131886156;
    public static final int character_counter_content_description = 2131886157;
    public static final int character_counter_overflowed_content_description = 2131886158;
    public static final int character_counter_pattern = 2131886159;
    public static final int check_network = 2131886160;
    public static final int chip_text = 2131886161;
    public static final int choice_not = 2131886162;
    public static final int choose_city = 2131886163;
    public static final int choose_grade = 2131886164;
    public static final int choose_province = 2131886165;
    public static final int clear = 2131886166;
    public static final int clear_text_end_icon_content_description = 2131886167;
    public static final int click_me_to_retry = 2131886168;
    public static final int click_to_review = 2131886169;
    public static final int close_dialog = 2131886170;
    public static final int code_input_limit = 2131886171;
    public static final int code_send_succeed = 2131886172;
    public static final int code_waiting_part = 2131886173;
    public static final int complete = 2131886174;
    public static final int confirm = 2131886175;
    /**
     * confirm (2131886175) is followed here by 2131886177 because confirm_common holds 2131886176
     * through the static block. The shorter name confirm sorts before confirm_common, which in
     * turn sorts before continue_exam, so the values line up with the names.
     */
    public static final int continue_exam = 2131886177;
    public static final int copy = 2131886178;
    public static final int default_filedownloader_notification_content = 2131886180;
    public static final int default_filedownloader_notification_title = 2131886181;
    public static final int don_it_save = 2131886182;
    /**
     * The jump from don_it_save (2131886182) to 2131886185 is filled by download_canceled
     * (2131886183) and download_failed (2131886184), both assigned in the static block. "don_"
     * sorts before "dow" because '_' has a lower code than 'w'.
     */
    public static final int empty = 2131886185;
    public static final int empty_place_holder = 2131886186;
    public static final int engine_initialize_failed = 2131886187;
    public static final int engine_initializing = 2131886188;
    public static final int enter_valid_code = 2131886189;
    public static final int error_hint = 2131886190;
    public static final int error_icon_content_description = 2131886191;
    public static final int evaluating_fail = 2131886192;
    public static final int exam_evaluate_failed = 2131886193;
    /**
     * The exo_ entries run without a break from 2131886194 here to 2131886244 at
     * exo_track_unknown, which is 51 fields holding 51 consecutive values.
     */
    public static final int exo_controls_cc_disabled_description = 2131886194;
    public static final int exo_controls_cc_enabled_description = 2131886195;
    public static final int exo_controls_custom_playback_speed = 2131886196;
    public static final int exo_controls_fastforward_description = 2131886197;
    public static final int exo_controls_fullscreen_enter_description = 2131886198;
    public static final int exo_controls_fullscreen_exit_description = 2131886199;
    public static final int exo_controls_hide = 2131886200;
    public static final int exo_controls_next_description = 2131886201;
    public static final int exo_controls_overflow_hide_description = 2131886202;
    public static final int exo_controls_overflow_show_description = 2131886203;
    public static final int exo_controls_pause_description = 2131886204;
    public static final int exo_controls_play_description = 2131886205;
    public static final int exo_controls_playback_speed = 2131886206;
    public static final int exo_controls_playback_speed_normal = 2131886207;
    public static final int exo_controls_previous_description = 2131886208;
    public static final int exo_controls_repeat_all_description = 2131886209;
    public static final int exo_controls_repeat_off_description = 2131886210;
    public static final int exo_controls_repeat_one_description = 2131886211;
    public static final int exo_controls_rewind_description = 2131886212;
    public static final int exo_controls_seek_bar_description = 2131886213;
    public static final int exo_controls_settings_description = 2131886214;
    public static final int exo_controls_show = 2131886215;
    public static final int exo_controls_shuffle_off_description = 2131886216;
    public static final int exo_controls_shuffle_on_description = 2131886217;
    public static final int exo_controls_stop_description = 2131886218;
    public static final int exo_controls_time_placeholder = 2131886219;
    public static final int exo_controls_vr_description = 2131886220;
    public static final int exo_download_completed = 2131886221;
    public static final int exo_download_description = 2131886222;
    public static final int exo_download_downloading = 2131886223;
    public static final int exo_download_failed = 2131886224;
    public static final int exo_download_notification_channel_name = 2131886225;
    public static final int exo_download_removing = 2131886226;
    public static final int exo_item_list = 2131886227;
    public static final int exo_track_bitrate = 2131886228;
    public static final int exo_track_mono = 2131886229;
    public static final int exo_track_resolution = 2131886230;
    public static final int exo_track_role_alternate = 2131886231;
    public static final int exo_track_role_closed_captions = 2131886232;
    public static final int exo_track_role_commentary = 2131886233;
    public static final int exo_track_role_supplementary = 2131886234;
    public static final int exo_track_selection_auto = 2131886235;
    public static final int exo_track_selection_none = 2131886236;
    public static final int exo_track_selection_title_audio = 2131886237;
    public static final int exo_track_selection_title_text = 2131886238;
    public static final int exo_track_selection_title_video = 2131886239;
    public static final int exo_track_stereo = 2131886240;
    public static final int exo_track_surround = 2131886241;
    /**
     * When one name is a prefix of another, the shorter name sorts first. So exo_track_surround
     * (2131886241) precedes exo_track_surround_5_point_1 (2131886242), which precedes
     * exo_track_surround_7_point_1 (2131886243) because '5' sorts before '7'.
     */
    public static final int exo_track_surround_5_point_1 = 2131886242;
    public static final int exo_track_surround_7_point_1 = 2131886243;
    public static final int exo_track_unknown = 2131886244;
    public static final int exposed_dropdown_menu_content_description = 2131886245;
    public static final int eye_protection_disabled = 2131886246;
    public static final int eye_protection_enabled = 2131886247;
    public static final int eye_protection_hint = 2131886248;
    public static final int eye_protection_open_failed = 2131886249;
    public static final int eye_tip = 2131886250;
    public static final int fab_transformation_scrim_behavior = 2131886251;
    public static final int fab_transformation_sheet_behavior = 2131886252;
    public static final int feed_back_hint_prefix = 2131886253;
    public static final int feed_back_hint_suffix = 2131886254;
    public static final int feed_back_photo_title = 2131886255;
    public static final int feed_back_title = 2131886256;
    public static final int feed_hint = 2131886257;
    public static final int feed_submit = 2131886258;
    public static final int feedback = 2131886259;
    public static final int feedback_content_empty = 2131886260;
    public static final int feedback_history = 2131886261;
    public static final int feedback_max_pic_count = 2131886262;
    public static final int feedback_pic_count_ending = 2131886263;
    public static final int feedback_pic_count_prefix = 2131886264;
    public static final int feedback_submit_processing = 2131886265;
    public static final int feedback_thx = 2131886266;
    public static final int find_pwd = 2131886267;
    public static final int get_paper_fail = 2131886268;
    public static final int get_word_fail = 2131886269;
    public static final int grade = 2131886270;
    public static final int grade_limit = 2131886271;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886272;
    public static final int hours_ago = 2131886273;
    public static final int icon_content_description = 2131886274;
    public static final int ijkplayer_dummy = 2131886275;
    public static final int install_permission_denied = 2131886276;
    public static final int install_permission_hint = 2131886277;
    public static final int item_view_role_description = 2131886278;
    public static final int just_now = 2131886279;
    public static final int know = 2131886280;
    public static final int load_score_failed = 2131886281;
    public static final int login = 2131886282;
    public static final int login_code_empty = 2131886283;
    public static final int login_need_set_area = 2131886284;
    public static final int login_need_set_code = 2131886285;
    public static final int login_need_set_pwd = 2131886286;
    public static final int login_need_set_school = 2131886287;
    public static final int login_phone_empty = 2131886288;
    public static final int login_privacy_policy = 2131886289;
    public static final int login_pwd_empty = 2131886290;
    public static final int login_succeed = 2131886291;
    /**
     * The m3_ fields (2131886292 to 2131886316) come before the material_ ones (from 2131886317)
     * because the digit '3' has a lower character code than the letter 'a'.
     */
    public static final int m3_ref_typeface_brand_display_regular = 2131886292;
    public static final int m3_ref_typeface_brand_medium = 2131886293;
    public static final int m3_ref_typeface_brand_regular = 2131886294;
    public static final int m3_ref_typeface_plain_medium = 2131886295;
    public static final int m3_ref_typeface_plain_regular = 2131886296;
    public static final int m3_sys_motion_easing_accelerated = 2131886297;
    public static final int m3_sys_motion_easing_decelerated = 2131886298;
    public static final int m3_sys_motion_easing_emphasized = 2131886299;
    public static final int m3_sys_motion_easing_linear = 2131886300;
    public static final int m3_sys_motion_easing_standard = 2131886301;
    public static final int m3_sys_typescale_body_large_font = 2131886302;
    public static final int m3_sys_typescale_body_medium_font = 2131886303;
    public static final int m3_sys_typescale_body_small_font = 2131886304;
    public static final int m3_sys_typescale_display_large_font = 2131886305;
    public static final int m3_sys_typescale_display_medium_font = 2131886306;
    public static final int m3_sys_typescale_display_small_font = 2131886307;
    public static final int m3_sys_typescale_headline_large_font = 2131886308;
    public static final int m3_sys_typescale_headline_medium_font = 2131886309;
    public static final int m3_sys_typescale_headline_small_font = 2131886310;
    public static final int m3_sys_typescale_label_large_font = 2131886311;
    public static final int m3_sys_typescale_label_medium_font = 2131886312;
    public static final int m3_sys_typescale_label_small_font = 2131886313;
    public static final int m3_sys_typescale_title_large_font = 2131886314;
    public static final int m3_sys_typescale_title_medium_font = 2131886315;
    public static final int m3_sys_typescale_title_small_font = 2131886316;
    public static final int material_clock_display_divider = 2131886317;
    public static final int material_clock_toggle_content_description = 2131886318;
    public static final int material_hour_selection = 2131886319;
    public static final int material_hour_suffix = 2131886320;
    public static final int material_minute_selection = 2131886321;
    public static final int material_minute_suffix = 2131886322;
    public static final int material_motion_easing_accelerated = 2131886323;
    public static final int material_motion_easing_decelerated = 2131886324;
    public static final int material_motion_easing_emphasized = 2131886325;
    public static final int material_motion_easing_linear = 2131886326;
    public static final int material_motion_easing_standard = 2131886327;
    public static final int material_slider_range_end = 2131886328;
    public static final int material_slider_range_start = 2131886329;
    public static final int material_timepicker_am = 2131886330;
    public static final int material_timepicker_clock_mode_description = 2131886331;
    public static final int material_timepicker_hour = 2131886332;
    public static final int material_timepicker_minute = 2131886333;
    public static final int material_timepicker_pm = 2131886334;
    public static final int material_timepicker_select_time = 2131886335;
    public static final int material_timepicker_text_input_mode_description = 2131886336;
    public static final int minutes_ago = 2131886337;
    public static final int mobile_code_hint = 2131886338;
    public static final int mobile_phone_hint = 2131886339;
    public static final int msg_code = 2131886340;
    public static final int msg_get_code = 2131886341;
    /**
     * mtrl_badge_numberless_content_description takes 2131886342, right after msg_get_code
     * (2131886341), because "ms" sorts before "mt".
     */
    public static final int mtrl_badge_numberless_content_description = 2131886342;
    public static final int mtrl_chip_close_icon_content_description = 2131886343;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886344;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886345;
    public static final int mtrl_picker_a11y_next_month = 2131886346;
    public static final int mtrl_picker_a11y_prev_month = 2131886347;
    public static final int mtrl_picker_announce_current_selection = 2131886348;
    public static final int mtrl_picker_cancel = 2131886349;
    public static final int mtrl_picker_confirm = 2131886350;
    public static final int mtrl_picker_date_header_selected = 2131886351;
    public static final int mtrl_picker_date_header_title = 2131886352;
    public static final int mtrl_picker_date_header_unselected = 2131886353;
    public static final int mtrl_picker_day_of_week_column_header = 2131886354;
    public static final int mtrl_picker_invalid_format = 2131886355;
    public static final int mtrl_picker_invalid_format_example = 2131886356;
    public static final int mtrl_picker_invalid_format_use = 2131886357;
    public static final int mtrl_picker_invalid_range = 2131886358;
    public static final int mtrl_picker_navigate_to_year_description = 2131886359;
    public static final int mtrl_picker_out_of_range = 2131886360;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886361;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886362;
    public static final int mtrl_picker_range_header_selected = 2131886363;
    public static final int mtrl_picker_range_header_title = 2131886364;
    public static final int mtrl_picker_range_header_unselected = 2131886365;
    public static final int mtrl_picker_save = 2131886366;
    public static final int mtrl_picker_text_input_date_hint = 2131886367;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886368;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886369;
    public static final int mtrl_picker_text_input_day_abbr = 2131886370;
    public static final int mtrl_picker_text_input_month_abbr = 2131886371;
    public static final int mtrl_picker_text_input_year_abbr = 2131886372;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886373;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886374;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886375;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886376;
    public static final int mtrl_timepicker_confirm = 2131886377;
    public static final int network_distracted = 2131886378;
    public static final int open_gallery_failed = 2131886379;
    /**
     * After open_gallery_failed (2131886379), this field jumps to 2131886382. The two values in
     * between come from the static block: paper_download_start_suffix (2131886380) and
     * paper_download_succeed (2131886381). Both sort earlier because "paper_download_" is below
     * "paper_downloadi", '_' being lower than 'i'.
     */
    public static final int paper_downloading = 2131886382;
    public static final int paper_downloading_hint = 2131886383;
    /**
     * In the same way, 2131886384 and 2131886385, between paper_downloading_hint (2131886383) and
     * this field, belong to paper_unzip_failed and paper_unzip_failed_resource_error in the static
     * block.
     */
    public static final int paper_unzipping = 2131886386;
    public static final int paper_unzipping_hint = 2131886387;
    public static final int params_error = 2131886388;
    public static final int password_length = 2131886389;
    public static final int password_toggle_content_description = 2131886390;
    public static final int path_password_eye = 2131886391;
    public static final int path_password_eye_mask_strike_through = 2131886392;
    public static final int path_password_eye_mask_visible = 2131886393;
    public static final int path_password_strike_through = 2131886394;
    public static final int pause = 2131886395;
    public static final int pc_answer = 2131886396;
    public static final int pc_ask = 2131886397;
    public static final int phone_number = 2131886398;
    public static final int phone_number_invalid = 2131886399;
    public static final int pic_answer_invalid = 2131886400;
    public static final int play_original = 2131886401;
    public static final int play_sound = 2131886402;
    public static final int play_video = 2131886403;
    public static final int playing = 2131886404;
    public static final int please_wait = 2131886405;
    public static final int plz_select = 2131886406;
    public static final int points = 2131886407;
    public static final int practice_back = 2131886408;
    public static final int practice_exit = 2131886409;
    public static final int practice_exit_hint = 2131886410;
    public static final int practice_forward = 2131886411;
    public static final int practice_play = 2131886412;
    public static final int prepare = 2131886413;
    public static final int prepare_audio = 2131886414;
    public static final int prepare_play = 2131886415;
    public static final int processing = 2131886416;
    public static final int processing_toast = 2131886417;
    public static final int pwd = 2131886418;
    public static final int pwd_made_up = 2131886419;
    public static final int read_ref_text_invalid = 2131886420;
    public static final int read_subject = 2131886421;
    public static final int record_failed = 2131886422;
    public static final int recording = 2131886423;
    public static final int redo_question = 2131886424;
    public static final int remove_feedback_message = 2131886425;
    public static final int remove_feedback_succeed = 2131886426;
    public static final int replace_school = 2131886427;
    public static final int request_full_permissions = 2131886428;
    public static final int reset_pwd = 2131886429;
    public static final int reset_pwd_failed = 2131886430;
    public static final int reset_pwd_succeed = 2131886431;
    public static final int resource_breakdown = 2131886433;
    /**
     * resource_breakdown is 2131886433 and this field is 2131886435. The value between them,
     * 2131886434, is resource_download_address_exception from the static block.
     */
    public static final int resource_downloading = 2131886435;
    public static final int resource_error = 2131886436;
    public static final int resource_error_exit_message = 2131886437;
    public static final int resource_error_unable_to_play = 2131886438;
    public static final int resource_updated = 2131886439;
    public static final int result_score = 2131886440;
    public static final int retell_answer_invalid = 2131886441;
    public static final int retry = 2131886442;
    public static final int role_answer_invalid = 2131886444;
    public static final int role_key_invalid = 2131886445;
    public static final int save_finish = 2131886446;
    /**
     * score (2131886447) precedes score_bad (2131886448), score_failed (2131886449) and score_good
     * (2131886450), because a name that is a prefix of another sorts first.
     */
    public static final int score = 2131886447;
    public static final int score_bad = 2131886448;
    public static final int score_failed = 2131886449;
    public static final int score_good = 2131886450;
    public static final int search_menu_title = 2131886451;
    public static final int set_pwd = 2131886452;
    public static final int set_pwd_empty = 2131886453;
    public static final int set_pwd_failed = 2131886454;
    public static final int set_pwd_succeed = 2131886455;
    public static final int skip_text = 2131886456;
    public static final int start_exam = 2131886457;
    public static final int start_record = 2131886458;
    public static final int status_bar_notification_info_overflow = 2131886459;
    public static final int step_prepare = 2131886460;
    public static final int stu_answer = 2131886461;
    public static final int stu_ask = 2131886462;
    public static final int task_clear_score_hint = 2131886463;
    public static final int task_expired = 2131886464;
    /**
     * uploading, at 2131886466, holds the highest value in the class. The declarations below it
     * start again from lower numbers.
     */
    public static final int uploading = 2131886466;
    /**
     * The __picker_ fields are declared last among the constants yet hold the lowest values,
     * 2131886080 to 2131886092, ending just below abc_action_bar_home_description (2131886093). In
     * character-code order '_' comes before lowercase letters, so these names sort first. Where a
     * field is declared has no effect on its value.
     */
    public static final int __picker_all_image = 2131886080;
    public static final int __picker_cancel = 2131886081;
    public static final int __picker_confirm_to_delete = 2131886082;
    public static final int __picker_delete = 2131886083;
    public static final int __picker_deleted_a_photo = 2131886084;
    public static final int __picker_done = 2131886085;
    public static final int __picker_done_with_count = 2131886086;
    public static final int __picker_image_count = 2131886087;
    public static final int __picker_image_index = 2131886088;
    public static final int __picker_over_max_count_tips = 2131886089;
    public static final int __picker_title = 2131886090;
    public static final int __picker_undo = 2131886091;
    public static final int __picker_yes = 2131886092;
    /**
     * These are blank finals, so Java requires each one to be assigned exactly once in the static
     * block. Dropping an assignment or adding a second one fails to compile. Their values sit
     * inside the main sequence, for example add_word_book at 2131886120.
     */
    public static final int add_word_book;
    public static final int confirm_common;
    public static final int download_canceled;
    public static final int download_failed;
    public static final int paper_download_start_suffix;
    public static final int paper_download_succeed;
    public static final int paper_unzip_failed;
    public static final int paper_unzip_failed_resource_error;
    public static final int resource_download_address_exception;

    // Assigned at class init, so these are not compile-time constants
    static {
        // The block runs once, when the class is first initialized. Other classes read these nine
        // fields at run time rather than copying the number in, so a change here takes effect
        // without recompiling callers. The flip side is that they cannot appear as switch case
        // labels or annotation element values, and reading one from outside triggers this
        // initialization.
        add_word_book = 2131886120;
        confirm_common = 2131886176;
        download_canceled = 2131886183;
        download_failed = 2131886184;
        paper_download_start_suffix = 2131886380;
        paper_download_succeed = 2131886381;
        paper_unzip_failed = 2131886384;
        paper_unzip_failed_resource_error = 2131886385;
        // At 2131886434 this is the highest value assigned in the block, still below uploading
        // (2131886466), the highest constant.
        resource_download_address_exception = 2131886434;
    }

    /**
     * Private and empty, so no code outside the class can create an instance. Together with the
     * final class, this leaves the static fields as the only things used.
     */
    private R$string() {
    }
}
