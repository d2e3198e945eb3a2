/*
 * Holds a table of named integer IDs, one public static int field per name, each set by its
 * initializer when the class is initialized and read by other code as ViewIds.name. Every value
 * shares the upper 16 bits 0x7f0a and differs only in the low 16 bits, which rise down the listing
 * in step with the names sorted by ASCII code, uppercase names first. There are no methods. The
 * private constructor blocks instances and the final modifier blocks subclasses. Because no field
 * is final, none is a compile-time constant: each read fetches the field's current value, and any
 * code can overwrite it.
 */
package app.res;

/**
 * Only static state lives here, so there is exactly one copy of each field per loaded class,
 * shared by every caller in that class loader. A write through any caller changes what every later
 * reader in that loader sees.
 */
public final class ViewIds {
  /**
   * The lowest low half in the table, 0x0001; no field holds 0x7f0a0000. In decimal this value is
   * 2131361792 plus 1, that is 2131361793. Every value here is positive as a signed int because
   * the top byte 0x7f is below 0x80, so signed and unsigned comparisons rank these IDs the same
   * way.
   */
  public static int BOTTOM_END = 0x7f0a0001;

  public static int BOTTOM_START = 0x7f0a0002;

  /**
   * The low half jumps from 0x0002 to 0x000b here, so positions in the listing do not map to
   * values. BOTTOM_START is the 2nd field but NO_DEBUG, the 3rd, is 0x000b, not 0x0003. Look each
   * value up by name rather than computing it from a neighbour.
   */
  public static int NO_DEBUG = 0x7f0a000b;

  public static int SHOW_ALL = 0x7f0a000d;

  public static int SHOW_PATH = 0x7f0a000e;

  public static int SHOW_PROGRESS = 0x7f0a000f;

  public static int TOP_END = 0x7f0a0011;

  public static int TOP_START = 0x7f0a0012;

  /**
   * Lowercase names start here, after every uppercase one, because ASCII places A to Z (0x41 to
   * 0x5A) before a to z (0x61 to 0x7A). The value continues from TOP_START's 0x0012 to 0x0013 with
   * no gap.
   */
  public static int accelerate = 0x7f0a0013;

  public static int accessibility_action_clickable_span = 0x7f0a0014;

  /**
   * The 32 names with suffixes 0 to 31 are sorted as strings, not as numbers, so _1 is followed by
   * _10 through _19 and then _2. Their values run without gaps from 0x7f0a0015 to 0x7f0a0034 in
   * that string order. The ID for suffix n is therefore not 0x7f0a0015 plus n. For n = 2 that sum
   * gives 0x7f0a0017, which is the value of _10, while _2 holds 0x7f0a0021. Pick the field by its
   * full name.
   */
  public static int accessibility_custom_action_0 = 0x7f0a0015;

  public static int accessibility_custom_action_1 = 0x7f0a0016;

  /**
   * Value 0x7f0a0017, the third in this block although its suffix is 10; see the note on suffix 0
   * for why string order decides this.
   */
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
   * Suffix 2 lands at 0x7f0a0021, right after suffix 19 at 0x7f0a0020, because the string "2"
   * sorts after "19".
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
   * Suffix 9 closes the block at 0x7f0a0034. The span 0x34 - 0x15 + 1 = 32 matches the 32 names,
   * so the block has no holes even though its order is not numeric.
   */
  public static int accessibility_custom_action_9 = 0x7f0a0034;

  /**
   * This name sorts before action_bar because 'D' (0x44) comes before '_' (0x5F). No field holds
   * 0x7f0a0035, so the value skips from 0x0034 to 0x0036.
   */
  public static int actionDown = 0x7f0a0036;

  public static int actionDownUp = 0x7f0a0037;

  public static int actionUp = 0x7f0a0038;

  /**
   * The action_ names come after the three action names with capital letters because '_' sorts
   * after 'D' and 'U'. Between here and the next few fields the low half skips 0x0039 and 0x003a.
   */
  public static int action_bar = 0x7f0a003b;

  public static int action_bar_activity_content = 0x7f0a003c;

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
   * This name follows every action_ name because '_' (0x5F) sorts before 's' (0x73). The low half
   * jumps from 0x0055 to 0x005a.
   */
  public static int actions = 0x7f0a005a;

  public static int activity = 0x7f0a005b;

  public static int activity_chooser_view_content = 0x7f0a005c;

  public static int add = 0x7f0a0060;

  public static int adjacent = 0x7f0a0062;

  public static int alertTitle = 0x7f0a006c;

  public static int aligned = 0x7f0a0070;

  public static int allStates = 0x7f0a0072;

  public static int always = 0x7f0a0075;

  public static int alwaysAllow = 0x7f0a0076;

  public static int alwaysDisallow = 0x7f0a0077;

  /**
   * Unlike its neighbours, this name holds an underscore-separated path of words, yet it is
   * ordered only by spelling. Its value 0x0078 sits between alwaysDisallow 0x0077 and animateToEnd
   * 0x007d.
   */
  public static int androidx_window_activity_scope = 0x7f0a0078;

  public static int animateToEnd = 0x7f0a007d;

  public static int animateToStart = 0x7f0a007e;

  public static int antiClockwise = 0x7f0a0080;

  public static int anticipate = 0x7f0a0081;

