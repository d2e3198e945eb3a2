/*
 * Exposes named int values as public static fields of a class that outside code cannot
 * instantiate, the same kind of table as Layout2. As there, the fields appear in ASCII name order
 * and their values rise strictly with them, from 2131951619 to 2131953053, so no two names share a
 * value. Every value here is above Layout2's highest, 2131558856, so the two tables never overlap
 * and a value alone shows which table it belongs to.
 */
package app.drawable;

/**
 * As in Layout2, the fields are not final, so they are read at run time, cannot be used as switch
 * case labels, and can be reassigned by any code.
 */
public final class Strings {
    /**
     * The opening block covers 2131951619 to 2131951646 with one skip, 2131951621, between
     * abc_action_bar_up_description and abc_action_menu_overflow_description.
     */
    public static int abc_action_bar_home_description = 2131951619;

    public static int abc_action_bar_up_description = 2131951620;

    public static int abc_action_menu_overflow_description = 2131951622;

    public static int abc_action_mode_done = 2131951623;

    public static int abc_activity_chooser_view_see_all = 2131951624;

    public static int abc_activitychooserview_choose_application = 2131951625;

    public static int abc_capital_off = 2131951626;

    public static int abc_capital_on = 2131951627;

    public static int abc_menu_alt_shortcut_label = 2131951628;

    public static int abc_menu_ctrl_shortcut_label = 2131951629;

    public static int abc_menu_delete_shortcut_label = 2131951630;

    public static int abc_menu_enter_shortcut_label = 2131951631;

    public static int abc_menu_function_shortcut_label = 2131951632;

    public static int abc_menu_meta_shortcut_label = 2131951633;

    public static int abc_menu_shift_shortcut_label = 2131951634;

    public static int abc_menu_space_shortcut_label = 2131951635;

    public static int abc_menu_sym_shortcut_label = 2131951636;

    public static int abc_prepend_shortcut_label = 2131951637;

    public static int abc_search_hint = 2131951638;

    public static int abc_searchview_description_clear = 2131951639;

    public static int abc_searchview_description_query = 2131951640;

    public static int abc_searchview_description_search = 2131951641;

    public static int abc_searchview_description_submit = 2131951642;

    public static int abc_searchview_description_voice = 2131951643;

    public static int abc_shareactionprovider_share_with = 2131951644;

    public static int abc_shareactionprovider_share_with_application = 2131951645;

    public static int abc_toolbar_collapse_description = 2131951646;

    /**
     * After abc_toolbar_collapse_description the values jump by 22, from 2131951646 to 2131951668,
     * and from here on short and long names are interleaved purely by name order.
     */
    public static int am = 2131951668;

    public static int androidx_startup = 2131951669;

    public static int appbar_scrolling_view_behavior = 2131951672;

    /**
     * The three-letter fields take their values from name order alone: jan is 2131951980 while feb
     * is 2131951874, so sorting or comparing these values follows their spelling and no other
     * sequence.
     */
    public static int apr = 2131951673;

    public static int aug = 2131951677;

    public static int bottom_sheet_behavior = 2131951691;

    /**
     * Three consecutive values, 2131951751 to 2131951753, one per character_counter field.
     */
    public static int character_counter_content_description = 2131951751;

    public static int character_counter_overflowed_content_description = 2131951752;

    public static int character_counter_pattern = 2131951753;

    public static int clear_text_end_icon_content_description = 2131951760;

    public static int day_time_picker = 2131951815;

    public static int dec = 2131951816;

    public static int error_icon_content_description = 2131951867;

    public static int exposed_dropdown_menu_content_description = 2131951871;

    public static int fab_transformation_scrim_behavior = 2131951872;

    public static int fab_transformation_sheet_behavior = 2131951873;

    public static int feb = 2131951874;

    public static int hide_bottom_view_on_scroll_behavior = 2131951935;

    public static int icon_content_description = 2131951937;

    public static int jan = 2131951980;

    public static int jul = 2131951983;

    public static int jun = 2131951984;

    public static int mar = 2131952064;

    public static int may = 2131952088;

    /**
     * This block runs from 2131952106 to 2131952157 with skips; among the picker fields,
     * 2131952123, 2131952125, 2131952132, 2131952137, 2131952146 and 2131952153 are not assigned.
     */
    public static int mtrl_badge_numberless_content_description = 2131952106;

    public static int mtrl_chip_close_icon_content_description = 2131952118;

    public static int mtrl_exceed_max_badge_number_suffix = 2131952120;

    public static int mtrl_picker_a11y_next_month = 2131952121;

    public static int mtrl_picker_a11y_prev_month = 2131952122;

    public static int mtrl_picker_announce_current_selection = 2131952124;

