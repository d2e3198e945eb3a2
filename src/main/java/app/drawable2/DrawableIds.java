/*
 * Maps names to fixed int values through one public static int field per name, held in a single
 * class that is never instantiated, so callers read them as DrawableIds.name. Names are declared
 * in alphabetical order, and the values rise strictly with that order. That makes every value
 * distinct, so any value seen at run time matches exactly one field. The values come in short
 * consecutive runs separated by gaps, so an offset between two fields holds only when both sit
 * inside one run.
 */
package app.drawable2;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor created from
 * outside; every use goes through the static fields.
 */
public final class DrawableIds {

    /**
     * Empty, and nothing in the class calls it; all members are static, so no instance is ever
     * needed.
     */
    private DrawableIds() {}

    /**
     * None of these fields is final, so none is a compile-time constant. A reader gets the field's
     * current value at run time rather than a copy inlined into its own class file. They also
     * cannot serve as switch case labels or annotation arguments. This first field holds the
     * smallest value, and every later field is larger.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230902;

    public static int abc_action_bar_item_background_material = 2131230903;

    public static int abc_btn_borderless_material = 2131230904;

    public static int abc_btn_check_material = 2131230905;

    public static int abc_btn_check_material_anim = 2131230906;

    /**
     * These two names differ only in a numeric suffix and take consecutive values, 2131230907 and
     * 2131230908. The suffix does not track the value: 000 and 015 sit one apart here.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230907;

    public static int abc_btn_check_to_on_mtrl_015 = 2131230908;

    public static int abc_btn_colored_material = 2131230909;

    public static int abc_btn_default_mtrl_shape = 2131230910;

    public static int abc_btn_radio_material = 2131230911;

    public static int abc_btn_radio_material_anim = 2131230912;

    public static int abc_btn_radio_to_on_mtrl_000 = 2131230913;

    public static int abc_btn_radio_to_on_mtrl_015 = 2131230914;

    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230915;

    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230916;

    public static int abc_cab_background_internal_bg = 2131230917;

    public static int abc_cab_background_top_material = 2131230918;

    public static int abc_cab_background_top_mtrl_alpha = 2131230919;

    public static int abc_control_background_material = 2131230920;

    public static int abc_dialog_material_background = 2131230921;

    public static int abc_edit_text_material = 2131230922;

    public static int abc_ic_ab_back_material = 2131230923;

    public static int abc_ic_arrow_drop_right_black_24dp = 2131230924;

    public static int abc_ic_clear_material = 2131230925;

    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230926;

    public static int abc_ic_go_search_api_material = 2131230927;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230928;

    public static int abc_ic_menu_cut_mtrl_alpha = 2131230929;

    public static int abc_ic_menu_overflow_material = 2131230930;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230931;

    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230932;

    public static int abc_ic_menu_share_mtrl_alpha = 2131230933;

    public static int abc_ic_search_api_material = 2131230934;

    public static int abc_ic_voice_search_api_material = 2131230935;

    public static int abc_item_background_holo_dark = 2131230936;

    public static int abc_item_background_holo_light = 2131230937;

    public static int abc_list_divider_material = 2131230938;

    public static int abc_list_divider_mtrl_alpha = 2131230939;

    public static int abc_list_focused_holo = 2131230940;

    public static int abc_list_longpressed_holo = 2131230941;

    public static int abc_list_pressed_holo_dark = 2131230942;

    public static int abc_list_pressed_holo_light = 2131230943;

    /**
     * Each dark and light pair in this run sits side by side with adjacent values, dark first, as
     * here with 2131230944 and 2131230945, because the two names differ only in their last word.
     */
    public static int abc_list_selector_background_transition_holo_dark = 2131230944;

    public static int abc_list_selector_background_transition_holo_light = 2131230945;

    public static int abc_list_selector_disabled_holo_dark = 2131230946;

    public static int abc_list_selector_disabled_holo_light = 2131230947;

    public static int abc_list_selector_holo_dark = 2131230948;

    public static int abc_list_selector_holo_light = 2131230949;

    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230950;

    public static int abc_popup_background_mtrl_mult = 2131230951;

    public static int abc_ratingbar_indicator_material = 2131230952;

    public static int abc_ratingbar_material = 2131230953;

    public static int abc_ratingbar_small_material = 2131230954;

    public static int abc_scrubber_control_off_mtrl_alpha = 2131230955;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230956;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230957;

    public static int abc_scrubber_primary_mtrl_alpha = 2131230958;

    public static int abc_scrubber_track_mtrl_alpha = 2131230959;

