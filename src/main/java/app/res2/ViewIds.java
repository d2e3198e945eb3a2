/*
 * Maps names to int values through public static int fields, with no methods or logic; callers
 * read them directly, as in ViewIds.title. Every value has the high half 0x7f0a, unlike the 0x7f0d
 * values in LayoutIds, so no value here can equal one there, even where both classes declare the
 * same name. Names run in plain character-code order: upper-case names come first, and an
 * underscore sorts before any lower-case letter. Values rise strictly in that same order, which
 * keeps all of them distinct. Since the fields are not final, each is one shared variable per
 * loaded class, not a compile-time constant.
 */
package app.res2;

/**
 * Final with only a private constructor, so it is neither subclassed nor instantiated.
 */
public final class ViewIds {

  /**
   * Private and empty, so no instance can be made from outside.
   */
  private ViewIds() {}

  /**
   * Character-code ordering puts these four upper-case names ahead of every lower-case one. Their
   * values start at 0x7f0a0001, the smallest here, and the top byte 0x7f keeps the sign bit clear,
   * so every value in the class is positive.
   */
  public static int BOTTOM_END = 0x7f0a0001;
  public static int BOTTOM_START = 0x7f0a0002;
  /**
   * The step from BOTTOM_START at 0x7f0a0002 to TOP_END at 0x7f0a0011 skips 14 values, so
   * neighbouring fields need not hold neighbouring values.
   */
  public static int TOP_END = 0x7f0a0011;
  public static int TOP_START = 0x7f0a0012;
  public static int accessibility_action_clickable_span = 0x7f0a0014;
  /**
   * The suffixes sort as strings, not numbers: _0 is 0x7f0a0015, _1 is 0x7f0a0016 and _10 is
   * 0x7f0a0017. The value for a suffix n therefore cannot be found as a base plus n.
   */
  public static int accessibility_custom_action_0 = 0x7f0a0015;
  public static int accessibility_custom_action_1 = 0x7f0a0016;
  public static int accessibility_custom_action_10 = 0x7f0a0017;
  public static int accessibility_custom_action_11 = 0x7f0a0018;
  public static int accessibility_custom_action_12 = 0x7f0a0019;
  public static int accessibility_custom_action_13 = 0x7f0a001a;
  public static int accessibility_custom_action_14 = 0x7f0a001b;
  public static int accessibility_custom_action_15 = 0x7f0a001c;
  public static int accessibility_custom_action_16 = 0x7f0a001d;
  public static int accessibility_custom_action_17 = 0x7f0a001e;
  public static int accessibility_custom_action_18 = 0x7f0a001f;
  public static int accessibility_custom_action_19 = 0x7f0a0020;
  /**
   * _2 sits at 0x7f0a0021, right after _19 at 0x7f0a0020 and 11 above _1.
   */
  public static int accessibility_custom_action_2 = 0x7f0a0021;
  public static int accessibility_custom_action_20 = 0x7f0a0022;
  public static int accessibility_custom_action_21 = 0x7f0a0023;
  public static int accessibility_custom_action_22 = 0x7f0a0024;
  public static int accessibility_custom_action_23 = 0x7f0a0025;
  public static int accessibility_custom_action_24 = 0x7f0a0026;
  public static int accessibility_custom_action_25 = 0x7f0a0027;
  public static int accessibility_custom_action_26 = 0x7f0a0028;
  public static int accessibility_custom_action_27 = 0x7f0a0029;
  public static int accessibility_custom_action_28 = 0x7f0a002a;
  public static int accessibility_custom_action_29 = 0x7f0a002b;
  public static int accessibility_custom_action_3 = 0x7f0a002c;
  public static int accessibility_custom_action_30 = 0x7f0a002d;
  public static int accessibility_custom_action_31 = 0x7f0a002e;
  public static int accessibility_custom_action_4 = 0x7f0a002f;
  public static int accessibility_custom_action_5 = 0x7f0a0030;
  public static int accessibility_custom_action_6 = 0x7f0a0031;
  public static int accessibility_custom_action_7 = 0x7f0a0032;
  public static int accessibility_custom_action_8 = 0x7f0a0033;
  /**
   * The 32 names from _0 to _31 fill 0x7f0a0015 through 0x7f0a0034 with no gap, since 0x34 minus
   * 0x15 is 31.
   */
  public static int accessibility_custom_action_9 = 0x7f0a0034;
  /**
   * action_bar precedes action_bar_activity_content because a name that is a prefix of another
   * sorts first.
   */
  public static int action_bar = 0x7f0a003b;
  public static int action_bar_activity_content = 0x7f0a003c;
  /**
   * 0x7f0a003d is skipped between action_bar_activity_content and action_bar_container.
   */
  public static int action_bar_container = 0x7f0a003e;
  public static int action_bar_root = 0x7f0a003f;
  public static int action_bar_spinner = 0x7f0a0040;
  public static int action_bar_subtitle = 0x7f0a0041;
  public static int action_bar_title = 0x7f0a0042;
  public static int action_container = 0x7f0a0043;
  public static int action_context_bar = 0x7f0a0044;
  public static int action_divider = 0x7f0a0046;
  public static int action_image = 0x7f0a0048;
  public static int action_menu_divider = 0x7f0a0049;
  public static int action_menu_presenter = 0x7f0a004a;
  public static int action_mode_bar = 0x7f0a004b;
  public static int action_mode_bar_stub = 0x7f0a004c;
  public static int action_mode_close_button = 0x7f0a004d;
  public static int action_text = 0x7f0a0055;
  /**
   * action_text precedes actions because an underscore's code is lower than the letter s.
   */
  public static int actions = 0x7f0a005a;
  public static int activity = 0x7f0a005b;
  public static int activity_chooser_view_content = 0x7f0a005c;
  public static int add = 0x7f0a0060;
  /**
   * alertTitle lands after add because names compare character by character, and d comes before l.
   */
  public static int alertTitle = 0x7f0a006c;
  public static int arrow = 0x7f0a0092;
  public static int async = 0x7f0a0094;
  public static int auto = 0x7f0a0096;
  public static int blocking = 0x7f0a00a6;
  public static int bottom = 0x7f0a00aa;
  public static int buttonPanel = 0x7f0a00cb;
  public static int cancel_button = 0x7f0a00d3;
  public static int center = 0x7f0a00dd;
  public static int check_box = 0x7f0a00e7;
  /**
   * check_box and checkbox are separate fields, 0x7f0a00e7 and 0x7f0a00ea, with the underscore
   * version first; reading one in place of the other gives a different value.
   */
  public static int checkbox = 0x7f0a00ea;
  public static int checked = 0x7f0a00ec;
  public static int chronometer = 0x7f0a00ef;
  public static int clear_text = 0x7f0a0104;
  public static int confirm_button = 0x7f0a0115;
  public static int container = 0x7f0a0119;
  /**
   * Not being final, content and its neighbours are not constant expressions, so none can be a
   * switch case label; compare them with if or equality tests.
   */
  public static int content = 0x7f0a011c;
  public static int contentPanel = 0x7f0a011e;
  public static int coordinator = 0x7f0a0127;
  public static int custom = 0x7f0a0133;
  public static int customPanel = 0x7f0a0134;
  public static int cut = 0x7f0a0136;
  public static int date_picker_actions = 0x7f0a013c;
  public static int decor_content_parent = 0x7f0a0140;
  public static int default_activity_button = 0x7f0a0141;
  public static int default_style = 0x7f0a0142;
  public static int design_bottom_sheet = 0x7f0a0148;
  /**
   * The same name in LayoutIds holds 0x7f0d0073, not 0x7f0a0149, so the class qualifier decides
   * which value a reference gets.
   */
  public static int design_menu_item_action_area = 0x7f0a0149;
  public static int design_menu_item_action_area_stub = 0x7f0a014a;
  public static int design_menu_item_text = 0x7f0a014b;
  public static int design_navigation_view = 0x7f0a014c;
  public static int dialog = 0x7f0a014d;
  public static int dialog_button = 0x7f0a014e;
  public static int dropdown_menu = 0x7f0a0170;
  public static int edit_query = 0x7f0a017c;
  public static int edittext_container = 0x7f0a0180;
  public static int end = 0x7f0a018c;
  public static int expand_activities_button = 0x7f0a0197;
  public static int expanded_menu = 0x7f0a0198;
  public static int fade = 0x7f0a019a;
  public static int fill = 0x7f0a019b;
  public static int filled = 0x7f0a019e;
  public static int fixed = 0x7f0a01a6;
  public static int floating = 0x7f0a01bd;
  public static int forever = 0x7f0a01cc;
  public static int ghost_style = 0x7f0a01f7;
  public static int ghost_view = 0x7f0a01f8;
  public static int ghost_view_holder = 0x7f0a01f9;
  public static int gone = 0x7f0a01fc;
  public static int group_divider = 0x7f0a0200;
  public static int home = 0x7f0a0218;
  public static int horizontal = 0x7f0a021c;
  public static int icon = 0x7f0a021f;
  public static int icon_group = 0x7f0a0222;
  public static int image = 0x7f0a0228;
  public static int info = 0x7f0a0246;
  public static int italic = 0x7f0a0251;
  public static int item_touch_helper_previous_elevation = 0x7f0a0255;
  public static int labeled = 0x7f0a0282;
  public static int left = 0x7f0a0289;
  public static int left_big_image_type_1 = 0x7f0a028b;
  public static int left_big_image_type_2 = 0x7f0a028c;
  public static int level1 = 0x7f0a028f;
  public static int level2 = 0x7f0a0290;
  public static int level3 = 0x7f0a0291;
  public static int level4 = 0x7f0a0292;
  /**
   * level4 precedes level_image_1 because the digit 4 sorts before an underscore. The eight level
   * names take the unbroken run 0x7f0a028f to 0x7f0a0296.
   */
  public static int level_image_1 = 0x7f0a0293;
  public static int level_image_2 = 0x7f0a0294;
  public static int level_image_3 = 0x7f0a0295;
  public static int level_image_4 = 0x7f0a0296;
  public static int line1 = 0x7f0a02b4;
  /**
   * line1 and line3 take the adjacent values 0x7f0a02b4 and 0x7f0a02b5, so a digit in a name says
   * nothing about spacing.
   */
  public static int line3 = 0x7f0a02b5;
  public static int listMode = 0x7f0a02bb;
  public static int list_item = 0x7f0a02bc;
  public static int masked = 0x7f0a0301;
  public static int message = 0x7f0a0324;
  public static int middle = 0x7f0a0327;
  public static int mini = 0x7f0a0329;
  public static int month_grid = 0x7f0a032c;
  public static int month_navigation_bar = 0x7f0a032d;
  public static int month_navigation_fragment_toggle = 0x7f0a032e;
  public static int month_navigation_next = 0x7f0a032f;
  public static int month_navigation_previous = 0x7f0a0330;
  public static int month_title = 0x7f0a0331;
  public static int mtrl_calendar_day_selector_frame = 0x7f0a0335;
  /**
   * Also named in LayoutIds, where it is 0x7f0d00ea rather than 0x7f0a0336.
   */
  public static int mtrl_calendar_days_of_week = 0x7f0a0336;
  public static int mtrl_calendar_frame = 0x7f0a0337;
  public static int mtrl_calendar_main_pane = 0x7f0a0338;
  public static int mtrl_calendar_months = 0x7f0a0339;
  public static int mtrl_calendar_selection_frame = 0x7f0a033a;
  public static int mtrl_calendar_text_input_frame = 0x7f0a033b;
  public static int mtrl_calendar_year_selector_frame = 0x7f0a033c;
  public static int mtrl_card_checked_layer_id = 0x7f0a033d;
  public static int mtrl_child_content_container = 0x7f0a033e;
  public static int mtrl_internal_children_alpha_tag = 0x7f0a033f;
  /**
   * mtrl_picker_fullscreen, mtrl_picker_header_selection_text, mtrl_picker_header_toggle and
   * mtrl_picker_text_input_date all reappear in LayoutIds with 0x7f0d values, so the class that is
   * named or statically imported decides the value.
   */
  public static int mtrl_picker_fullscreen = 0x7f0a0341;
  public static int mtrl_picker_header = 0x7f0a0342;
  public static int mtrl_picker_header_selection_text = 0x7f0a0343;
  public static int mtrl_picker_header_title_and_selection = 0x7f0a0344;
  public static int mtrl_picker_header_toggle = 0x7f0a0345;
  public static int mtrl_picker_text_input_date = 0x7f0a0346;
  public static int mtrl_picker_text_input_range_end = 0x7f0a0347;
  public static int mtrl_picker_text_input_range_start = 0x7f0a0348;
  public static int mtrl_picker_title_text = 0x7f0a0349;
  public static int multiply = 0x7f0a034c;
  public static int navigation_header_container = 0x7f0a0354;
  public static int none = 0x7f0a035d;
  public static int normal = 0x7f0a035e;
  public static int nothing = 0x7f0a036b;
  public static int notification_background = 0x7f0a036c;
  public static int notification_main_column = 0x7f0a036d;
  public static int notification_main_column_container = 0x7f0a036e;
  public static int off = 0x7f0a0373;
  public static int on = 0x7f0a0374;
  /**
   * After on at 0x7f0a0374 the values jump to 0x7f0a03a3, a gap of 47.
   */
  public static int os_empty_page_lottie_view_id = 0x7f0a03a3;
  public static int os_id_tab_layout_badge_view_id = 0x7f0a03c2;
  public static int os_id_tab_layout_text_view_id = 0x7f0a03c3;
  public static int os_list_item_shadow_id = 0x7f0a03c4;
  public static int os_menu_btn = 0x7f0a03c9;
  public static int os_menu_center = 0x7f0a03ca;
  public static int os_module_dialog_damping_layout_title = 0x7f0a03cd;
  public static int os_shadow_high = 0x7f0a03d3;
  public static int os_shadow_low = 0x7f0a03d4;
  public static int os_shadow_lowest = 0x7f0a03d5;
  public static int os_shadow_medium = 0x7f0a03d6;
  public static int os_shadow_pic_high = 0x7f0a03d7;
  public static int os_shadow_pic_low = 0x7f0a03d8;
  public static int os_shadow_pic_lowest = 0x7f0a03d9;
  public static int os_shadow_pic_medium = 0x7f0a03da;
  public static int outline = 0x7f0a03df;
  public static int parallax = 0x7f0a03ea;
  /**
   * parentPanel precedes parent_matrix because upper-case P has a lower code than an underscore.
   */
  public static int parentPanel = 0x7f0a03ec;
  public static int parent_matrix = 0x7f0a03ef;
  public static int password_toggle = 0x7f0a03f0;
  public static int pin = 0x7f0a040d;
  public static int point = 0x7f0a0412;
  public static int primary_style = 0x7f0a0421;
  public static int progress_circular = 0x7f0a0424;
  public static int progress_horizontal = 0x7f0a0425;
  public static int radio = 0x7f0a042a;
  public static int radio_button = 0x7f0a042b;
  public static int refresh = 0x7f0a043a;
  public static int right = 0x7f0a0445;
  public static int right_big_image = 0x7f0a0447;
  public static int right_icon = 0x7f0a0448;
  public static int right_side = 0x7f0a044a;
  public static int rounded = 0x7f0a045d;
  public static int row_index_key = 0x7f0a045e;
  public static int save_non_transition_alpha = 0x7f0a046f;
  public static int save_overlay_view = 0x7f0a0470;
  public static int scale = 0x7f0a0472;
  public static int screen = 0x7f0a0474;
  public static int scrollIndicatorDown = 0x7f0a0476;
  public static int scrollIndicatorUp = 0x7f0a0477;
  /**
   * The order scrollIndicatorDown, scrollIndicatorUp, scrollView, then scrollable follows from
   * upper-case letters sorting before lower-case ones.
   */
  public static int scrollView = 0x7f0a0478;
  public static int scrollable = 0x7f0a047a;
  public static int search_badge = 0x7f0a047b;
  public static int search_bar = 0x7f0a047c;
  public static int search_button = 0x7f0a047d;
  public static int search_close_btn = 0x7f0a047e;
  public static int search_edit_frame = 0x7f0a047f;
  public static int search_go_btn = 0x7f0a0480;
  public static int search_mag_icon = 0x7f0a0485;
  public static int search_plate = 0x7f0a0487;
  public static int search_src_text = 0x7f0a0489;
  public static int search_voice_btn = 0x7f0a048c;
  public static int select_dialog_listview = 0x7f0a049e;
  public static int selected = 0x7f0a049f;
  public static int shortcut = 0x7f0a04ad;
  /**
   * slide at 0x7f0a052e is 129 above shortcut at 0x7f0a04ad.
   */
  public static int slide = 0x7f0a052e;
  public static int snackbar_action = 0x7f0a052f;
  public static int snackbar_text = 0x7f0a0532;
  public static int spacer = 0x7f0a053b;
  public static int split_action_bar = 0x7f0a0541;
  public static int src_atop = 0x7f0a0546;
  public static int src_in = 0x7f0a0547;
  public static int src_over = 0x7f0a0548;
  public static int start = 0x7f0a054a;
  public static int stretch = 0x7f0a0557;
  public static int submenuarrow = 0x7f0a0569;
  public static int submit_area = 0x7f0a056a;
  public static int tabMode = 0x7f0a0571;
  public static int tag_accessibility_actions = 0x7f0a0576;
  public static int tag_accessibility_clickable_spans = 0x7f0a0577;
  public static int tag_accessibility_heading = 0x7f0a0578;
  public static int tag_accessibility_pane_title = 0x7f0a0579;
  /**
   * Values 0x7f0a057a, 0x7f0a057e and 0x7f0a0584 are skipped inside this tag_ run.
   */
  public static int tag_on_apply_window_listener = 0x7f0a057b;
  public static int tag_on_receive_content_listener = 0x7f0a057c;
  public static int tag_on_receive_content_mime_types = 0x7f0a057d;
  public static int tag_screen_reader_focusable = 0x7f0a057f;
  public static int tag_state_description = 0x7f0a0580;
  public static int tag_transition_group = 0x7f0a0581;
  public static int tag_unhandled_key_event_manager = 0x7f0a0582;
  public static int tag_unhandled_key_listeners = 0x7f0a0583;
  public static int tag_window_insets_animation_callback = 0x7f0a0585;
  public static int text = 0x7f0a0587;
  /**
   * From text down to textinput_suffix_text the order follows character codes: digit, then upper
   * case, then underscore, then lower case, as in text2, textSpacerNoButtons, text_input_end_icon
   * and textinput_counter.
   */
  public static int text2 = 0x7f0a0588;
  public static int textSpacerNoButtons = 0x7f0a058b;
  public static int textSpacerNoTitle = 0x7f0a058c;
  public static int text_input_end_icon = 0x7f0a0596;
  public static int text_input_start_icon = 0x7f0a0598;
  public static int textinput_counter = 0x7f0a05a6;
  public static int textinput_error = 0x7f0a05a7;
  public static int textinput_helper_text = 0x7f0a05a8;
  public static int textinput_placeholder = 0x7f0a05a9;
  public static int textinput_prefix_text = 0x7f0a05aa;
  public static int textinput_suffix_text = 0x7f0a05ab;
  public static int time = 0x7f0a05b0;
  public static int title = 0x7f0a05b1;
  /**
   * titleDividerNoCustom comes before title_template because D sorts before an underscore.
   */
  public static int titleDividerNoCustom = 0x7f0a05b2;
  public static int title_template = 0x7f0a05b4;
  public static int top = 0x7f0a05c5;
  public static int topPanel = 0x7f0a05c6;
  public static int touch_outside = 0x7f0a05cc;
  public static int transition_current_scene = 0x7f0a05cf;
  public static int transition_layout_save = 0x7f0a05d0;
  public static int transition_position = 0x7f0a05d1;
  public static int transition_scene_layoutid_cache = 0x7f0a05d2;
  public static int transition_transform = 0x7f0a05d3;
  /**
   * unchecked at 0x7f0a061a is 71 above transition_transform at 0x7f0a05d3.
   */
  public static int unchecked = 0x7f0a061a;
  public static int uniform = 0x7f0a061c;
  public static int unlabeled = 0x7f0a061d;
  public static int up = 0x7f0a0622;
  public static int vertical = 0x7f0a0632;
  public static int view_offset_helper = 0x7f0a0637;
  public static int view_tree_lifecycle_owner = 0x7f0a063a;
  public static int visible = 0x7f0a0641;
  public static int warn_style = 0x7f0a0646;
  public static int withinBounds = 0x7f0a0657;
  /**
   * Largest value in the class is 0x7f0a0659; 0x7f0a0658, between withinBounds and this field, is
   * held by no field here. A new entry keeps the order only if it is placed by character code with
   * a value between its neighbours.
   */
  public static int wrap_content = 0x7f0a0659;
}