  public static int arc = 0x7f0a0091;

  public static int arrow = 0x7f0a0092;

  public static int asConfigured = 0x7f0a0093;

  public static int async = 0x7f0a0094;

  public static int auto = 0x7f0a0096;

  public static int autoComplete = 0x7f0a0097;

  public static int autoCompleteToEnd = 0x7f0a0098;

  public static int autoCompleteToStart = 0x7f0a0099;

  public static int automatic = 0x7f0a009a;

  public static int barrier = 0x7f0a009d;

  public static int baseline = 0x7f0a009e;

  public static int bestChoice = 0x7f0a00a1;

  public static int blocking = 0x7f0a00a6;

  public static int body = 0x7f0a00a8;

  public static int bottom = 0x7f0a00aa;

  public static int bottomToTop = 0x7f0a00ac;

  public static int bottom_corners_round = 0x7f0a00af;

  public static int bounce = 0x7f0a00b6;

  /**
   * Three names begin with btn. This one sorts first as the shortest, btnLayout comes next because
   * 'L' (0x4C) is below '_', and then come the btn_ names. The values 0x00ba and 0x00bb are
   * adjacent, and then 0x00c2 follows with a gap.
   */
  public static int btn = 0x7f0a00ba;

  public static int btnLayout = 0x7f0a00bb;

  public static int btn_negative = 0x7f0a00c2;

  public static int btn_neutral = 0x7f0a00c3;

  public static int btn_positive = 0x7f0a00c7;

  /**
   * A switch cannot use ViewIds.button or any other field here as a case label, because case
   * labels need constant expressions and these fields are not final. Compare with if/else chains
   * or a lookup map instead.
   */
  public static int button = 0x7f0a00ca;

  public static int buttonPanel = 0x7f0a00cb;

  public static int callMeasure = 0x7f0a00cd;

  public static int calligraphy_tag_id = 0x7f0a00ce;

  public static int cancel_button = 0x7f0a00d3;

  public static int capsule_tab_container = 0x7f0a00da;

  public static int carryVelocity = 0x7f0a00dc;

  public static int center = 0x7f0a00dd;

  public static int chain = 0x7f0a00e3;

  /**
   * The digit in chain2 sorts after the end of "chain", so chain at 0x00e3 and chain2 at 0x00e4
   * are adjacent.
   */
  public static int chain2 = 0x7f0a00e4;

  public static int check_box = 0x7f0a00e7;

  public static int check_select_item = 0x7f0a00e9;

  public static int checkbox = 0x7f0a00ea;

  public static int checked = 0x7f0a00ec;

  public static int chronometer = 0x7f0a00ef;

  public static int circle_center = 0x7f0a00f0;

  public static int clear_text = 0x7f0a0104;

  public static int click = 0x7f0a0105;

  public static int clockwise = 0x7f0a0108;

  public static int closest = 0x7f0a010a;

  public static int compress = 0x7f0a0113;

  public static int confirm_button = 0x7f0a0115;

  public static int constraint = 0x7f0a0116;

  public static int container = 0x7f0a0119;

  public static int content = 0x7f0a011c;

  public static int contentPanel = 0x7f0a011e;

  public static int contiguous = 0x7f0a0125;

  public static int continuousVelocity = 0x7f0a0126;

  public static int coordinator = 0x7f0a0127;

  public static int cos = 0x7f0a0129;

  public static int counterclockwise = 0x7f0a012a;

  /**
   * Names mixing capitals and lowercase, such as currentState, are still ordered character by
   * character: "cu" sorts after "co" and before "cut". Values follow that order: 0x0131 here,
   * custom at 0x0133, cut at 0x0136.
   */
  public static int currentState = 0x7f0a0131;

  public static int custom = 0x7f0a0133;

  public static int customPanel = 0x7f0a0134;

  public static int cut = 0x7f0a0136;

  public static int damping_text_loading = 0x7f0a0137;

  public static int datePicker = 0x7f0a013b;

  public static int date_picker_actions = 0x7f0a013c;

  public static int dayWheel = 0x7f0a013d;

  public static int decelerate = 0x7f0a013e;

  public static int decelerateAndComplete = 0x7f0a013f;

  public static int decor_content_parent = 0x7f0a0140;

  public static int default_activity_button = 0x7f0a0141;

  public static int default_style = 0x7f0a0142;

  public static int deltaRelative = 0x7f0a0146;

  public static int design_bottom_sheet = 0x7f0a0148;

  public static int design_menu_item_action_area = 0x7f0a0149;

  public static int design_menu_item_action_area_stub = 0x7f0a014a;

  public static int design_menu_item_text = 0x7f0a014b;

  public static int design_navigation_view = 0x7f0a014c;

  public static int dialog = 0x7f0a014d;

  public static int dialog_button = 0x7f0a014e;

  public static int dialog_progress_bar = 0x7f0a0150;

  public static int dialog_progress_tv = 0x7f0a0151;

  public static int dialog_title_divider = 0x7f0a0152;

  public static int disabled = 0x7f0a0159;

  public static int disjoint = 0x7f0a015a;

  /**
   * The eight drag names run without gaps from 0x0164 to 0x016b, ordered by the letter after
   * "drag". Anticlockwise comes first at 0x0164, and Up comes last at 0x016b.
   */
  public static int dragAnticlockwise = 0x7f0a0164;

