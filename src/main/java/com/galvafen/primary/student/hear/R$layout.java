/*
 * Maps each layout name to a fixed int id, from 2131558400 up to 2131558635, through public static
 * final fields of one class that cannot be instantiated. Nothing here holds state or runs logic.
 * Every field is a compile-time constant, so Java copies its value into each class that reads it,
 * and changing a number here reaches only code compiled afterwards. Names are sorted
 * alphabetically and the values rise with them, so id order matches name order.
 */
package com.galvafen.primary.student.hear;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated from outside; callers read its fields statically, as in R$layout.activity_main.
 * Each value is a constant expression, so a field can serve as a case label in a switch, and
 * because every value in this class is distinct, no two such labels would clash.
 */
public final class R$layout {
    /**
     * 2131558400 is the lowest value in the class and every other field lies above it. The top
     * value, 2131558635, is 235 higher, yet the class has only 219 fields, so 17 values in that
     * span belong to no field here, and an id can't be found by counting rows from this one.
     */
    public static final int __picker_activity_photo_pager = 2131558400;
    public static final int __picker_activity_photo_picker = 2131558401;
    public static final int __picker_fragment_photo_picker = 2131558402;
    public static final int __picker_item_directory = 2131558403;
    public static final int __picker_item_photo = 2131558404;
    public static final int __picker_picker_fragment_image_pager = 2131558405;
    public static final int __picker_picker_item_pager = 2131558406;
    public static final int __picker_toolbar = 2131558407;
    /**
     * Values continue one apart here, e.g. 2131558407 for __picker_toolbar and then 2131558408.
     * Every value is positive and none is 0, so a check against 0 cannot mistake one of these for
     * an unset id.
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
    public static final int activity_answer = 2131558436;
    /**
     * 2131558437 falls between activity_answer and activity_download and no field holds it; this
     * is the first break in the one-step pattern, so adding 1 to a field's value does not reliably
     * give the next field's id.
     */
    public static final int activity_download = 2131558438;
    public static final int activity_exam = 2131558439;
    /**
     * activity_main at 2131558444 follows activity_exam at 2131558439, a jump of five, so four
     * values between them are used by no field in this class.
     */
    public static final int activity_main = 2131558444;
    /**
     * The values step by two here: 2131558446 here and 2131558448 for activity_units leave
     * 2131558445 and 2131558447 without fields.
     */
    public static final int activity_permissions_apply = 2131558446;
    public static final int activity_units = 2131558448;
    public static final int activity_web_view = 2131558449;
    public static final int activity_word_info = 2131558450;
    public static final int activity_x5 = 2131558451;
    public static final int alert_dialog_progress = 2131558452;
    public static final int brvah_quick_view_load_more = 2131558453;
    public static final int custom_dialog = 2131558454;
    /**
     * The design_ fields run from 2131558455 through 2131558469, fifteen consecutive values, one
     * per name in sorted order.
     */
    public static final int design_bottom_navigation_item = 2131558455;
    public static final int design_bottom_sheet_dialog = 2131558456;
    public static final int design_layout_snackbar = 2131558457;
    public static final int design_layout_snackbar_include = 2131558458;
    public static final int design_layout_tab_icon = 2131558459;
    public static final int design_layout_tab_text = 2131558460;
    public static final int design_menu_item_action_area = 2131558461;
    public static final int design_navigation_item = 2131558462;
    public static final int design_navigation_item_header = 2131558463;
    public static final int design_navigation_item_separator = 2131558464;
    public static final int design_navigation_item_subheader = 2131558465;
    public static final int design_navigation_menu = 2131558466;
    public static final int design_navigation_menu_item = 2131558467;
    public static final int design_text_input_end_icon = 2131558468;
    public static final int design_text_input_start_icon = 2131558469;
    public static final int dialog_choice = 2131558470;
    public static final int dialog_common = 2131558471;
    public static final int dialog_execute_common = 2131558472;
    public static final int dialog_exit_practice = 2131558473;
    /**
     * dialog_photo at 2131558475 skips 2131558474, and dialog_score_tips at 2131558477 skips
     * 2131558476, so these neighbouring dialog_ fields sit two apart.
     */
    public static final int dialog_photo = 2131558475;
    public static final int dialog_score_tips = 2131558477;
    public static final int dialog_share = 2131558478;
    /**
     * exo_list_divider starts at 2131558481, three above dialog_share at 2131558478, so 2131558479
     * and 2131558480 have no field; from here the exo_ fields run one apart.
     */
    public static final int exo_list_divider = 2131558481;
    public static final int exo_player_control_view = 2131558482;
    public static final int exo_player_view = 2131558483;
    public static final int exo_styled_player_control_ffwd_button = 2131558484;
    public static final int exo_styled_player_control_rewind_button = 2131558485;
    public static final int exo_styled_player_control_view = 2131558486;
    public static final int exo_styled_player_view = 2131558487;
    public static final int exo_styled_settings_list = 2131558488;
    public static final int exo_styled_settings_list_item = 2131558489;
    public static final int exo_styled_sub_settings_list_item = 2131558490;
    public static final int exo_track_selection_dialog = 2131558491;
    /**
     * fragment_answer_module at 2131558492 is one past exo_track_selection_dialog at 2131558491,
     * so the eleven exo_ fields fill 2131558481 to 2131558491 without a break.
     */
    public static final int fragment_answer_module = 2131558492;
    public static final int fragment_exam_parent = 2131558493;
    /**
     * fragment_new_answer at 2131558495 follows fragment_exam_parent at 2131558493, so a lookup
     * that expects these two rows to have adjacent ids would be off by one.
     */
    public static final int fragment_new_answer = 2131558495;
    public static final int fragment_process_dialog = 2131558496;
    public static final int fragment_progress_dialog = 2131558497;
    public static final int fragment_word_reading_dialog = 2131558498;
    public static final int item_change_clarity = 2131558499;
    public static final int item_conllins = 2131558500;
    public static final int item_discriminate = 2131558501;
    public static final int item_execute_common = 2131558502;
    /**
     * item_process at 2131558507 comes five after item_execute_common at 2131558502, so four
     * values, 2131558503 to 2131558506, lie between these neighbouring rows.
     */
    public static final int item_process = 2131558507;
    public static final int item_question_view = 2131558508;
    /**
     * item_word_group at 2131558510 leaves 2131558509 unused. From here to the last field the
     * values rise by exactly one per row: 126 rows holding 2131558510 through 2131558635.
     */
    public static final int item_word_group = 2131558510;
    public static final int item_word_info_conllins = 2131558511;
    public static final int item_word_info_discriminate = 2131558512;
    public static final int item_word_info_roots = 2131558513;
    public static final int item_word_info_synonyms = 2131558514;
    public static final int item_word_phonetic_details = 2131558515;
    public static final int layout_empty = 2131558516;
    public static final int layout_error = 2131558517;
    public static final int layout_loading = 2131558518;
    /**
     * m3_alert_dialog, mtrl_alert_dialog and md_dialog_basic are separate fields with distinct
     * values (2131558519, 2131558555 and 2131558536) even though their names look alike, so code
     * must name the exact constant it wants.
     */
    public static final int m3_alert_dialog = 2131558519;
    public static final int m3_alert_dialog_actions = 2131558520;
    public static final int m3_alert_dialog_title = 2131558521;
    public static final int material_chip_input_combo = 2131558522;
    public static final int material_clock_display = 2131558523;
    public static final int material_clock_display_divider = 2131558524;
    public static final int material_clock_period_toggle = 2131558525;
    public static final int material_clock_period_toggle_land = 2131558526;
    public static final int material_clockface_textview = 2131558527;
    public static final int material_clockface_view = 2131558528;
    public static final int material_radial_view_group = 2131558529;
    public static final int material_textinput_timepicker = 2131558530;
    public static final int material_time_chip = 2131558531;
    public static final int material_time_input = 2131558532;
    public static final int material_timepicker = 2131558533;
    public static final int material_timepicker_dialog = 2131558534;
    public static final int material_timepicker_textinput_display = 2131558535;
    /**
     * The nineteen md_ fields take 2131558536 through 2131558554 in sorted order.
     */
    public static final int md_dialog_basic = 2131558536;
    public static final int md_dialog_basic_check = 2131558537;
    public static final int md_dialog_custom = 2131558538;
    public static final int md_dialog_input = 2131558539;
    public static final int md_dialog_input_check = 2131558540;
    public static final int md_dialog_list = 2131558541;
    public static final int md_dialog_list_check = 2131558542;
    public static final int md_dialog_progress = 2131558543;
    public static final int md_dialog_progress_indeterminate = 2131558544;
    public static final int md_dialog_progress_indeterminate_horizontal = 2131558545;
    public static final int md_listitem = 2131558546;
    public static final int md_listitem_multichoice = 2131558547;
    public static final int md_listitem_singlechoice = 2131558548;
    public static final int md_stub_actionbuttons = 2131558549;
    public static final int md_stub_progress = 2131558550;
    public static final int md_stub_progress_indeterminate = 2131558551;
    public static final int md_stub_progress_indeterminate_horizontal = 2131558552;
    public static final int md_stub_titleframe = 2131558553;
    public static final int md_stub_titleframe_lesspadding = 2131558554;
    public static final int mtrl_alert_dialog = 2131558555;
    public static final int mtrl_alert_dialog_actions = 2131558556;
    public static final int mtrl_alert_dialog_title = 2131558557;
    public static final int mtrl_alert_select_dialog_item = 2131558558;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558559;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558560;
    public static final int mtrl_calendar_day = 2131558561;
    public static final int mtrl_calendar_day_of_week = 2131558562;
    public static final int mtrl_calendar_days_of_week = 2131558563;
    public static final int mtrl_calendar_horizontal = 2131558564;
    public static final int mtrl_calendar_month = 2131558565;
    public static final int mtrl_calendar_month_labeled = 2131558566;
    public static final int mtrl_calendar_month_navigation = 2131558567;
    public static final int mtrl_calendar_months = 2131558568;
    public static final int mtrl_calendar_vertical = 2131558569;
    public static final int mtrl_calendar_year = 2131558570;
    public static final int mtrl_layout_snackbar = 2131558571;
    public static final int mtrl_layout_snackbar_include = 2131558572;
    public static final int mtrl_navigation_rail_item = 2131558573;
    public static final int mtrl_picker_actions = 2131558574;
    public static final int mtrl_picker_dialog = 2131558575;
    public static final int mtrl_picker_fullscreen = 2131558576;
    public static final int mtrl_picker_header_dialog = 2131558577;
    public static final int mtrl_picker_header_fullscreen = 2131558578;
    public static final int mtrl_picker_header_selection_text = 2131558579;
    public static final int mtrl_picker_header_title_text = 2131558580;
    public static final int mtrl_picker_header_toggle = 2131558581;
    public static final int mtrl_picker_text_input_date = 2131558582;
    public static final int mtrl_picker_text_input_date_range = 2131558583;
    public static final int network_ttnet_inner_debug_activity = 2131558584;
    /**
     * The notification_ fields run from 2131558585 to 2131558599, fifteen values ordered by the
     * rest of each name.
     */
    public static final int notification_action = 2131558585;
    public static final int notification_action_tombstone = 2131558586;
    public static final int notification_media_action = 2131558587;
    public static final int notification_media_cancel_action = 2131558588;
    public static final int notification_template_big_media = 2131558589;
    public static final int notification_template_big_media_custom = 2131558590;
    public static final int notification_template_big_media_narrow = 2131558591;
    public static final int notification_template_big_media_narrow_custom = 2131558592;
    public static final int notification_template_custom_big = 2131558593;
    public static final int notification_template_icon_group = 2131558594;
    public static final int notification_template_lines_media = 2131558595;
    public static final int notification_template_media = 2131558596;
    public static final int notification_template_media_custom = 2131558597;
    public static final int notification_template_part_chronometer = 2131558598;
    public static final int notification_template_part_time = 2131558599;
    public static final int pager_navigator_layout = 2131558600;
    public static final int pager_navigator_layout_no_scroll = 2131558601;
    public static final int play_dialog = 2131558602;
    public static final int progress_dialog = 2131558603;
    public static final int select_dialog_item_material = 2131558604;
    public static final int select_dialog_multichoice_material = 2131558605;
    public static final int select_dialog_singlechoice_material = 2131558606;
    public static final int support_simple_spinner_dropdown_item = 2131558607;
    /**
     * The test_ and text_view_ fields are ordinary public constants like the rest, and nothing in
     * this class limits which code may read them.
     */
    public static final int test_action_chip = 2131558608;
    public static final int test_chip_zero_corner_radius = 2131558609;
    public static final int test_design_checkbox = 2131558610;
    public static final int test_design_radiobutton = 2131558611;
    public static final int test_navigation_bar_item_layout = 2131558612;
    public static final int test_reflow_chipgroup = 2131558613;
    public static final int test_toolbar = 2131558614;
    public static final int test_toolbar_custom_background = 2131558615;
    public static final int test_toolbar_elevation = 2131558616;
    public static final int test_toolbar_surface = 2131558617;
    public static final int text_view_with_line_height_from_appearance = 2131558618;
    public static final int text_view_with_line_height_from_layout = 2131558619;
    public static final int text_view_with_line_height_from_style = 2131558620;
    public static final int text_view_with_theme_line_height = 2131558621;
    public static final int text_view_without_line_height = 2131558622;
    public static final int toast_custom = 2131558623;
    public static final int tx_video_palyer_controller = 2131558624;
    public static final int view_answer_module = 2131558625;
    public static final int view_blank = 2131558626;
    public static final int view_blank_answer = 2131558627;
    public static final int view_choice = 2131558628;
    public static final int view_exam = 2131558629;
    public static final int view_multiple_choice = 2131558630;
    public static final int view_new_answer = 2131558631;
    public static final int view_see = 2131558632;
    public static final int view_toast = 2131558633;
    public static final int view_toolbar = 2131558634;
    /**
     * view_word_phonetic holds the class's highest value, 2131558635. The ids in R$menu start at
     * 2131623936, well above it, so layout and menu values never collide.
     */
    public static final int view_word_phonetic = 2131558635;

    /**
     * This constructor is private and empty, which keeps the class from being instantiated outside
     * itself, so all access goes through the static fields.
     */
    private R$layout() {
    }
}