    public static int abc_seekbar_thumb_material = 2131230960;

    public static int abc_seekbar_tick_mark_material = 2131230961;

    public static int abc_seekbar_track_material = 2131230962;

    public static int abc_spinner_mtrl_am_alpha = 2131230963;

    public static int abc_spinner_textfield_background_material = 2131230964;

    public static int abc_star_black_48dp = 2131230965;

    public static int abc_star_half_black_48dp = 2131230966;

    public static int abc_switch_thumb_material = 2131230967;

    public static int abc_switch_track_mtrl_alpha = 2131230968;

    public static int abc_tab_indicator_material = 2131230969;

    public static int abc_tab_indicator_mtrl_alpha = 2131230970;

    public static int abc_text_cursor_material = 2131230971;

    public static int abc_text_select_handle_left_mtrl = 2131230972;

    public static int abc_text_select_handle_middle_mtrl = 2131230973;

    public static int abc_text_select_handle_right_mtrl = 2131230974;

    public static int abc_textfield_activated_mtrl_alpha = 2131230975;

    public static int abc_textfield_default_mtrl_alpha = 2131230976;

    public static int abc_textfield_search_activated_mtrl_alpha = 2131230977;

    public static int abc_textfield_search_default_mtrl_alpha = 2131230978;

    public static int abc_textfield_search_material = 2131230979;

    /**
     * Ends the first unbroken run. The 79 fields from 2131230902 up to this 2131230980 each step
     * by exactly one, so 2131230980 minus 2131230902 plus one gives the field count of 79.
     */
    public static int abc_vector_test = 2131230980;

    /**
     * A new run starts after a gap: 2131230991 minus 2131230980 is 11. Across this boundary a
     * value cannot be found by adding one to the previous field, even though the names stay
     * alphabetical.
     */
    public static int avd_hide_password = 2131230991;

    public static int avd_show_password = 2131230992;

    /**
     * A larger jump, from 2131230992 to 2131231086, a difference of 94. The eight checkbox and
     * radio entries that follow are consecutive, from 2131231086 to 2131231093.
     */
    public static int btn_checkbox_checked_mtrl = 2131231086;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231087;

    public static int btn_checkbox_unchecked_mtrl = 2131231088;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231089;

    public static int btn_radio_off_mtrl = 2131231090;

    public static int btn_radio_off_to_on_mtrl_animation = 2131231091;

    public static int btn_radio_on_mtrl = 2131231092;

    public static int btn_radio_on_to_off_mtrl_animation = 2131231093;

    public static int design_fab_background = 2131231131;

    public static int design_ic_visibility = 2131231132;

    public static int design_ic_visibility_off = 2131231133;

    public static int design_password_eye = 2131231134;

    public static int design_snackbar_background = 2131231135;

    /**
     * The ic_ names are spread out: 2131231316 here, then 2131231367 and 2131231368 as a pair,
     * then 2131231445. Each of these values has to be read from its own line rather than worked
     * out from a neighbour.
     */
    public static int ic_arrow_back_black_24 = 2131231316;

    public static int ic_clear_black_24 = 2131231367;

    public static int ic_clock_black_24dp = 2131231368;

    public static int ic_keyboard_black_24dp = 2131231445;

    /**
     * Three consecutive values, 2131231456 to 2131231458, then a gap of 14 before the four
     * consecutive values 2131231472 to 2131231475 that start at ic_mtrl_checked_circle.
     */
    public static int ic_m3_chip_check = 2131231456;

    public static int ic_m3_chip_checked_circle = 2131231457;

    public static int ic_m3_chip_close = 2131231458;

    public static int ic_mtrl_checked_circle = 2131231472;

    public static int ic_mtrl_chip_checked_black = 2131231473;

    public static int ic_mtrl_chip_checked_circle = 2131231474;

    public static int ic_mtrl_chip_close_circle = 2131231475;

    public static int ic_search_black_24 = 2131231580;

    /**
     * Begins a run of eleven consecutive values, 2131231817 through 2131231827 on
     * m3_tabs_transparent_background.
     */
    public static int m3_avd_hide_password = 2131231817;

    public static int m3_avd_show_password = 2131231818;

    public static int m3_bottom_sheet_drag_handle = 2131231819;

    public static int m3_password_eye = 2131231820;

    public static int m3_popupmenu_background_overlay = 2131231821;

    public static int m3_radiobutton_ripple = 2131231822;

    public static int m3_selection_control_ripple = 2131231823;

    public static int m3_tabs_background = 2131231824;

    public static int m3_tabs_line_indicator = 2131231825;