  public static int dragClockwise = 0x7f0a0165;

  public static int dragDown = 0x7f0a0166;

  public static int dragEnd = 0x7f0a0167;

  public static int dragLeft = 0x7f0a0168;

  public static int dragRight = 0x7f0a0169;

  public static int dragStart = 0x7f0a016a;

  public static int dragUp = 0x7f0a016b;

  public static int dropdown_menu = 0x7f0a0170;

  public static int easeIn = 0x7f0a0171;

  public static int easeInOut = 0x7f0a0172;

  public static int easeOut = 0x7f0a0173;

  public static int east = 0x7f0a0174;

  public static int edit_query = 0x7f0a017c;

  public static int edittext_container = 0x7f0a0180;

  public static int elastic = 0x7f0a0182;

  public static int enabled = 0x7f0a018b;

  public static int end = 0x7f0a018c;

  public static int endToStart = 0x7f0a018d;

  public static int error_text = 0x7f0a0193;

  public static int expand_activities_button = 0x7f0a0197;

  public static int expanded_menu = 0x7f0a0198;

  public static int fade = 0x7f0a019a;

  public static int fill = 0x7f0a019b;

  public static int filled = 0x7f0a019e;

  public static int fixed = 0x7f0a01a6;

  public static int flash_call = 0x7f0a01b5;

  public static int flash_call_lottie = 0x7f0a01b6;

  public static int flip = 0x7f0a01b7;

  public static int flipPager = 0x7f0a01b8;

  /**
   * The three float_item names hold consecutive values 0x01b9, 0x01ba and 0x01bb, and float_main
   * continues at 0x01bc. That holds only for the values written here, and only while no code
   * reassigns any of them.
   */
  public static int float_item0 = 0x7f0a01b9;

  public static int float_item1 = 0x7f0a01ba;

  public static int float_item2 = 0x7f0a01bb;

  public static int float_main = 0x7f0a01bc;

  public static int floating = 0x7f0a01bd;

  public static int fob_root = 0x7f0a01c1;

  public static int forever = 0x7f0a01cc;

  public static int formatWheel = 0x7f0a01ce;

  /**
   * The low half jumps from formatWheel's 0x01ce to 0x01f3 here, a gap of 0x25, or 37, with no
   * field for the values in between.
   */
  public static int fragment_container_view_tag = 0x7f0a01f3;

  public static int frost = 0x7f0a01f5;

  public static int ghost_style = 0x7f0a01f7;

  public static int ghost_view = 0x7f0a01f8;

  public static int ghost_view_holder = 0x7f0a01f9;

  public static int gone = 0x7f0a01fc;

  public static int group_divider = 0x7f0a0200;

  public static int group_title = 0x7f0a0202;

  public static int h1 = 0x7f0a0208;

  public static int hardware = 0x7f0a020c;

  public static int header_title = 0x7f0a020d;

  public static int home = 0x7f0a0218;

  public static int honorRequest = 0x7f0a021b;

  public static int horizontal = 0x7f0a021c;

  public static int horizontal_only = 0x7f0a021d;

  public static int hourWheel = 0x7f0a021e;

  public static int icon = 0x7f0a021f;

  public static int iconImg = 0x7f0a0220;

  public static int icon_group = 0x7f0a0222;

  public static int ignore = 0x7f0a0225;

  public static int ignoreRequest = 0x7f0a0226;

  public static int image = 0x7f0a0228;

  public static int image_select_item_icon = 0x7f0a0229;

  public static int img_btn_back = 0x7f0a022f;

  public static int img_custom = 0x7f0a0231;

  public static int img_custom_in_edittext = 0x7f0a0232;

  public static int img_delete_all = 0x7f0a0233;

  public static int img_search_icon = 0x7f0a0237;

  public static int immediateStop = 0x7f0a023a;

  public static int included = 0x7f0a0244;

  public static int info = 0x7f0a0246;

  public static int input_edit_text = 0x7f0a0249;

  public static int invisible = 0x7f0a024e;

  public static int inward = 0x7f0a024f;

  public static int italic = 0x7f0a0251;

  public static int item_touch_helper_previous_elevation = 0x7f0a0255;

  public static int jumpToEnd = 0x7f0a0280;

  public static int jumpToStart = 0x7f0a0281;

  public static int labeled = 0x7f0a0282;

  public static int layout = 0x7f0a0286;

  public static int left = 0x7f0a0289;

  public static int leftToRight = 0x7f0a028a;

  public static int left_big_image_type_1 = 0x7f0a028b;

  public static int left_big_image_type_2 = 0x7f0a028c;

  public static int left_layout = 0x7f0a028d;

  /**
   * The level names 1 to 4 occupy 0x028f to 0x0292, and the level_image names 1 to 4 follow at
   * 0x0293 to 0x0296. With these initial values, level_image_n equals level n plus 4, for example
   * 0x028f + 4 = 0x0293. A reassignment of any of them breaks that relation.
   */
  public static int level1 = 0x7f0a028f;

  public static int level2 = 0x7f0a0290;

  public static int level3 = 0x7f0a0291;

  public static int level4 = 0x7f0a0292;

  public static int level_image_1 = 0x7f0a0293;

  public static int level_image_2 = 0x7f0a0294;

  public static int level_image_3 = 0x7f0a0295;