    public static int mtrl_picker_cancel = 2131952126;

    public static int mtrl_picker_confirm = 2131952127;

    public static int mtrl_picker_date_header_selected = 2131952128;

    public static int mtrl_picker_date_header_title = 2131952129;

    public static int mtrl_picker_date_header_unselected = 2131952130;

    public static int mtrl_picker_day_of_week_column_header = 2131952131;

    public static int mtrl_picker_invalid_format = 2131952133;

    public static int mtrl_picker_invalid_format_example = 2131952134;

    public static int mtrl_picker_invalid_format_use = 2131952135;

    public static int mtrl_picker_invalid_range = 2131952136;

    public static int mtrl_picker_navigate_to_year_description = 2131952138;

    public static int mtrl_picker_out_of_range = 2131952139;

    public static int mtrl_picker_range_header_only_end_selected = 2131952140;

    public static int mtrl_picker_range_header_only_start_selected = 2131952141;

    public static int mtrl_picker_range_header_selected = 2131952142;

    public static int mtrl_picker_range_header_title = 2131952143;

    public static int mtrl_picker_range_header_unselected = 2131952144;

    public static int mtrl_picker_save = 2131952145;

    public static int mtrl_picker_text_input_date_hint = 2131952147;

    public static int mtrl_picker_text_input_date_range_end_hint = 2131952148;

    public static int mtrl_picker_text_input_date_range_start_hint = 2131952149;

    public static int mtrl_picker_text_input_day_abbr = 2131952150;

    public static int mtrl_picker_text_input_month_abbr = 2131952151;

    public static int mtrl_picker_text_input_year_abbr = 2131952152;

    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131952154;

    public static int mtrl_picker_toggle_to_day_selection = 2131952155;

    public static int mtrl_picker_toggle_to_text_input_mode = 2131952156;

    public static int mtrl_picker_toggle_to_year_selection = 2131952157;

    public static int nov = 2131952275;

    public static int oct = 2131952285;

    /**
     * The os_ values start at 2131952544 and end at 2131952722 with
     * os_string_fold_dialog_title_verify, with wide gaps between them, such as the step from
     * 2131952553 to 2131952586.
     */
    public static int os_dampingl_down_pull_refresh = 2131952544;

    public static int os_dampingl_loading = 2131952545;

    public static int os_dampingl_refresh_finish = 2131952546;

    public static int os_dampingl_refreshing = 2131952547;

    public static int os_dampingl_release_for_refresh = 2131952548;

    public static int os_dialog_input_tip_max = 2131952553;

    public static int os_foot_opt_bar_more = 2131952586;

    public static int os_preference_dialog_negative_string = 2131952679;

    public static int os_preference_dialog_positive_string = 2131952680;

    public static int os_string_fold_dialog_title_verify = 2131952722;

    public static int password_toggle_content_description = 2131952770;

    /**
     * Ten consecutive values, 2131952772 through 2131952781, cover the path_ fields in name order.
     */
    public static int path_arrow0 = 2131952772;

    public static int path_arrow1 = 2131952773;

    public static int path_arrow2 = 2131952774;

    public static int path_password_eye = 2131952775;

    public static int path_password_eye_mask_strike_through = 2131952776;

    public static int path_password_eye_mask_visible = 2131952777;

    public static int path_password_strike_through = 2131952778;

    public static int path_point0 = 2131952779;

    public static int path_point1 = 2131952780;

    public static int path_point2 = 2131952781;

    public static int pm = 2131952794;

    public static int search_menu_title = 2131952850;

    public static int sep = 2131952874;

    public static int status_bar_notification_info_overflow = 2131952890;

    /**
     * The final block has no gaps: fifteen fields from 2131953039 to 2131953053. That last value
     * is the highest in either table and leaves 15530594 before Integer.MAX_VALUE, so adding a
     * larger offset to it overflows int.
     */
    public static int text_update_button = 2131953039;

    public static int text_update_cancel = 2131953040;

    public static int text_update_content = 2131953041;

    public static int text_update_content_tip = 2131953042;

    public static int text_update_current_version = 2131953043;

    public static int text_update_dialog_title = 2131953044;

    public static int text_update_download = 2131953045;

    public static int text_update_ignore = 2131953046;

    public static int text_update_jump_fail = 2131953047;

    public static int text_update_md5_fail = 2131953048;

    public static int text_update_new_task = 2131953049;

    public static int text_update_score_button = 2131953050;

    public static int text_update_score_content = 2131953051;

    public static int text_update_version = 2131953052;

    public static int text_update_version_tip = 2131953053;

    /**
     * The only constructor is private, so Strings is never instantiated from outside and its
     * fields are used only through the class name.
     */
    private Strings() {
    }
}