    public static int m3_tabs_rounded_line_indicator = 2131231826;

    public static int m3_tabs_transparent_background = 2131231827;

    /**
     * Ten consecutive values, 2131231844 to 2131231853, followed by a gap of four before
     * mtrl_bottomsheet_drag_handle.
     */
    public static int material_cursor_drawable = 2131231844;

    public static int material_ic_calendar_black_24dp = 2131231845;

    public static int material_ic_clear_black_24dp = 2131231846;

    public static int material_ic_edit_black_24dp = 2131231847;

    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231848;

    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231849;

    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231850;

    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231851;

    public static int material_ic_menu_arrow_down_black_24dp = 2131231852;

    public static int material_ic_menu_arrow_up_black_24dp = 2131231853;

    /**
     * The longest run in the class starts here: 38 consecutive values from 2131231857 to
     * 2131231894 on navigation_empty_icon.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131231857;

    public static int mtrl_checkbox_button = 2131231858;

    public static int mtrl_checkbox_button_checked_unchecked = 2131231859;

    public static int mtrl_checkbox_button_icon = 2131231860;

    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231861;

    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231862;

    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231863;

    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231864;

    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231865;

    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231866;

    public static int mtrl_checkbox_button_unchecked_checked = 2131231867;

    public static int mtrl_dialog_background = 2131231868;

    public static int mtrl_dropdown_arrow = 2131231869;

    public static int mtrl_ic_arrow_drop_down = 2131231870;

    public static int mtrl_ic_arrow_drop_up = 2131231871;

    public static int mtrl_ic_cancel = 2131231872;

    public static int mtrl_ic_check_mark = 2131231873;

    public static int mtrl_ic_checkbox_checked = 2131231874;

    public static int mtrl_ic_checkbox_unchecked = 2131231875;

    public static int mtrl_ic_error = 2131231876;

    public static int mtrl_ic_indeterminate = 2131231877;

    public static int mtrl_navigation_bar_item_background = 2131231878;

    public static int mtrl_popupmenu_background = 2131231879;

    public static int mtrl_popupmenu_background_overlay = 2131231880;

    /**
     * Suffixes naming the same states in a different order are separate fields with separate
     * values. Here checked_pressed holds 2131231883 and pressed_checked holds 2131231886, so the
     * word order in the name matters.
     */
    public static int mtrl_switch_thumb = 2131231881;

    public static int mtrl_switch_thumb_checked = 2131231882;

    public static int mtrl_switch_thumb_checked_pressed = 2131231883;

    public static int mtrl_switch_thumb_checked_unchecked = 2131231884;

    public static int mtrl_switch_thumb_pressed = 2131231885;

    public static int mtrl_switch_thumb_pressed_checked = 2131231886;

    public static int mtrl_switch_thumb_pressed_unchecked = 2131231887;

    public static int mtrl_switch_thumb_unchecked = 2131231888;

    public static int mtrl_switch_thumb_unchecked_checked = 2131231889;

    public static int mtrl_switch_thumb_unchecked_pressed = 2131231890;

    public static int mtrl_switch_track = 2131231891;

    public static int mtrl_switch_track_decoration = 2131231892;

    public static int mtrl_tabs_default_indicator = 2131231893;

    public static int navigation_empty_icon = 2131231894;

    /**
     * Eight consecutive values, 2131231931 to 2131231938, run down to
     * notification_icon_background. The next field starts at 2131231940, skipping 2131231939, and
     * then continues by one through notify_panel_notification_icon_bg.
     */
    public static int notification_action_background = 2131231931;

    public static int notification_bg = 2131231932;

    public static int notification_bg_low = 2131231933;

    public static int notification_bg_low_normal = 2131231934;

    public static int notification_bg_low_pressed = 2131231935;

    public static int notification_bg_normal = 2131231936;

    public static int notification_bg_normal_pressed = 2131231937;

    public static int notification_icon_background = 2131231938;

    public static int notification_template_icon_bg = 2131231940;

    public static int notification_template_icon_low_bg = 2131231941;

    public static int notification_tile_bg = 2131231942;

    public static int notify_panel_notification_icon_bg = 2131231943;

    /**
     * The widest gap in the class: 2131232375 minus 2131231943 is 432.
     */
    public static int test_level_drawable = 2131232375;

    /**
     * The last two fields, 2131232391 and 2131232392, sit 16 and 17 above test_level_drawable. The
     * light variant holds the highest value in the class.
     */
    public static int tooltip_frame_dark = 2131232391;

    public static int tooltip_frame_light = 2131232392;
}