  public static int level_image_4 = 0x7f0a0296;

  /**
   * The 28 lil_ names run without holes from 0x0298 to 0x02b3 (0x2b3 - 0x298 + 1 = 28). They are
   * ordered by spelling, so the stub_ names sit between right_radio and subtitle.
   */
  public static int lil_left_image = 0x7f0a0298;

  public static int lil_right_image = 0x7f0a0299;

  public static int lil_right_radio = 0x7f0a029a;

  public static int lil_stub_describe_layout = 0x7f0a029b;

  public static int lil_stub_describe_subtitle = 0x7f0a029c;

  public static int lil_stub_describe_title = 0x7f0a029d;

  public static int lil_stub_divide_layout = 0x7f0a029e;

  public static int lil_stub_left_image_badge = 0x7f0a029f;

  public static int lil_stub_left_layout = 0x7f0a02a0;

  public static int lil_stub_pop_menu = 0x7f0a02a1;

  public static int lil_stub_right_button = 0x7f0a02a2;

  public static int lil_stub_right_divide_line = 0x7f0a02a3;

  public static int lil_stub_right_image = 0x7f0a02a4;

  public static int lil_stub_right_layout = 0x7f0a02a5;

  public static int lil_stub_right_radio = 0x7f0a02a6;

  public static int lil_stub_right_switch = 0x7f0a02a7;

  public static int lil_stub_sub_progressbar = 0x7f0a02a8;

  public static int lil_stub_sub_seekbar = 0x7f0a02a9;

  public static int lil_stub_subtitle = 0x7f0a02aa;

  public static int lil_stub_title_layout = 0x7f0a02ab;

  public static int lil_stub_type_item_group_title = 0x7f0a02ac;

  public static int lil_stub_type_item_group_title_arrow = 0x7f0a02ad;

  public static int lil_subtitle = 0x7f0a02ae;

  public static int lil_title = 0x7f0a02af;

  public static int lil_title_layout = 0x7f0a02b0;

  public static int lil_type_item_group_title_arrow_image = 0x7f0a02b1;

  public static int lil_type_item_group_title_subtitle = 0x7f0a02b2;

  public static int lil_type_item_group_title_title = 0x7f0a02b3;

  public static int line1 = 0x7f0a02b4;

  public static int line3 = 0x7f0a02b5;

  public static int linear = 0x7f0a02b6;

  public static int linear_root = 0x7f0a02b7;

  public static int listMode = 0x7f0a02bb;

  public static int list_item = 0x7f0a02bc;

  public static int ll_del_custom_container = 0x7f0a02cc;

  public static int ll_icon_container = 0x7f0a02cf;

  public static int ll_intro = 0x7f0a02d1;

  public static int ll_tab_icon_container = 0x7f0a02de;

  public static int loadingView = 0x7f0a02e5;

  public static int loading_view = 0x7f0a02e8;

  public static int locale = 0x7f0a02e9;

  public static int lottie_layer_name = 0x7f0a02ed;

  public static int ltr = 0x7f0a02ef;

  /**
   * mContainer sorts after ltr, because 'm' follows 'l'. It sorts before masked because the
   * capital 'C' (0x43) is below 'a' (0x61). The low half then jumps from 0x02f3 to 0x0301.
   */
  public static int mContainer = 0x7f0a02f3;

  public static int masked = 0x7f0a0301;

  public static int match_constraint = 0x7f0a0303;

  public static int match_parent = 0x7f0a0304;

  public static int material_clock_display = 0x7f0a0305;

  public static int material_clock_face = 0x7f0a0307;

  public static int material_clock_hand = 0x7f0a0308;

  public static int material_clock_period_am_button = 0x7f0a030a;

  public static int material_clock_period_pm_button = 0x7f0a030b;

  public static int material_clock_period_toggle = 0x7f0a030c;

  public static int material_hour_text_input = 0x7f0a030d;

  public static int material_hour_tv = 0x7f0a030e;

  public static int material_label = 0x7f0a030f;

  public static int material_minute_text_input = 0x7f0a0310;

  public static int material_minute_tv = 0x7f0a0311;

  public static int material_textinput_timepicker = 0x7f0a0312;

  public static int material_timepicker_cancel_button = 0x7f0a0313;

  public static int material_timepicker_container = 0x7f0a0314;

  public static int material_timepicker_mode_button = 0x7f0a0315;

  public static int material_timepicker_ok_button = 0x7f0a0316;

  public static int material_timepicker_view = 0x7f0a0317;

  public static int material_value_index = 0x7f0a0318;

  public static int mbMessage = 0x7f0a031a;

  public static int message = 0x7f0a0324;

  public static int messageTv = 0x7f0a0325;

  public static int middle = 0x7f0a0327;

  public static int minWheel = 0x7f0a0328;

  public static int mini = 0x7f0a0329;

  public static int monthDayWheel = 0x7f0a032a;

  public static int monthWheel = 0x7f0a032b;

  public static int month_grid = 0x7f0a032c;

  public static int month_navigation_bar = 0x7f0a032d;

  public static int month_navigation_fragment_toggle = 0x7f0a032e;

  public static int month_navigation_next = 0x7f0a032f;

  public static int month_navigation_previous = 0x7f0a0330;

  public static int month_title = 0x7f0a0331;

  public static int motion_base = 0x7f0a0332;

