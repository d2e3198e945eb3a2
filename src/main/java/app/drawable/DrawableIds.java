package app.drawable;

/**
 * A holder of named int values, one per drawable name, read through static field access such as
 * DrawableIds.os_ic_share. The class is final and its constructor private, so it only serves as a
 * namespace. Fields appear in ASCII order of their names, and, checked entry by entry, their
 * values strictly increase in that same order, so no two names share a value. The fields are
 * static but not final, so they are not compile-time constants: the compiler does not inline them,
 * each read loads the current field value, and they cannot be used as case labels in a switch.
 */
public final class DrawableIds {
    /**
     * First and smallest value, 2131230902; every later entry is larger. Where neighbouring names
     * skip no number, as here and on the next line (2131230903), the values differ by exactly 1.
     * Code that keeps these values in a sorted array can rely on the ascending order but not on
     * steps of 1, since later entries jump. Each field is a mutable static, so an assignment to it
     * changes what every later reader in the same class loader sees.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230902;
    public static int abc_action_bar_item_background_material = 2131230903;
    public static int abc_btn_borderless_material = 2131230904;
    public static int abc_btn_check_material = 2131230905;
    public static int abc_btn_check_material_anim = 2131230906;
    /**
     * The _000 and _015 suffixes sort as strings, so _000 comes first and gets the lower value,
     * 2131230907 against 2131230908. A new name goes at its string position, not a numeric one.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230907;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230908;
    public static int abc_btn_colored_material = 2131230909;
    public static int abc_btn_default_mtrl_shape = 2131230910;
    public static int abc_btn_radio_material = 2131230911;
    public static int abc_btn_radio_material_anim = 2131230912;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230913;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230914;
    /**
     * The same string ordering applies here: _00001 precedes _00012 because at the fourth digit
     * '0' is lower than '1', giving 2131230915 and 2131230916.
     */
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
    /**
     * Names sharing a prefix are ordered by their first differing character. Here "material" comes
     * before "mtrl_alpha" because 'a' is lower than 't', so 2131230938 precedes 2131230939.
     */
    public static int abc_list_divider_material = 2131230938;
    public static int abc_list_divider_mtrl_alpha = 2131230939;
    public static int abc_list_focused_holo = 2131230940;
    public static int abc_list_longpressed_holo = 2131230941;
    public static int abc_list_pressed_holo_dark = 2131230942;
    public static int abc_list_pressed_holo_light = 2131230943;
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
    public static int abc_vector_test = 2131230980;
    /**
     * The values jump from 2131230980 on the line above to 2131230991 here, leaving the ten values
     * 2131230981 through 2131230990 without a name in this class. A lookup that assumed
     * consecutive values from the first entry would land on those unlisted numbers.
     */
    public static int avd_hide_password = 2131230991;
    public static int avd_show_password = 2131230992;
    /**
     * Another jump, from 2131230992 to 2131231086, a difference of 94, starts the run of larger
     * gaps that recur through the rest of the table.
     */
    public static int btn_checkbox_checked_mtrl = 2131231086;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231087;
    public static int btn_checkbox_unchecked_mtrl = 2131231088;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231089;
    public static int btn_radio_off_mtrl = 2131231090;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231091;
    public static int btn_radio_on_mtrl = 2131231092;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231093;
    /**
     * Gap from 2131231093 to 2131231131; none of the 37 values between them is named here.
     */
    public static int design_fab_background = 2131231131;
    public static int design_ic_visibility = 2131231132;
    public static int design_ic_visibility_off = 2131231133;
    public static int design_password_eye = 2131231134;
    public static int design_snackbar_background = 2131231135;
    /**
     * Gap from 2131231135 to 2131231472, a difference of 337, the widest up to this point in the
     * table.
     */
    public static int ic_mtrl_checked_circle = 2131231472;
    public static int ic_mtrl_chip_checked_black = 2131231473;
    public static int ic_mtrl_chip_checked_circle = 2131231474;
    public static int ic_mtrl_chip_close_circle = 2131231475;
    /**
     * Two isolated entries follow wide gaps: from 2131231475 to 2131231765 here, then to
     * 2131231802 on the next line.
     */
    public static int ic_touch_bg = 2131231765;
    public static int img_shadow = 2131231802;
    public static int mtrl_dialog_background = 2131231868;
    public static int mtrl_dropdown_arrow = 2131231869;
    public static int mtrl_ic_arrow_drop_down = 2131231870;
    public static int mtrl_ic_arrow_drop_up = 2131231871;
    /**
     * mtrl_ic_cancel holds 2131231872 and the next entry holds 2131231876, so the three values
     * between them are absent. Adjacent names do not imply adjacent values.
     */
    public static int mtrl_ic_cancel = 2131231872;
    public static int mtrl_ic_error = 2131231876;
    public static int mtrl_popupmenu_background = 2131231879;
    /**
     * The gap from 2131231879 to 2131231893 is followed by a step of exactly 1, to
     * navigation_empty_icon at 2131231894.
     */
    public static int mtrl_tabs_default_indicator = 2131231893;
    public static int navigation_empty_icon = 2131231894;
    public static int notification_action_background = 2131231931;
    public static int notification_bg = 2131231932;
    public static int notification_bg_low = 2131231933;
    public static int notification_bg_low_normal = 2131231934;
    public static int notification_bg_low_pressed = 2131231935;
    public static int notification_bg_normal = 2131231936;
    public static int notification_bg_normal_pressed = 2131231937;
    public static int notification_icon_background = 2131231938;
    /**
     * One value is skipped here: 2131231938 on the line above and 2131231940 on this one, so
     * 2131231939 has no name in this class.
     */
    public static int notification_template_icon_bg = 2131231940;
    public static int notification_template_icon_low_bg = 2131231941;
    public static int notification_tile_bg = 2131231942;
    public static int notify_panel_notification_icon_bg = 2131231943;
    /**
     * There are gaps of 5 on both sides: from 2131231943 to 2131231948 here, then to 2131231953 on
     * the next line.
     */
    public static int os_actionbar_pop_bg = 2131231948;
    public static int os_btn_bg_big = 2131231953;
    public static int os_btn_bg_big_outline = 2131231954;
    public static int os_btn_bg_big_outline_white = 2131231955;
    public static int os_btn_bg_big_text = 2131231956;
    public static int os_btn_bg_gray = 2131231957;
    public static int os_btn_bg_no_stroke_dark = 2131231958;
    public static int os_btn_bg_no_stroke_light = 2131231959;
    public static int os_btn_bg_tiny = 2131231960;
    public static int os_btn_bg_tiny_gray = 2131231961;
    /**
     * "os_btn_bg_tiny_gray" above sorts before "os_btn_big" because, after "os_btn_b", 'g' is
     * lower than 'i'. The values follow the same order, 2131231961 then 2131231962.
     */
    public static int os_btn_big = 2131231962;
    public static int os_btn_big_gray = 2131231963;
    public static int os_btn_big_gray_normal = 2131231964;
    public static int os_btn_big_gray_press = 2131231965;
    public static int os_btn_big_normal = 2131231966;
    public static int os_btn_big_outline = 2131231967;
    public static int os_btn_big_outline_normal = 2131231968;
    public static int os_btn_big_outline_press = 2131231969;
    public static int os_btn_big_outline_white = 2131231970;
    public static int os_btn_big_outline_white_normal = 2131231971;
    public static int os_btn_big_outline_white_press = 2131231972;
    public static int os_btn_big_press = 2131231973;
    public static int os_btn_big_text = 2131231974;
    public static int os_btn_big_text_normal = 2131231975;
    public static int os_btn_big_text_press = 2131231976;
    public static int os_btn_check_material_anim = 2131231977;
    public static int os_btn_check_material_anim_white = 2131231978;
    public static int os_btn_light_shape_white = 2131231979;
    public static int os_btn_material_light = 2131231980;
    public static int os_btn_radio_material_anim = 2131231981;
    /**
     * The three switch-thumb names end in disable, enable and selector and sort by their first
     * letters ('d' < 'e' < 's'), giving 2131231982, 2131231983 and 2131231984.
     */
    public static int os_btn_switch_thumb_disable = 2131231982;
    public static int os_btn_switch_thumb_enable = 2131231983;
    public static int os_btn_switch_thumb_selector = 2131231984;
    /**
     * A single value is skipped: 2131231984 above and 2131231986 here leave 2131231985 without a
     * name.
     */
    public static int os_btn_tiny = 2131231986;
    public static int os_btn_tiny_gray = 2131231987;
    public static int os_btn_tiny_gray_normal = 2131231988;
    public static int os_btn_tiny_gray_press = 2131231989;
    public static int os_btn_tiny_normal = 2131231990;
    public static int os_btn_tiny_outline = 2131231991;
    public static int os_btn_tiny_outline_normal = 2131231992;
    public static int os_btn_tiny_outline_press = 2131231993;
    public static int os_btn_tiny_outline_white = 2131231994;
    public static int os_btn_tiny_outline_white_normal = 2131231995;
    public static int os_btn_tiny_outline_white_press = 2131231996;
    public static int os_btn_tiny_press = 2131231997;
    public static int os_btn_tiny_text = 2131231998;
    public static int os_btn_tiny_text_normal = 2131231999;
    public static int os_btn_tiny_text_press = 2131232000;
    /**
     * Three values, 2131232001 to 2131232003, are skipped between the previous line and this one.
     */
    public static int os_button_text_light_color = 2131232004;
    public static int os_button_top_divider_background = 2131232005;
    public static int os_check_drawable_checked_to_unchecked = 2131232006;
    public static int os_check_drawable_checked_to_unchecked_white = 2131232007;
    public static int os_check_drawable_end_checked = 2131232008;
    public static int os_check_drawable_end_checked_white = 2131232009;
    public static int os_check_drawable_start_unchecked = 2131232010;
    public static int os_check_drawable_start_unchecked_white = 2131232011;
    public static int os_check_drawable_unchecked_to_checked = 2131232012;
    public static int os_checkbox_checked = 2131232013;
    public static int os_checkbox_checked_bg = 2131232014;
    public static int os_checkbox_checked_to_unchecked_animation = 2131232015;
    public static int os_checkbox_unchecked = 2131232016;
    public static int os_checkbox_unchecked_to_checked_animation = 2131232017;
    public static int os_checked_drawable_shadow = 2131232018;
    public static int os_checked_drawable_unchecked = 2131232019;
    public static int os_control_background_32dp = 2131232020;
    public static int os_control_background_32dp_material_light_blue = 2131232021;
    public static int os_control_background_40dp = 2131232022;
    public static int os_dialog_background = 2131232023;
    public static int os_dialog_background_fold = 2131232024;
    public static int os_dialog_background_land = 2131232025;
    public static int os_dialog_background_nav = 2131232026;
    /**
     * The value 2131232027 is skipped between the nav dialog background above and this divider.
     */
    public static int os_dialog_divider = 2131232028;
    public static int os_dialog_edittext_bg = 2131232029;
    public static int os_dialog_negative_btn_background = 2131232030;
    /**
     * Eight values, 2131232031 to 2131232038, lie between the negative-button and positive-button
     * entries, which sit next to each other by name.
     */
    public static int os_dialog_positive_btn_background = 2131232039;
    public static int os_dialog_split_top_line = 2131232042;
    public static int os_edit_text_background = 2131232043;
    public static int os_edit_text_cursor = 2131232044;
    public static int os_fab_add = 2131232045;
    public static int os_fab_normal_bg = 2131232046;
    public static int os_fab_pressed_bg = 2131232047;
    public static int os_float_btn_bg_light = 2131232048;
    public static int os_floating_center_button = 2131232049;
    public static int os_floating_ova_btn_bg = 2131232050;
    public static int os_foot_action_bar_background = 2131232052;
    public static int os_foot_action_bar_btn_bg = 2131232053;
    public static int os_foot_bar_anim_selector_more = 2131232054;
    public static int os_foot_bar_anim_vector_arrow_to_point = 2131232055;
    public static int os_foot_bar_anim_vector_point_to_arrow = 2131232056;
    public static int os_foot_operation_bar_btn_bg = 2131232057;
    public static int os_foot_opt_bar_background = 2131232058;
    public static int os_foot_opt_popup_background = 2131232059;
    /**
     * The suffixes _0_180, _270 and _90 sort as strings ('0' < '2' < '9'), not as numbers, so _90
     * gets the highest of the three values, 2131232062.
     */
    public static int os_foot_opt_popup_background_curse_0_180 = 2131232060;
    public static int os_foot_opt_popup_background_curse_270 = 2131232061;
    public static int os_foot_opt_popup_background_curse_90 = 2131232062;
    public static int os_foot_option_bar_item_bg = 2131232063;
    public static int os_foot_option_bar_item_bg_normal = 2131232064;
    public static int os_foot_option_bar_item_bg_press = 2131232065;
    /**
     * A gap of 16, from 2131232065 to 2131232081, opens the icon group. Within it, many icons
     * appear as three entries that share a stem but have different suffixes. When nothing is
     * skipped, each is one value apart, as in 2131232081 to 2131232083.
     */
    public static int os_ic_add_hios = 2131232081;
    public static int os_ic_add_itel = 2131232082;
    public static int os_ic_add_xos = 2131232083;
    public static int os_ic_back_hios = 2131232084;
    public static int os_ic_back_itel = 2131232085;
    /**
     * This triple has a hole: 2131232085 above and 2131232087 here, so 2131232086 has no name. The
     * same happens between the close icons at 2131232090 and 2131232092.
     */
    public static int os_ic_back_xos = 2131232087;
    public static int os_ic_cancel = 2131232088;
    public static int os_ic_close_hios = 2131232089;
    public static int os_ic_close_itel = 2131232090;
    public static int os_ic_close_xos = 2131232092;
    public static int os_ic_edit_hios = 2131232095;
    public static int os_ic_edit_itel = 2131232096;
    public static int os_ic_edit_xos = 2131232097;
    public static int os_ic_foot_more_hios = 2131232098;
    public static int os_ic_foot_more_itel = 2131232099;
    public static int os_ic_foot_more_xos = 2131232100;
    public static int os_ic_menu_moreoverflow_material = 2131232103;
    public static int os_ic_more_hios = 2131232104;
    public static int os_ic_more_itel = 2131232105;
    public static int os_ic_more_xos = 2131232106;
    public static int os_ic_save_hios = 2131232107;
    public static int os_ic_save_itel = 2131232108;
    public static int os_ic_save_xos = 2131232109;
    public static int os_ic_search_bar_hios = 2131232110;
    /**
     * The search entries here and on the neighbouring lines sort by the characters after "search_"
     * ('b' < 'h' < 'i', then 'n' < 't'). As a result, the suffixed search icons do not sit
     * together, and the "bar" and "in_edit_text" entries fall between them.
     */
    public static int os_ic_search_hios = 2131232111;
    public static int os_ic_search_in_edit_text = 2131232112;
    public static int os_ic_search_itel = 2131232113;
    public static int os_ic_search_xos = 2131232114;
    public static int os_ic_settings_hios = 2131232115;
    public static int os_ic_settings_itel = 2131232116;
    public static int os_ic_settings_xos = 2131232117;
    public static int os_ic_share = 2131232118;
    public static int os_ic_swipmenu_default_delete = 2131232119;
    /**
     * The value 2131232120 is skipped between the delete entry above and this read entry.
     */
    public static int os_ic_swipmenu_default_read = 2131232121;
    public static int os_ic_swipmenu_default_top = 2131232122;
    public static int os_input_dialog_background = 2131232123;
    public static int os_input_dialog_background_curve = 2131232124;
    public static int os_input_dialog_background_nav_gone = 2131232125;
    public static int os_input_dialog_background_nav_gone_curve = 2131232126;
    public static int os_item_background = 2131232127;
    public static int os_letter_star = 2131232128;
    public static int os_letter_star_bubble = 2131232129;
    public static int os_light_blue_selector = 2131232130;
    public static int os_list_divider = 2131232131;
    /**
     * The values 2131232132 and 2131232133 are skipped between the list divider and the first list
     * item background.
     */
    public static int os_list_item_view_bg_bottom_corners = 2131232134;
    public static int os_list_item_view_bg_bottom_corners_normal = 2131232135;
    public static int os_list_item_view_bg_bottom_corners_press = 2131232136;
    public static int os_list_item_view_bg_corners = 2131232137;
    public static int os_list_item_view_bg_corners_normal = 2131232138;
    public static int os_list_item_view_bg_corners_press = 2131232139;
    public static int os_list_item_view_bg_left_corners = 2131232140;
    public static int os_list_item_view_bg_left_corners_normal = 2131232141;
    public static int os_list_item_view_bg_left_corners_press = 2131232142;
    public static int os_list_item_view_bg_rectangle = 2131232143;
    public static int os_list_item_view_bg_rectangle_normal = 2131232144;
    public static int os_list_item_view_bg_rectangle_press = 2131232145;
    public static int os_list_item_view_bg_right_corners = 2131232146;
    public static int os_list_item_view_bg_right_corners_normal = 2131232147;
    public static int os_list_item_view_bg_right_corners_press = 2131232148;
    public static int os_list_item_view_bg_top_corners = 2131232149;
    public static int os_list_item_view_bg_top_corners_normal = 2131232150;
    public static int os_list_item_view_bg_top_corners_press = 2131232151;
    /**
     * "selected2" sorts before "selected_space" because '2' is lower than '_' in ASCII. Three
     * values, 2131232152 to 2131232154, are also skipped before this entry.
     */
    public static int os_list_popup_item_selected2 = 2131232155;
    public static int os_list_popup_item_selected_space = 2131232156;
    public static int os_loading_dialog_bg = 2131232158;
    public static int os_loading_dialog_ims_bg = 2131232159;
    public static int os_popup_background = 2131232160;
    public static int os_popup_background_no_insets = 2131232161;
    public static int os_popup_background_overflow_menu = 2131232162;
    public static int os_popup_menu_background = 2131232163;
    public static int os_popup_menu_background_curse_270 = 2131232164;
    public static int os_popup_menu_background_curse_90 = 2131232165;
    public static int os_popup_shadow_background = 2131232166;
    public static int os_popup_tip_arrow = 2131232167;
    /**
     * The value 2131232168 is skipped here. This press_primary group also skips 2131232172,
     * between the bottom_press entry and the normal entry.
     */
    public static int os_press_primary_bg = 2131232169;
    public static int os_press_primary_bg_bottom = 2131232170;
    public static int os_press_primary_bg_bottom_press = 2131232171;
    public static int os_press_primary_bg_normal = 2131232173;
    public static int os_press_primary_bg_press = 2131232174;
    public static int os_press_primary_bg_single = 2131232175;
    public static int os_press_primary_bg_single_press = 2131232176;
    public static int os_press_primary_bg_top = 2131232177;
    public static int os_press_primary_bg_top_press = 2131232178;
    public static int os_progress_bar_horizontal = 2131232180;
    public static int os_progress_bar_horizontal_vector = 2131232181;
    public static int os_progress_bar_medium_vector = 2131232182;
    public static int os_progress_indeterminate_horizontal = 2131232183;
    public static int os_progress_medium_material_anim = 2131232184;
    public static int os_radio_drawable_checked_to_unchecked = 2131232185;
    public static int os_radio_drawable_end_checked = 2131232186;
    public static int os_radio_drawable_start_unchecked = 2131232187;
    public static int os_radio_drawable_unchecked_to_checked = 2131232188;
    public static int os_scrollbar_thumb_horizontal = 2131232189;
    public static int os_scrollbar_thumb_vertical = 2131232190;
    public static int os_search_delete_vector = 2131232191;
    public static int os_search_icon_vector = 2131232192;
    public static int os_search_round_background = 2131232193;
    public static int os_seekbar_thumb_disabled = 2131232194;
    public static int os_seekbar_thumb_enabled = 2131232195;
    public static int os_seekbar_thumb_material_selector_light = 2131232196;
    public static int os_seekbar_thumb_pressed = 2131232197;
    public static int os_seekbar_track = 2131232198;
    /**
     * Gap of 15, from 2131232198 to 2131232213, followed by a gap of 4 to the spinner background
     * on the next line.
     */
    public static int os_snackbar_background = 2131232213;
    public static int os_spinner_background = 2131232217;
    public static int os_spinner_background_material_blue_close = 2131232218;
    public static int os_spinner_background_material_blue_open = 2131232219;
    public static int os_spinner_down_icon = 2131232220;
    public static int os_spinner_light_close = 2131232221;
    public static int os_spinner_light_open = 2131232222;
    /**
     * The value 2131232223 is skipped between the spinner entries and this group of four radio
     * entries.
     */
    public static int os_svg_radio_off = 2131232224;
    public static int os_svg_radio_off_to_on = 2131232225;
    public static int os_svg_radio_on = 2131232226;
    public static int os_svg_radio_on_to_off = 2131232227;
    public static int os_switch_track_material_light_blue = 2131232228;
    public static int os_tab_mask_left = 2131232230;
    public static int os_tab_mask_right = 2131232231;
    public static int os_tab_overflow_item_bg = 2131232232;
    public static int os_tab_overflow_popup_bg = 2131232233;
    public static int os_toast_background = 2131232234;
    public static int os_vector_foot_opt_bar_arrow = 2131232236;
    public static int os_vector_foot_opt_bar_points = 2131232237;
    /**
     * "os_window_backgroud_custom" sorts before "os_window_background" because the first differing
     * character, the ninth of the last word, is 'd' against 'n'. That gives 2131232238 and then
     * 2131232239.
     */
    public static int os_window_backgroud_custom = 2131232238;
    public static int os_window_background = 2131232239;
    public static int os_xos_dialog_pos_btn_bg = 2131232240;
    /**
     * Gap of 58, from 2131232240 to 2131232298, followed by a gap of 76 to 2131232374 on the next
     * line.
     */
    public static int scrollbar_ver_thumb = 2131232298;
    public static int tab_title_ripple = 2131232374;
    public static int tooltip_frame_dark = 2131232391;
    public static int tooltip_frame_light = 2131232392;
    /**
     * Three consecutive values, 2131232391 to 2131232393, end here, and the next entry skips two
     * values to 2131232396.
     */
    public static int transsion_update_icon = 2131232393;
    public static int update_bg_scrollview_bottom = 2131232396;
    public static int update_bg_scrollview_top = 2131232397;
    public static int update_button_bg = 2131232398;
    public static int update_checkbox_button = 2131232399;
    public static int update_checkbox_button_xos = 2131232400;
    public static int update_dialog_bg = 2131232401;
    public static int update_ic_checked = 2131232402;
    public static int update_ic_checked_xos = 2131232403;
    public static int update_ic_unchecked = 2131232404;
    public static int update_progress_bar_horizontal = 2131232405;
    /**
     * Last and largest value, 2131232415, ten above the entry before it. It sits 16,251,232 below
     * Integer.MAX_VALUE (2147483647), so every value fits in a Java int. Adding an offset larger
     * than that to any of these values would wrap to a negative number.
     */
    public static int wheel_bg = 2131232415;

    /**
     * Declaring this private no-argument constructor suppresses the default public one, so code
     * outside the class cannot call new DrawableIds(). Because the class is also final, the static
     * fields are the only way to use it.
     */
    private DrawableIds() {
    }
}
