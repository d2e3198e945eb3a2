/*
 * Holds a flat table of named int values as public static fields and no methods; callers read a
 * field by name, such as ResourceIds2.abc_tooltip, to get its number. Names appear in ASCII order
 * and the values rise strictly in that same order, from 2131558402 at the top to 2131558845 at the
 * bottom, but with gaps, so an entry's value cannot be worked out from its position. The fields
 * are not final, so they are not compile-time constants: each read happens at run time, a switch
 * cannot use them as case labels, and any code can reassign one.
 */
package app.res3;

/**
 * Declared final and given only a private constructor, so the class can be neither extended nor
 * instantiated from outside and serves purely as a namespace for the fields below.
 */
public final class ResourceIds2 {
    /**
     * Nothing inside the class calls this constructor either, and with no instance fields an
     * object would carry no state.
     */
    private ResourceIds2() {
    }

    /**
     * The first block gives 28 abc_ names the values 2131558402 through 2131558429, one apart, so
     * within it each value is the previous one plus one; adding an entry in the middle would need
     * renumbering to keep that.
     */
    public static int abc_action_bar_title_item = 2131558402;
    public static int abc_action_bar_up_container = 2131558403;
    public static int abc_action_menu_item_layout = 2131558404;
    public static int abc_action_menu_layout = 2131558405;
    public static int abc_action_mode_bar = 2131558406;
    public static int abc_action_mode_close_item_material = 2131558407;
    public static int abc_activity_chooser_view = 2131558408;
    public static int abc_activity_chooser_view_list_item = 2131558409;
    public static int abc_alert_dialog_button_bar_material = 2131558410;
    public static int abc_alert_dialog_material = 2131558411;
    public static int abc_alert_dialog_title_material = 2131558412;
    public static int abc_cascading_menu_item_layout = 2131558413;
    public static int abc_dialog_title_material = 2131558414;
    public static int abc_expanded_menu_layout = 2131558415;
    public static int abc_list_menu_item_checkbox = 2131558416;
    public static int abc_list_menu_item_icon = 2131558417;
    public static int abc_list_menu_item_layout = 2131558418;
    public static int abc_list_menu_item_radio = 2131558419;
    public static int abc_popup_menu_header_item_layout = 2131558420;
    public static int abc_popup_menu_item_layout = 2131558421;
    public static int abc_screen_content_include = 2131558422;
    public static int abc_screen_simple = 2131558423;
    public static int abc_screen_simple_overlay_action_mode = 2131558424;
    public static int abc_screen_toolbar = 2131558425;
    public static int abc_search_dropdown_item_icons_2line = 2131558426;
    public static int abc_search_view = 2131558427;
    public static int abc_select_dialog_material = 2131558428;
    public static int abc_tooltip = 2131558429;
    /**
     * The step from abc_tooltip is 39 (2131558429 to 2131558468), and the next entry steps 39
     * again to 2131558507, so neighbouring names need not have neighbouring values.
     */
    public static int alert_dialog_progress = 2131558468;
    public static int custom_dialog = 2131558507;
    /**
     * Fifteen design_ names take 2131558509 through 2131558523 with no gap, starting two after
     * custom_dialog.
     */
    public static int design_bottom_navigation_item = 2131558509;
    public static int design_bottom_sheet_dialog = 2131558510;
    public static int design_layout_snackbar = 2131558511;
    public static int design_layout_snackbar_include = 2131558512;
    public static int design_layout_tab_icon = 2131558513;
    public static int design_layout_tab_text = 2131558514;
    public static int design_menu_item_action_area = 2131558515;
    public static int design_navigation_item = 2131558516;
    public static int design_navigation_item_header = 2131558517;
    public static int design_navigation_item_separator = 2131558518;
    public static int design_navigation_item_subheader = 2131558519;
    public static int design_navigation_menu = 2131558520;
    public static int design_navigation_menu_item = 2131558521;
    public static int design_text_input_end_icon = 2131558522;
    public static int design_text_input_start_icon = 2131558523;
    /**
     * Four m3_ names take 2131558604 through 2131558607; the material_ block below begins at
     * 2131558610, so 2131558608 and 2131558609 do not appear in this table.
     */
    public static int m3_alert_dialog = 2131558604;
    public static int m3_alert_dialog_actions = 2131558605;
    public static int m3_alert_dialog_title = 2131558606;
    public static int m3_auto_complete_simple_item = 2131558607;
    public static int material_chip_input_combo = 2131558610;
    public static int material_clock_display = 2131558611;
    public static int material_clock_display_divider = 2131558612;
    public static int material_clock_period_toggle = 2131558613;
    public static int material_clock_period_toggle_land = 2131558614;
    public static int material_clockface_textview = 2131558615;
    public static int material_clockface_view = 2131558616;
    public static int material_radial_view_group = 2131558617;
    public static int material_textinput_timepicker = 2131558618;
    public static int material_time_chip = 2131558619;
    public static int material_time_input = 2131558620;
    public static int material_timepicker = 2131558621;
    public static int material_timepicker_dialog = 2131558622;
    public static int material_timepicker_textinput_display = 2131558623;
    /**
     * Thirty mtrl_ names fill 2131558625 through 2131558654 contiguously; 2131558624, between this
     * block and the one above, is not used here.
     */
    public static int mtrl_alert_dialog = 2131558625;
    public static int mtrl_alert_dialog_actions = 2131558626;
    public static int mtrl_alert_dialog_title = 2131558627;
    public static int mtrl_alert_select_dialog_item = 2131558628;
    public static int mtrl_alert_select_dialog_multichoice = 2131558629;
    public static int mtrl_alert_select_dialog_singlechoice = 2131558630;
    public static int mtrl_auto_complete_simple_item = 2131558631;
    public static int mtrl_calendar_day = 2131558632;
    public static int mtrl_calendar_day_of_week = 2131558633;
    public static int mtrl_calendar_days_of_week = 2131558634;
    public static int mtrl_calendar_horizontal = 2131558635;
    public static int mtrl_calendar_month = 2131558636;
    public static int mtrl_calendar_month_labeled = 2131558637;
    public static int mtrl_calendar_month_navigation = 2131558638;
    public static int mtrl_calendar_months = 2131558639;
    public static int mtrl_calendar_vertical = 2131558640;
    public static int mtrl_calendar_year = 2131558641;
    public static int mtrl_layout_snackbar = 2131558642;
    public static int mtrl_layout_snackbar_include = 2131558643;
    public static int mtrl_navigation_rail_item = 2131558644;
    public static int mtrl_picker_actions = 2131558645;
    public static int mtrl_picker_dialog = 2131558646;
    public static int mtrl_picker_fullscreen = 2131558647;
    public static int mtrl_picker_header_dialog = 2131558648;
    public static int mtrl_picker_header_fullscreen = 2131558649;
    public static int mtrl_picker_header_selection_text = 2131558650;
    public static int mtrl_picker_header_title_text = 2131558651;
    public static int mtrl_picker_header_toggle = 2131558652;
    public static int mtrl_picker_text_input_date = 2131558653;
    public static int mtrl_picker_text_input_date_range = 2131558654;
    /**
     * The six notification_ entries come in consecutive pairs (2131558666 and 2131558667,
     * 2131558674 and 2131558675, 2131558679 and 2131558680) with gaps between the pairs, so they
     * do not form one range.
     */
    public static int notification_action = 2131558666;
    public static int notification_action_tombstone = 2131558667;
    public static int notification_template_custom_big = 2131558674;
    public static int notification_template_icon_group = 2131558675;
    public static int notification_template_part_chronometer = 2131558679;
    public static int notification_template_part_time = 2131558680;
    /**
     * The os_ block spans 2131558684 to 2131558782 in runs broken by gaps, for example 2131558687
     * to 2131558695 right after os_capsule_tab_layout.
     */
    public static int os_actionbar_title_search_layout = 2131558684;
    public static int os_bottom_sheet_container = 2131558685;
    public static int os_bottom_sheet_title = 2131558686;
    public static int os_capsule_tab_layout = 2131558687;
    public static int os_damping_layout_title = 2131558695;
    public static int os_damping_layout_title2 = 2131558696;
    public static int os_design_layout_tab_text = 2131558697;
    public static int os_dialog_horizontal_divider = 2131558698;
    public static int os_dialog_loading = 2131558699;
    public static int os_dialog_loading_bottom = 2131558700;
    public static int os_dialog_loading_mask = 2131558701;
    public static int os_dialog_progress = 2131558706;
    public static int os_expand_action_btn_layout = 2131558707;
    public static int os_flashcall_item = 2131558708;
    public static int os_flipper_layout = 2131558709;
    public static int os_flipper_layout_dot_layout = 2131558710;
    public static int os_flipper_layout_text_primary = 2131558711;
    public static int os_flipper_layout_text_secondary = 2131558712;
    public static int os_foot_opt_bar_immersive = 2131558713;
    public static int os_foot_opt_bar_item_red_point = 2131558714;
    public static int os_foot_opt_bar_popup_item = 2131558715;
    public static int os_foot_opt_bar_root = 2131558716;
    public static int os_foot_opt_bar_top_line = 2131558717;
    public static int os_footer_menu_2 = 2131558718;
    public static int os_indeterminate_progress_dialog_layout = 2131558725;
    public static int os_input_dialog_layout = 2131558726;
    public static int os_layout_loading = 2131558727;
    public static int os_loading_button_layout = 2131558728;
    public static int os_picker_date_layout = 2131558730;
    public static int os_picker_date_time_layout = 2131558731;
    public static int os_popup_item_layout_selected = 2131558732;
    public static int os_popup_tip_layout = 2131558733;
    public static int os_preference_category_material = 2131558735;
    public static int os_preference_dialog_edittext = 2131558736;
    public static int os_prompt_dialog_buttons_horizontal = 2131558737;
    public static int os_prompt_dialog_buttons_vertical = 2131558738;
    public static int os_prompt_dialog_container = 2131558739;
    public static int os_prompt_dialog_list = 2131558740;
    public static int os_prompt_dialog_list_button_item = 2131558741;
    public static int os_prompt_dialog_list_compat = 2131558742;
    public static int os_prompt_dialog_list_item = 2131558743;
    public static int os_prompt_dialog_list_item_compat = 2131558744;
    public static int os_prompt_dialog_list_multichoice_item = 2131558745;
    public static int os_prompt_dialog_list_singlechoice_item = 2131558746;
    public static int os_prompt_dialog_message = 2131558747;
    public static int os_prompt_dialog_singlechecked = 2131558748;
    public static int os_prompt_dialog_title = 2131558749;
    public static int os_prompt_dialog_view = 2131558750;
    public static int os_search_bar_layout = 2131558751;
    public static int os_search_source_item_layout = 2131558752;
    public static int os_select_dialog_item_layout = 2131558753;
    public static int os_select_dialog_layout = 2131558754;
    /**
     * Distinct from ossnackbar_layout below (2131558783); the two names differ only by an
     * underscore and hold different values, so a lookup must use the exact spelling.
     */
    public static int os_snackbar_layout = 2131558755;
    public static int os_tab_layout = 2131558756;
    public static int os_tab_overflow_popup_item = 2131558757;
    public static int os_transient_notification = 2131558758;
    public static int os_view_auto_adjust_double_botton_layout_base = 2131558759;
    /**
     * Values jump by 21 here, from 2131558759 to 2131558780.
     */
    public static int os_view_materal_edit_field_layout_base = 2131558780;
    public static int os_view_materal_edit_text_layout_base = 2131558781;
    public static int os_view_materal_edit_text_layout_hios = 2131558782;
    public static int ossnackbar_layout = 2131558783;
    /**
     * The last six names jump again: 2131558811, then 2131558834 to 2131558836, then 2131558844
     * and 2131558845.
     */
    public static int progress_dialog = 2131558811;
    public static int select_dialog_item_material = 2131558834;
    public static int select_dialog_multichoice_material = 2131558835;
    public static int select_dialog_singlechoice_material = 2131558836;
    public static int support_simple_spinner_dropdown_item = 2131558844;
    /**
     * This is the largest value in the table; it fits in a Java int with 15924802 to spare below
     * Integer.MAX_VALUE (2147483647), so adding a larger offset to it would overflow.
     */
    public static int tab_textview = 2131558845;
}