  /**
   * The mtrl_ names run without holes from 0x0334 to 0x034a. That is 23 values, one for each of
   * the 23 names in this run.
   */
  public static int mtrl_anchor_parent = 0x7f0a0334;

  public static int mtrl_calendar_day_selector_frame = 0x7f0a0335;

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

  public static int mtrl_motion_snapshot_view = 0x7f0a0340;

  public static int mtrl_picker_fullscreen = 0x7f0a0341;

  public static int mtrl_picker_header = 0x7f0a0342;

  public static int mtrl_picker_header_selection_text = 0x7f0a0343;

  public static int mtrl_picker_header_title_and_selection = 0x7f0a0344;

  public static int mtrl_picker_header_toggle = 0x7f0a0345;

  public static int mtrl_picker_text_input_date = 0x7f0a0346;

  public static int mtrl_picker_text_input_range_end = 0x7f0a0347;

  public static int mtrl_picker_text_input_range_start = 0x7f0a0348;

  public static int mtrl_picker_title_text = 0x7f0a0349;

  public static int mtrl_view_tag_bottom_padding = 0x7f0a034a;

  public static int multiply = 0x7f0a034c;

  /**
   * The six navigation_bar_item names are consecutive, 0x034e to 0x0353, and
   * navigation_header_container continues at 0x0354.
   */
  public static int navigation_bar_item_active_indicator_view = 0x7f0a034e;

  public static int navigation_bar_item_icon_container = 0x7f0a034f;

  public static int navigation_bar_item_icon_view = 0x7f0a0350;

  public static int navigation_bar_item_labels_group = 0x7f0a0351;

  public static int navigation_bar_item_large_label_view = 0x7f0a0352;

  public static int navigation_bar_item_small_label_view = 0x7f0a0353;

  public static int navigation_header_container = 0x7f0a0354;

  public static int never = 0x7f0a0355;

  public static int neverCompleteToEnd = 0x7f0a0356;

  public static int neverCompleteToStart = 0x7f0a0357;

  public static int noState = 0x7f0a035c;

  public static int none = 0x7f0a035d;

  public static int normal = 0x7f0a035e;

  public static int north = 0x7f0a035f;

  public static int nothing = 0x7f0a036b;

  public static int notification_background = 0x7f0a036c;

  public static int notification_main_column = 0x7f0a036d;

  public static int notification_main_column_container = 0x7f0a036e;

  public static int num_text = 0x7f0a036f;

  public static int oet_edit_text = 0x7f0a0372;

  public static int off = 0x7f0a0373;

  public static int on = 0x7f0a0374;

  /**
   * osLoading sorts ahead of every os_ name because 'L' (0x4C) is below '_' (0x5F). It starts the
   * os group at 0x0390, right after oet_edit_text jumps from 0x0372.
   */
  public static int osLoading = 0x7f0a0390;

  public static int os_auto_aj_left_btn = 0x7f0a0391;

  public static int os_auto_aj_linear_layout = 0x7f0a0392;

  public static int os_auto_aj_occupation = 0x7f0a0393;

  public static int os_auto_aj_right_btn = 0x7f0a0394;

  public static int os_big_title_iv_arrow_down = 0x7f0a0395;

  public static int os_big_title_tv_subtitle = 0x7f0a0396;

  public static int os_big_title_tv_title = 0x7f0a0397;

  public static int os_collapse_view_info_tag = 0x7f0a0398;

  /**
   * No field holds 0x7f0a0399, so the value skips from os_collapse_view_info_tag at 0x0398 to
   * 0x039a here.
   */
  public static int os_damp_list_view = 0x7f0a039a;

  public static int os_damp_list_view_compat = 0x7f0a039b;

  public static int os_damp_list_view_parent = 0x7f0a039c;

  public static int os_ef_edit_field = 0x7f0a039d;

  public static int os_ef_edit_field_bg = 0x7f0a039e;

  public static int os_ef_edit_text_error_hint = 0x7f0a039f;

  public static int os_ef_edit_text_label = 0x7f0a03a0;

  public static int os_ef_num_text = 0x7f0a03a1;

  public static int os_ef_second_root_layout = 0x7f0a03a2;

  public static int os_empty_page_lottie_view_id = 0x7f0a03a3;

  public static int os_et_edit_delete_all = 0x7f0a03a4;

  public static int os_et_edit_image_button = 0x7f0a03a5;

  public static int os_et_edit_text_divider = 0x7f0a03a6;

  public static int os_et_edit_text_error_hint = 0x7f0a03a7;

  public static int os_et_edit_text_help_hint = 0x7f0a03a8;

  public static int os_et_edit_text_label = 0x7f0a03a9;

  public static int os_et_edit_text_left_layout = 0x7f0a03aa;

  public static int os_et_edit_text_left_text = 0x7f0a03ab;

  public static int os_et_edit_text_limit_hint = 0x7f0a03ac;

  public static int os_et_edit_text_right_layout = 0x7f0a03ad;

  public static int os_et_edit_text_right_text = 0x7f0a03ae;

  public static int os_et_edit_text_right_text_button = 0x7f0a03af;

  public static int os_et_edit_text_root = 0x7f0a03b0;

  public static int os_et_left_edit_image_first = 0x7f0a03b1;

  public static int os_et_left_edit_image_second = 0x7f0a03b2;

