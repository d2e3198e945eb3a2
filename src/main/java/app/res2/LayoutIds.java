/*
 * Maps names to int values through public static int fields, with no methods or logic; callers
 * read a field such as LayoutIds.abc_tooltip directly. Every value shares the high half 0x7f0d.
 * The fields run in name order, and their values rise strictly down the list, so no two are equal.
 * Because the fields are static but not final, each is one shared variable per loaded class rather
 * than a compile-time constant.
 */
package app.res2;

/**
 * Final with only a private constructor, so it can be neither extended nor instantiated, and all
 * access goes through the static fields.
 */
public final class LayoutIds {

  /**
   * Private and empty, so no code outside the class can create an instance.
   */
  private LayoutIds() {}

  /**
   * Lowest value in the class is 0x7f0d0002. The top byte 0x7f leaves the sign bit clear, so every
   * value here is positive, and signed comparisons keep the declared order.
   */
  public static int abc_action_bar_title_item = 0x7f0d0002;
  /**
   * These fields are not final, so they are not constant expressions, and none can serve as a
   * switch case label; match them with if or equality tests instead.
   */
  public static int abc_action_bar_up_container = 0x7f0d0003;
  public static int abc_action_menu_item_layout = 0x7f0d0004;
  public static int abc_action_menu_layout = 0x7f0d0005;
  public static int abc_action_mode_bar = 0x7f0d0006;
  public static int abc_action_mode_close_item_material = 0x7f0d0007;
  public static int abc_activity_chooser_view = 0x7f0d0008;
  public static int abc_activity_chooser_view_list_item = 0x7f0d0009;
  public static int abc_alert_dialog_button_bar_material = 0x7f0d000a;
  public static int abc_alert_dialog_material = 0x7f0d000b;
  public static int abc_alert_dialog_title_material = 0x7f0d000c;
  public static int abc_cascading_menu_item_layout = 0x7f0d000d;
  public static int abc_dialog_title_material = 0x7f0d000e;
  public static int abc_expanded_menu_layout = 0x7f0d000f;
  public static int abc_list_menu_item_checkbox = 0x7f0d0010;
  public static int abc_list_menu_item_icon = 0x7f0d0011;
  public static int abc_list_menu_item_layout = 0x7f0d0012;
  public static int abc_list_menu_item_radio = 0x7f0d0013;
  public static int abc_popup_menu_header_item_layout = 0x7f0d0014;
  public static int abc_popup_menu_item_layout = 0x7f0d0015;
  public static int abc_screen_content_include = 0x7f0d0016;
  public static int abc_screen_simple = 0x7f0d0017;
  public static int abc_screen_simple_overlay_action_mode = 0x7f0d0018;
  public static int abc_screen_toolbar = 0x7f0d0019;
  public static int abc_search_dropdown_item_icons_2line = 0x7f0d001a;
  public static int abc_search_view = 0x7f0d001b;
  public static int abc_select_dialog_material = 0x7f0d001c;
  public static int abc_tooltip = 0x7f0d001d;
  /**
   * Values are not packed: custom_dialog follows abc_tooltip in the list, yet 0x6b minus 0x1d
   * leaves a gap of 78, so a field's position cannot be turned into its value by counting.
   */
  public static int custom_dialog = 0x7f0d006b;
  public static int design_bottom_navigation_item = 0x7f0d006d;
  public static int design_bottom_sheet_dialog = 0x7f0d006e;
  public static int design_layout_snackbar = 0x7f0d006f;
  public static int design_layout_snackbar_include = 0x7f0d0070;
  public static int design_layout_tab_icon = 0x7f0d0071;
  public static int design_layout_tab_text = 0x7f0d0072;
  public static int design_menu_item_action_area = 0x7f0d0073;
  public static int design_navigation_item = 0x7f0d0074;
  public static int design_navigation_item_header = 0x7f0d0075;
  public static int design_navigation_item_separator = 0x7f0d0076;
  public static int design_navigation_item_subheader = 0x7f0d0077;
  public static int design_navigation_menu = 0x7f0d0078;
  public static int design_navigation_menu_item = 0x7f0d0079;
  public static int design_text_input_end_icon = 0x7f0d007a;
  public static int design_text_input_start_icon = 0x7f0d007b;
  public static int mtrl_alert_dialog = 0x7f0d00e1;
  public static int mtrl_alert_dialog_actions = 0x7f0d00e2;
  public static int mtrl_alert_dialog_title = 0x7f0d00e3;
  public static int mtrl_alert_select_dialog_item = 0x7f0d00e4;
  public static int mtrl_alert_select_dialog_multichoice = 0x7f0d00e5;
  public static int mtrl_alert_select_dialog_singlechoice = 0x7f0d00e6;
  /**
   * 0x7f0d00e7 is skipped between mtrl_alert_select_dialog_singlechoice and mtrl_calendar_day, so
   * gaps occur even within one name prefix.
   */
  public static int mtrl_calendar_day = 0x7f0d00e8;
  public static int mtrl_calendar_day_of_week = 0x7f0d00e9;
  public static int mtrl_calendar_days_of_week = 0x7f0d00ea;
  public static int mtrl_calendar_horizontal = 0x7f0d00eb;
  public static int mtrl_calendar_month = 0x7f0d00ec;
  public static int mtrl_calendar_month_labeled = 0x7f0d00ed;
  public static int mtrl_calendar_month_navigation = 0x7f0d00ee;
  public static int mtrl_calendar_months = 0x7f0d00ef;
  public static int mtrl_calendar_vertical = 0x7f0d00f0;
  public static int mtrl_calendar_year = 0x7f0d00f1;
  public static int mtrl_layout_snackbar = 0x7f0d00f2;
  public static int mtrl_layout_snackbar_include = 0x7f0d00f3;
  /**
   * 0x7f0d00f4 is skipped just before this field, another gap inside the same prefix.
   */
  public static int mtrl_picker_actions = 0x7f0d00f5;
  public static int mtrl_picker_dialog = 0x7f0d00f6;
  /**
   * The same name in ViewIds holds 0x7f0a0341 rather than 0x7f0d00f7, so the class qualifier
   * decides which value a reference gets.
   */
  public static int mtrl_picker_fullscreen = 0x7f0d00f7;
  public static int mtrl_picker_header_dialog = 0x7f0d00f8;
  public static int mtrl_picker_header_fullscreen = 0x7f0d00f9;
  public static int mtrl_picker_header_selection_text = 0x7f0d00fa;
  public static int mtrl_picker_header_title_text = 0x7f0d00fb;
  public static int mtrl_picker_header_toggle = 0x7f0d00fc;
  public static int mtrl_picker_text_input_date = 0x7f0d00fd;
  public static int mtrl_picker_text_input_date_range = 0x7f0d00fe;
  public static int notification_action = 0x7f0d010a;
  public static int notification_action_tombstone = 0x7f0d010b;
  public static int notification_template_custom_big = 0x7f0d0112;
  public static int notification_template_icon_group = 0x7f0d0113;
  public static int notification_template_part_chronometer = 0x7f0d0117;
  public static int notification_template_part_time = 0x7f0d0118;
  public static int os_footer_menu_2 = 0x7f0d013e;
  public static int os_preference_category_material = 0x7f0d014f;
  public static int os_preference_dialog_edittext = 0x7f0d0150;
  public static int select_dialog_item_material = 0x7f0d01b2;
  public static int select_dialog_multichoice_material = 0x7f0d01b3;
  public static int select_dialog_singlechoice_material = 0x7f0d01b4;
  /**
   * Highest value in the class, 0x7f0d01bc. A new field keeps the sorted order only if it is
   * placed by name and given a value between its neighbours.
   */
  public static int support_simple_spinner_dropdown_item = 0x7f0d01bc;
}