  public static int os_et_second_root_layout = 0x7f0a03b3;

  public static int os_et_underline_view = 0x7f0a03b4;

  public static int os_fob_immersive = 0x7f0a03b5;

  public static int os_fob_immersive_bg = 0x7f0a03b6;

  public static int os_fob_layout = 0x7f0a03b7;

  public static int os_fob_top_line = 0x7f0a03b8;

  public static int os_fob_top_line_stub = 0x7f0a03b9;

  public static int os_foot_opt_bar_container = 0x7f0a03ba;

  public static int os_foot_opt_bar_item_icon = 0x7f0a03bb;

  public static int os_foot_opt_bar_item_root_layout = 0x7f0a03bc;

  public static int os_foot_opt_bar_item_text = 0x7f0a03bd;

  public static int os_foot_opt_bar_popup_item_text = 0x7f0a03be;

  public static int os_foot_opt_press = 0x7f0a03bf;

  public static int os_foot_opt_space = 0x7f0a03c0;

  /**
   * Another hole: os_foot_opt_space is 0x03c0 and this field is 0x03c2, so 0x03c1 has no name in
   * this table.
   */
  public static int os_id_tab_layout_badge_view_id = 0x7f0a03c2;

  public static int os_id_tab_layout_text_view_id = 0x7f0a03c3;

  public static int os_list_item_shadow_id = 0x7f0a03c4;

  public static int os_list_popup_selected = 0x7f0a03c5;

  public static int os_list_popup_sort = 0x7f0a03c6;

  public static int os_loading_button = 0x7f0a03c7;

  public static int os_loading_view = 0x7f0a03c8;

  public static int os_menu_btn = 0x7f0a03c9;

  public static int os_menu_center = 0x7f0a03ca;

  public static int os_module_dialog_custom_view = 0x7f0a03cb;

  public static int os_module_dialog_damping_layout_content = 0x7f0a03cc;

  public static int os_module_dialog_damping_layout_title = 0x7f0a03cd;

  public static int os_popup_tip_arrow = 0x7f0a03ce;

  public static int os_popup_tip_close = 0x7f0a03cf;

  public static int os_popup_tip_text = 0x7f0a03d0;

  public static int os_popup_tip_text_father = 0x7f0a03d1;

  /**
   * The four shadow names are ordered by spelling, high, low, lowest and then medium, with values
   * 0x03d3 to 0x03d6 in that order. Comparing these IDs numerically does not rank them by anything
   * the words might suggest. The pic_ variants that follow repeat the same order at 0x03d7 to
   * 0x03da.
   */
  public static int os_shadow_high = 0x7f0a03d3;

  public static int os_shadow_low = 0x7f0a03d4;

  public static int os_shadow_lowest = 0x7f0a03d5;

  public static int os_shadow_medium = 0x7f0a03d6;

  public static int os_shadow_pic_high = 0x7f0a03d7;

  public static int os_shadow_pic_low = 0x7f0a03d8;

  public static int os_shadow_pic_lowest = 0x7f0a03d9;

  public static int os_shadow_pic_medium = 0x7f0a03da;

  /**
   * The two os_stub names follow the pic_ shadows after a skip from 0x03da to 0x03db, which is
   * consecutive. os_tab_overflow_popup_item_text and os_wheels_parent continue at 0x03dd and
   * 0x03de.
   */
  public static int os_stub_fpb_red_point = 0x7f0a03db;

  public static int os_stub_list_view_red_point = 0x7f0a03dc;

  public static int os_tab_overflow_popup_item_text = 0x7f0a03dd;

  public static int os_wheels_parent = 0x7f0a03de;

  public static int outline = 0x7f0a03df;

  public static int outward = 0x7f0a03e0;

  public static int overFlowButton = 0x7f0a03e1;

  public static int overshoot = 0x7f0a03e2;

  public static int packed = 0x7f0a03e3;

  public static int parallax = 0x7f0a03ea;

  public static int parent = 0x7f0a03eb;

  public static int parentPanel = 0x7f0a03ec;

  public static int parentRelative = 0x7f0a03ed;

  public static int parent_matrix = 0x7f0a03ef;

  public static int password_toggle = 0x7f0a03f0;

  public static int path = 0x7f0a03f1;

  public static int pathRelative = 0x7f0a03f2;

  public static int percent = 0x7f0a03fb;

  public static int pin = 0x7f0a040d;

  public static int point = 0x7f0a0412;

  public static int popup_menu = 0x7f0a0415;

  public static int position = 0x7f0a041a;

  public static int postLayout = 0x7f0a041b;

  public static int primary_style = 0x7f0a0421;

  public static int progress = 0x7f0a0422;

  public static int progress_circular = 0x7f0a0424;

  public static int progress_horizontal = 0x7f0a0425;

  public static int progress_number = 0x7f0a0427;

  public static int progress_percent = 0x7f0a0428;

  public static int radio = 0x7f0a042a;

  public static int radio_button = 0x7f0a042b;

  public static int rectangles = 0x7f0a0438;

  public static int refresh = 0x7f0a043a;

  public static int relative_root = 0x7f0a043b;

  public static int restart = 0x7f0a0440;

  public static int reverse = 0x7f0a0441;

  public static int reverseSawtooth = 0x7f0a0442;

  public static int right = 0x7f0a0445;

  public static int rightToLeft = 0x7f0a0446;

  public static int right_big_image = 0x7f0a0447;

  public static int right_icon = 0x7f0a0448;

  public static int right_layout = 0x7f0a0449;

  public static int right_side = 0x7f0a044a;

  public static int round = 0x7f0a045c;

  public static int rounded = 0x7f0a045d;

  public static int row_index_key = 0x7f0a045e;

  public static int rtl = 0x7f0a0461;

  public static int save_non_transition_alpha = 0x7f0a046f;

  public static int save_overlay_view = 0x7f0a0470;

  public static int sawtooth = 0x7f0a0471;

  public static int scale = 0x7f0a0472;

  public static int screen = 0x7f0a0474;

  public static int scrollIndicatorDown = 0x7f0a0476;

  public static int scrollIndicatorUp = 0x7f0a0477;

  public static int scrollView = 0x7f0a0478;

  public static int scrollable = 0x7f0a047a;

  public static int search_badge = 0x7f0a047b;

  public static int search_bar = 0x7f0a047c;

  public static int search_button = 0x7f0a047d;

  public static int search_close_btn = 0x7f0a047e;

  public static int search_edit_frame = 0x7f0a047f;

  public static int search_go_btn = 0x7f0a0480;

  public static int search_item_text = 0x7f0a0484;

  public static int search_mag_icon = 0x7f0a0485;

  public static int search_plate = 0x7f0a0487;

  public static int search_src_text = 0x7f0a0489;

  public static int search_voice_btn = 0x7f0a048c;

  public static int segment_container = 0x7f0a049b;

  public static int segment_indicator = 0x7f0a049c;

  public static int select_dialog_list = 0x7f0a049d;

  public static int select_dialog_listview = 0x7f0a049e;

  public static int selected = 0x7f0a049f;

  public static int selection_type = 0x7f0a04a0;

  public static int sharedValueSet = 0x7f0a04ab;

  public static int sharedValueUnset = 0x7f0a04ac;

  public static int shortcut = 0x7f0a04ad;

  /**
   * The largest jump in the table: shortcut is 0x04ad and sin is 0x052a, a gap of 0x7d, or 125
   * values with no field. Code that treats the IDs as a dense range would have to skip all of
   * these.
   */
  public static int sin = 0x7f0a052a;

  public static int skipped = 0x7f0a052d;

  public static int slide = 0x7f0a052e;

  public static int snackbar_action = 0x7f0a052f;

  public static int snackbar_coordinator = 0x7f0a0530;

  public static int snackbar_layout = 0x7f0a0531;

  public static int snackbar_text = 0x7f0a0532;

  public static int software = 0x7f0a0535;

  public static int south = 0x7f0a053a;

  public static int spacer = 0x7f0a053b;

  public static int special_effects_controller_view_tag = 0x7f0a053c;

  public static int spline = 0x7f0a0540;

  public static int split_action_bar = 0x7f0a0541;

  public static int spread = 0x7f0a0542;

  public static int spread_inside = 0x7f0a0543;

  public static int spring = 0x7f0a0544;

  public static int square = 0x7f0a0545;

  public static int src_atop = 0x7f0a0546;

  public static int src_in = 0x7f0a0547;

  public static int src_over = 0x7f0a0548;

  public static int standard = 0x7f0a0549;

  /**
   * If code reassigns a field, it can end up equal to another one, for example start set to
   * 0x7f0a054b, which is startHorizontal's value. Any lookup that compares an incoming ID against
   * these fields in sequence would then match whichever field it tests first.
   */
  public static int start = 0x7f0a054a;

  public static int startHorizontal = 0x7f0a054b;

  public static int startToEnd = 0x7f0a054c;

  public static int startVertical = 0x7f0a054d;

  public static int staticLayout = 0x7f0a054e;

  public static int staticPostLayout = 0x7f0a054f;

  public static int stop = 0x7f0a0554;

  public static int stretch = 0x7f0a0557;

  /**
   * The capital letters make stubDots and the two stubText names sort before submenuarrow: "stub"
   * is below "subm" because 't' (0x74) is below 'u' (0x75).
   */
  public static int stubDots = 0x7f0a055e;

  public static int stubTextPrimary = 0x7f0a055f;

  public static int stubTextSecondary = 0x7f0a0560;

  public static int submenuarrow = 0x7f0a0569;

  public static int submit_area = 0x7f0a056a;

  public static int tabMode = 0x7f0a0571;

  public static int tablayout = 0x7f0a0574;

  public static int tablayout_underline = 0x7f0a0575;

  public static int tag_accessibility_actions = 0x7f0a0576;

  public static int tag_accessibility_clickable_spans = 0x7f0a0577;

  public static int tag_accessibility_heading = 0x7f0a0578;

  public static int tag_accessibility_pane_title = 0x7f0a0579;

  public static int tag_on_apply_window_listener = 0x7f0a057b;

  public static int tag_on_receive_content_listener = 0x7f0a057c;

  public static int tag_on_receive_content_mime_types = 0x7f0a057d;

  public static int tag_screen_reader_focusable = 0x7f0a057f;

  public static int tag_state_description = 0x7f0a0580;

  public static int tag_transition_group = 0x7f0a0581;

  public static int tag_unhandled_key_event_manager = 0x7f0a0582;

  public static int tag_unhandled_key_listeners = 0x7f0a0583;

  public static int tag_window_insets_animation_callback = 0x7f0a0585;

  /**
   * Names beginning with text follow ASCII order after the common prefix: text, then text2 ('2' is
   * 0x32), then textParentLayout ('P' is 0x50), then the textSpacer names, then text_ ('_' is
   * 0x5F), and last textinput_ (lowercase 'i'). Values rise accordingly, from 0x0587 to 0x05ab.
   */
  public static int text = 0x7f0a0587;

  public static int text2 = 0x7f0a0588;

  public static int textParentLayout = 0x7f0a058a;

  public static int textSpacerNoButtons = 0x7f0a058b;

  public static int textSpacerNoTitle = 0x7f0a058c;

  public static int text_choice = 0x7f0a0591;

  public static int text_click = 0x7f0a0592;

  public static int text_input_end_icon = 0x7f0a0596;

  public static int text_input_error_icon = 0x7f0a0597;

  public static int text_input_start_icon = 0x7f0a0598;

  public static int text_list_item = 0x7f0a059a;

  public static int text_list_item_compat = 0x7f0a059b;

  public static int text_message = 0x7f0a059c;

  public static int text_progress_message = 0x7f0a059d;

  public static int text_search = 0x7f0a059e;

  public static int text_select_item_title = 0x7f0a059f;

  public static int text_title = 0x7f0a05a4;

  public static int text_top_title = 0x7f0a05a5;

  public static int textinput_counter = 0x7f0a05a6;

  public static int textinput_error = 0x7f0a05a7;

  public static int textinput_helper_text = 0x7f0a05a8;

  public static int textinput_placeholder = 0x7f0a05a9;

  public static int textinput_prefix_text = 0x7f0a05aa;

  public static int textinput_suffix_text = 0x7f0a05ab;

  public static int time = 0x7f0a05b0;

  /**
   * Writes to these static fields carry no synchronization or volatile marker. A value stored by
   * one thread is therefore only guaranteed to be seen by another thread after some happens-before
   * link, such as a shared lock or a thread start.
   */
  public static int title = 0x7f0a05b1;

  public static int titleDividerNoCustom = 0x7f0a05b2;

  public static int title_template = 0x7f0a05b4;

  public static int toggle_switch = 0x7f0a05c4;

  public static int top = 0x7f0a05c5;

  public static int topPanel = 0x7f0a05c6;

  public static int topToBottom = 0x7f0a05c7;

  public static int top_corners_round = 0x7f0a05c8;

  public static int touch_outside = 0x7f0a05cc;

  public static int transition_current_scene = 0x7f0a05cf;

  public static int transition_layout_save = 0x7f0a05d0;

  public static int transition_position = 0x7f0a05d1;

  public static int transition_scene_layoutid_cache = 0x7f0a05d2;

  public static int transition_transform = 0x7f0a05d3;

  public static int triangle = 0x7f0a05d4;

  /**
   * The low half skips from triangle's 0x05d4 to 0x05f3 (31 values) here, and then again to
   * tv_right_mask's 0x0608 (21 values).
   */
  public static int tv_left_mask = 0x7f0a05f3;

  public static int tv_right_mask = 0x7f0a0608;

  public static int unchecked = 0x7f0a061a;

  public static int uniform = 0x7f0a061c;

  public static int unlabeled = 0x7f0a061d;

  public static int up = 0x7f0a0622;

  public static int vertical = 0x7f0a0632;

  public static int vertical_only = 0x7f0a0633;

  public static int view_divider = 0x7f0a0635;

  public static int view_offset_helper = 0x7f0a0637;

  public static int view_transition = 0x7f0a0639;

  public static int view_tree_lifecycle_owner = 0x7f0a063a;

  public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a063b;

  public static int view_tree_saved_state_registry_owner = 0x7f0a063c;

  public static int view_tree_view_model_store_owner = 0x7f0a063d;

  /**
   * viewpump_tag_id sorts after the view_ names because 'p' (0x70) is above '_' (0x5F). Its value
   * 0x063f follows view_tree_view_model_store_owner at 0x063d, with 0x063e having no field.
   */
  public static int viewpump_tag_id = 0x7f0a063f;

  public static int visible = 0x7f0a0641;

  public static int visible_removing_fragment_view_tag = 0x7f0a0642;

  public static int warn_style = 0x7f0a0646;

  public static int west = 0x7f0a064a;

  public static int withinBounds = 0x7f0a0657;

  public static int wrap = 0x7f0a0658;

  public static int wrap_content = 0x7f0a0659;

  public static int wrap_content_constrained = 0x7f0a065a;

  public static int x_left = 0x7f0a065b;

  public static int x_right = 0x7f0a065c;

  /**
   * The highest value in the table, 0x7f0a065d, or 2131363421 in decimal. A bounds test from
   * 0x7f0a0001 to this value covers every field, but many integers inside that range, such as
   * 0x7f0a0003, belong to no field here. Masking with 0xFFFF gives the low half, 0x065d, and
   * shifting right by 16 gives 0x7f0a, or 32522.
   */
  public static int yearWheel = 0x7f0a065d;

  /**
   * Private, so code outside this class cannot create an instance; all access goes through the
   * static fields.
   */
  private ViewIds() {
  }
}
