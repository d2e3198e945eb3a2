/*
 * Holds integer ids for views and tags as public static int fields, one per name, read directly as
 * ResourceIds.name. The fields are listed in character-code order of their names, and the values
 * rise strictly with that order, so no two fields share a value. The first field holds the
 * smallest value and the last holds the largest. None of the fields is final, so none is a
 * constant expression: they cannot serve as switch case labels, and code reads them at run time
 * rather than copying them in at compile time. An assignment to a field changes what later reads
 * of it return.
 */
package app.resources;

/**
 * View and tag resource ids.
 */
public final class ResourceIds {
    /**
     * BOTTOM_END holds the smallest value in the table. The capitalized names come first because
     * the list follows character-code order, in which every uppercase letter precedes every
     * lowercase one. Values climb with that order, so keeping the rise unbroken means any name
     * added by sort position takes a value between its two neighbours.
     */
    public static int BOTTOM_END = 2131361793;
    public static int BOTTOM_START = 2131361794;
    /**
     * The step from BOTTOM_START (2131361794) to NO_DEBUG (2131361803) is 9, so the values are not
     * contiguous. An id can be reached from another by adding an offset only across a run that has
     * been checked to have no gaps.
     */
    public static int NO_DEBUG = 2131361803;
    public static int SHOW_ALL = 2131361805;
    public static int SHOW_PATH = 2131361806;
    public static int SHOW_PROGRESS = 2131361807;
    /**
     * TOP_END (2131361809) and TOP_START (2131361810) follow the same pattern as BOTTOM_END and
     * BOTTOM_START: in each pair the END name sorts first and takes the lower value.
     */
    public static int TOP_END = 2131361809;
    public static int TOP_START = 2131361810;
    /**
     * accelerate opens the lowercase names at 2131361811, one above TOP_START, so the move from
     * capital to lowercase names leaves no gap here.
     */
    public static int accelerate = 2131361811;
    public static int accessibility_action_clickable_span = 2131361812;
    /**
     * These 32 names, suffixes 0 to 31, sort as strings, not as numbers: _1 is followed by _10
     * through _19, then _2, and so on. Their values follow that string order. A loop that adds n
     * to accessibility_custom_action_0 (2131361813) therefore gets 2131361815 for n = 2, which is
     * accessibility_custom_action_10, not accessibility_custom_action_2.
     */
    public static int accessibility_custom_action_0 = 2131361813;
    public static int accessibility_custom_action_1 = 2131361814;
    public static int accessibility_custom_action_10 = 2131361815;
    public static int accessibility_custom_action_11 = 2131361816;
    public static int accessibility_custom_action_12 = 2131361817;
    public static int accessibility_custom_action_13 = 2131361818;
    public static int accessibility_custom_action_14 = 2131361819;
    public static int accessibility_custom_action_15 = 2131361820;
    public static int accessibility_custom_action_16 = 2131361821;
    public static int accessibility_custom_action_17 = 2131361822;
    public static int accessibility_custom_action_18 = 2131361823;
    public static int accessibility_custom_action_19 = 2131361824;
    /**
     * accessibility_custom_action_2 is 2131361825, eleven above accessibility_custom_action_1
     * (2131361814), because the ten names _10 through _19 sort between them.
     */
    public static int accessibility_custom_action_2 = 2131361825;
    public static int accessibility_custom_action_20 = 2131361826;
    public static int accessibility_custom_action_21 = 2131361827;
    public static int accessibility_custom_action_22 = 2131361828;
    public static int accessibility_custom_action_23 = 2131361829;
    public static int accessibility_custom_action_24 = 2131361830;
    public static int accessibility_custom_action_25 = 2131361831;
    public static int accessibility_custom_action_26 = 2131361832;
    public static int accessibility_custom_action_27 = 2131361833;
    public static int accessibility_custom_action_28 = 2131361834;
    public static int accessibility_custom_action_29 = 2131361835;
    /**
     * By the same string ordering, _3 comes after _29, and _30 and _31 fall between _3 and _4. The
     * block ends with _9 at 2131361844.
     */
    public static int accessibility_custom_action_3 = 2131361836;
    public static int accessibility_custom_action_30 = 2131361837;
    public static int accessibility_custom_action_31 = 2131361838;
    public static int accessibility_custom_action_4 = 2131361839;
    public static int accessibility_custom_action_5 = 2131361840;
    public static int accessibility_custom_action_6 = 2131361841;
    public static int accessibility_custom_action_7 = 2131361842;
    public static int accessibility_custom_action_8 = 2131361843;
    public static int accessibility_custom_action_9 = 2131361844;
    /**
     * actionDown, actionDownUp and actionUp sort ahead of action_bar because 'D' and 'U' have
     * lower character codes than '_'. The value 2131361845, between accessibility_custom_action_9
     * and actionDown, is not used by any field here.
     */
    public static int actionDown = 2131361846;
    public static int actionDownUp = 2131361847;
    public static int actionUp = 2131361848;
    /**
     * From actionUp (2131361848) to action_bar (2131361851), two values are skipped. The names
     * from action_bar to action_mode_close_button then mostly step by one, with single gaps before
     * action_divider and action_image.
     */
    public static int action_bar = 2131361851;
    public static int action_bar_activity_content = 2131361852;
    public static int action_bar_container = 2131361854;
    public static int action_bar_root = 2131361855;
    public static int action_bar_spinner = 2131361856;
    public static int action_bar_subtitle = 2131361857;
    public static int action_bar_title = 2131361858;
    public static int action_container = 2131361859;
    public static int action_context_bar = 2131361860;
    public static int action_divider = 2131361862;
    public static int action_image = 2131361864;
    public static int action_menu_divider = 2131361865;
    public static int action_menu_presenter = 2131361866;
    public static int action_mode_bar = 2131361867;
    public static int action_mode_bar_stub = 2131361868;
    public static int action_mode_close_button = 2131361869;
    /**
     * action_text jumps to 2131361877, eight past action_mode_close_button, and actions follows at
     * 2131361882. Gaps like these mean the number of fields cannot be worked out from the first
     * and last values.
     */
    public static int action_text = 2131361877;
    public static int actions = 2131361882;
    public static int activity = 2131361883;
    public static int activity_chooser_view_content = 2131361884;
    public static int add = 2131361888;
    public static int adjacent = 2131361890;
    public static int alertTitle = 2131361900;
    public static int aligned = 2131361904;
    public static int allStates = 2131361906;
    public static int always = 2131361909;
    public static int alwaysAllow = 2131361910;
    public static int alwaysDisallow = 2131361911;
    public static int androidx_window_activity_scope = 2131361912;
    public static int animateToEnd = 2131361917;
    public static int animateToStart = 2131361918;
    public static int antiClockwise = 2131361920;
    public static int anticipate = 2131361921;
    public static int arrow = 2131361938;
    public static int asConfigured = 2131361939;
    public static int async = 2131361940;
    public static int auto = 2131361942;
    public static int autoComplete = 2131361943;
    public static int autoCompleteToEnd = 2131361944;
    public static int autoCompleteToStart = 2131361945;
    public static int automatic = 2131361946;
    public static int baseline = 2131361950;
    public static int bestChoice = 2131361953;
    public static int blocking = 2131361958;
    public static int body = 2131361960;
    public static int bottom = 2131361962;
    public static int bottomToTop = 2131361964;
    public static int bounce = 2131361974;
    public static int btn = 2131361978;
    public static int btnLayout = 2131361979;
    public static int btn_negative = 2131361986;
    public static int btn_neutral = 2131361987;
    public static int btn_positive = 2131361991;
    public static int buttonPanel = 2131361995;
    public static int callMeasure = 2131361997;
    public static int calligraphy_tag_id = 2131361998;
    public static int cancel_button = 2131362003;
    public static int capsule_tab_container = 2131362010;
    public static int carryVelocity = 2131362012;
    public static int center = 2131362013;
    public static int chain = 2131362019;
    public static int chain2 = 2131362020;
    public static int check_box = 2131362023;
    public static int check_select_item = 2131362025;
    public static int checkbox = 2131362026;
    public static int checked = 2131362028;
    public static int chronometer = 2131362031;
    public static int clear_text = 2131362052;
    public static int clockwise = 2131362056;
    public static int closest = 2131362058;
    public static int confirm_button = 2131362069;
    public static int constraint = 2131362070;
    public static int container = 2131362073;
    public static int content = 2131362076;
    public static int contentPanel = 2131362078;
    public static int continuousVelocity = 2131362086;
    public static int coordinator = 2131362087;
    /**
     * cos (2131362089) and sin (2131363114) sit far apart because the order follows spelling, not
     * meaning. Related names are neighbours only where their spellings happen to sort together.
     */
    public static int cos = 2131362089;
    public static int currentState = 2131362097;
    public static int custom = 2131362099;
    public static int customPanel = 2131362100;
    public static int cut = 2131362102;
    public static int damping_text_loading = 2131362103;
    public static int datePicker = 2131362107;
    public static int date_picker_actions = 2131362108;
    public static int dayWheel = 2131362109;
    public static int decelerate = 2131362110;
    public static int decelerateAndComplete = 2131362111;
    public static int decor_content_parent = 2131362112;
    public static int default_activity_button = 2131362113;
    public static int default_style = 2131362114;
    public static int deltaRelative = 2131362118;
    public static int design_bottom_sheet = 2131362120;
    public static int design_menu_item_action_area = 2131362121;
    public static int design_menu_item_action_area_stub = 2131362122;
    public static int design_menu_item_text = 2131362123;
    public static int design_navigation_view = 2131362124;
    public static int dialog = 2131362125;
    public static int dialog_button = 2131362126;
    public static int dialog_progress_bar = 2131362128;
    public static int dialog_progress_tv = 2131362129;
    public static int dialog_title_divider = 2131362130;
    public static int disabled = 2131362137;
    /**
     * dragAnticlockwise through dragUp take eight consecutive values, 2131362148 to 2131362155, in
     * the character order of their suffixes. Within this run a value can be found by its position.
     */
    public static int dragAnticlockwise = 2131362148;
    public static int dragClockwise = 2131362149;
    public static int dragDown = 2131362150;
    public static int dragEnd = 2131362151;
    public static int dragLeft = 2131362152;
    public static int dragRight = 2131362153;
    public static int dragStart = 2131362154;
    public static int dragUp = 2131362155;
    public static int dropdown_menu = 2131362160;
    public static int easeIn = 2131362161;
    public static int easeInOut = 2131362162;
    public static int easeOut = 2131362163;
    public static int east = 2131362164;
    public static int edit_query = 2131362172;
    public static int edittext_container = 2131362176;
    public static int enabled = 2131362187;
    public static int end = 2131362188;
    public static int error_text = 2131362195;
    public static int expand_activities_button = 2131362199;
    public static int expanded_menu = 2131362200;
    public static int fade = 2131362202;
    public static int fill = 2131362203;
    public static int filled = 2131362206;
    public static int fixed = 2131362214;
    public static int flash_call = 2131362229;
    public static int flash_call_lottie = 2131362230;
    public static int flip = 2131362231;
    public static int flipPager = 2131362232;
    /**
     * float_item0, float_item1 and float_item2 are 2131362233 to 2131362235, so float_item0 + n
     * gives float_itemn for n from 0 to 2. With single-digit suffixes, string order and numeric
     * order agree, unlike in the accessibility_custom_action block.
     */
    public static int float_item0 = 2131362233;
    public static int float_item1 = 2131362234;
    public static int float_item2 = 2131362235;
    public static int float_main = 2131362236;
    public static int floating = 2131362237;
    public static int fob_root = 2131362241;
    public static int forever = 2131362252;
    public static int formatWheel = 2131362254;
    /**
     * fragment_container_view_tag is 2131362291, 37 above formatWheel (2131362254). It is one of
     * the larger steps between neighbours in the table.
     */
    public static int fragment_container_view_tag = 2131362291;
    public static int frost = 2131362293;
    public static int ghost_style = 2131362295;
    public static int ghost_view = 2131362296;
    public static int ghost_view_holder = 2131362297;
    public static int gone = 2131362300;
    public static int group_divider = 2131362304;
    public static int hardware = 2131362316;
    public static int home = 2131362328;
    public static int honorRequest = 2131362331;
    public static int horizontal = 2131362332;
    public static int horizontal_only = 2131362333;
    public static int hourWheel = 2131362334;
    public static int icon = 2131362335;
    public static int iconImg = 2131362336;
    public static int icon_group = 2131362338;
    public static int ignore = 2131362341;
    public static int ignoreRequest = 2131362342;
    public static int image = 2131362344;
    public static int image_select_item_icon = 2131362345;
    public static int img_btn_back = 2131362351;
    public static int img_custom = 2131362353;
    public static int img_custom_in_edittext = 2131362354;
    public static int img_delete_all = 2131362355;
    public static int img_search_icon = 2131362359;
    public static int immediateStop = 2131362362;
    public static int included = 2131362372;
    public static int info = 2131362374;
    public static int input_edit_text = 2131362377;
    public static int invisible = 2131362382;
    public static int italic = 2131362385;
    public static int item_touch_helper_previous_elevation = 2131362389;
    public static int jumpToEnd = 2131362432;
    public static int jumpToStart = 2131362433;
    public static int labeled = 2131362434;
    public static int layout = 2131362438;
    public static int left = 2131362441;
    public static int left_big_image_type_1 = 2131362443;
    public static int left_big_image_type_2 = 2131362444;
    public static int left_layout = 2131362445;
    /**
     * level1 to level4 take 2131362447 to 2131362450, and level_image_1 to level_image_4 continue
     * from 2131362451 to 2131362454. Digits sort before '_', which is why the names ending in a
     * bare digit come first.
     */
    public static int level1 = 2131362447;
    public static int level2 = 2131362448;
    public static int level3 = 2131362449;
    public static int level4 = 2131362450;
    public static int level_image_1 = 2131362451;
    public static int level_image_2 = 2131362452;
    public static int level_image_3 = 2131362453;
    public static int level_image_4 = 2131362454;
    /**
     * line1 (2131362484) and line3 (2131362485) are consecutive values even though the table has
     * no line2 name. Adjacent values therefore do not imply adjacent numeric suffixes.
     */
    public static int line1 = 2131362484;
    public static int line3 = 2131362485;
    public static int linear = 2131362486;
    public static int linear_root = 2131362487;
    public static int listMode = 2131362491;
    public static int list_item = 2131362492;
    public static int ll_del_custom_container = 2131362508;
    public static int ll_icon_container = 2131362511;
    public static int ll_intro = 2131362513;
    public static int ll_tab_icon_container = 2131362526;
    /**
     * loadingView (2131362533) and loading_view (2131362536) are separate fields that differ only
     * in case style. A lookup by name needs the exact spelling.
     */
    public static int loadingView = 2131362533;
    public static int loading_view = 2131362536;
    public static int locale = 2131362537;
    public static int lottie_layer_name = 2131362541;
    public static int ltr = 2131362543;
    /**
     * mContainer sorts before masked because the uppercase 'C' has a lower character code than
     * 'a'.
     */
    public static int mContainer = 2131362547;
    public static int masked = 2131362561;
    public static int match_constraint = 2131362563;
    public static int match_parent = 2131362564;
    public static int mbMessage = 2131362586;
    public static int message = 2131362596;
    public static int messageTv = 2131362597;
    public static int middle = 2131362599;
    public static int minWheel = 2131362600;
    public static int mini = 2131362601;
    public static int monthDayWheel = 2131362602;
    public static int monthWheel = 2131362603;
    public static int month_grid = 2131362604;
    public static int month_navigation_bar = 2131362605;
    public static int month_navigation_fragment_toggle = 2131362606;
    public static int month_navigation_next = 2131362607;
    public static int month_navigation_previous = 2131362608;
    public static int month_title = 2131362609;
    public static int motion_base = 2131362610;
    /**
     * The mtrl_ names span 2131362613 to 2131362633. The one gap, 2131362624, lies between
     * mtrl_internal_children_alpha_tag and mtrl_picker_fullscreen.
     */
    public static int mtrl_calendar_day_selector_frame = 2131362613;
    public static int mtrl_calendar_days_of_week = 2131362614;
    public static int mtrl_calendar_frame = 2131362615;
    public static int mtrl_calendar_main_pane = 2131362616;
    public static int mtrl_calendar_months = 2131362617;
    public static int mtrl_calendar_selection_frame = 2131362618;
    public static int mtrl_calendar_text_input_frame = 2131362619;
    public static int mtrl_calendar_year_selector_frame = 2131362620;
    public static int mtrl_card_checked_layer_id = 2131362621;
    public static int mtrl_child_content_container = 2131362622;
    public static int mtrl_internal_children_alpha_tag = 2131362623;
    public static int mtrl_picker_fullscreen = 2131362625;
    public static int mtrl_picker_header = 2131362626;
    public static int mtrl_picker_header_selection_text = 2131362627;
    public static int mtrl_picker_header_title_and_selection = 2131362628;
    public static int mtrl_picker_header_toggle = 2131362629;
    public static int mtrl_picker_text_input_date = 2131362630;
    public static int mtrl_picker_text_input_range_end = 2131362631;
    public static int mtrl_picker_text_input_range_start = 2131362632;
    public static int mtrl_picker_title_text = 2131362633;
    public static int multiply = 2131362636;
    public static int navigation_header_container = 2131362644;
    public static int never = 2131362645;
    public static int neverCompleteToEnd = 2131362646;
    public static int neverCompleteToStart = 2131362647;
    public static int noState = 2131362652;
    public static int none = 2131362653;
    public static int normal = 2131362654;
    public static int north = 2131362655;
    public static int nothing = 2131362667;
    public static int notification_background = 2131362668;
    public static int notification_main_column = 2131362669;
    public static int notification_main_column_container = 2131362670;
    public static int num_text = 2131362671;
    public static int oet_edit_text = 2131362674;
    public static int off = 2131362675;
    public static int on = 2131362676;
    /**
     * 'L' precedes '_', so osLoading (2131362704) sorts ahead of every os_ name. The os_ run
     * starts immediately after it, at 2131362705.
     */
    public static int osLoading = 2131362704;
    public static int os_auto_aj_left_btn = 2131362705;
    public static int os_auto_aj_linear_layout = 2131362706;
    public static int os_auto_aj_occupation = 2131362707;
    public static int os_auto_aj_right_btn = 2131362708;
    public static int os_big_title_iv_arrow_down = 2131362709;
    public static int os_big_title_tv_subtitle = 2131362710;
    public static int os_big_title_tv_title = 2131362711;
    public static int os_damp_list_view = 2131362714;
    public static int os_damp_list_view_compat = 2131362715;
    public static int os_damp_list_view_parent = 2131362716;
    public static int os_ef_edit_field = 2131362717;
    public static int os_ef_edit_field_bg = 2131362718;
    public static int os_ef_edit_text_error_hint = 2131362719;
    public static int os_ef_edit_text_label = 2131362720;
    public static int os_ef_num_text = 2131362721;
    public static int os_ef_second_root_layout = 2131362722;
    public static int os_empty_page_lottie_view_id = 2131362723;
    public static int os_et_edit_delete_all = 2131362724;
    public static int os_et_edit_image_button = 2131362725;
    public static int os_et_edit_text_divider = 2131362726;
    public static int os_et_edit_text_error_hint = 2131362727;
    public static int os_et_edit_text_help_hint = 2131362728;
    public static int os_et_edit_text_label = 2131362729;
    public static int os_et_edit_text_left_layout = 2131362730;
    public static int os_et_edit_text_left_text = 2131362731;
    public static int os_et_edit_text_limit_hint = 2131362732;
    public static int os_et_edit_text_right_layout = 2131362733;
    public static int os_et_edit_text_right_text = 2131362734;
    public static int os_et_edit_text_right_text_button = 2131362735;
    public static int os_et_edit_text_root = 2131362736;
    public static int os_et_left_edit_image_first = 2131362737;
    public static int os_et_left_edit_image_second = 2131362738;
    public static int os_et_second_root_layout = 2131362739;
    public static int os_et_underline_view = 2131362740;
    public static int os_fob_immersive = 2131362741;
    public static int os_fob_immersive_bg = 2131362742;
    public static int os_fob_layout = 2131362743;
    public static int os_fob_top_line = 2131362744;
    public static int os_fob_top_line_stub = 2131362745;
    public static int os_foot_opt_bar_container = 2131362746;
    public static int os_foot_opt_bar_item_icon = 2131362747;
    public static int os_foot_opt_bar_item_root_layout = 2131362748;
    public static int os_foot_opt_bar_item_text = 2131362749;
    public static int os_foot_opt_bar_popup_item_text = 2131362750;
    public static int os_foot_opt_press = 2131362751;
    public static int os_foot_opt_space = 2131362752;
    /**
     * The os_ run skips 2131362753 just before os_id_tab_layout_badge_view_id, and later skips
     * 2131362770 and 2131362780. Apart from these, neighbouring os_ names differ by one.
     */
    public static int os_id_tab_layout_badge_view_id = 2131362754;
    public static int os_id_tab_layout_text_view_id = 2131362755;
    public static int os_list_item_shadow_id = 2131362756;
    public static int os_list_popup_selected = 2131362757;
    public static int os_list_popup_sort = 2131362758;
    public static int os_loading_button = 2131362759;
    public static int os_loading_view = 2131362760;
    public static int os_menu_btn = 2131362761;
    public static int os_menu_center = 2131362762;
    public static int os_module_dialog_custom_view = 2131362763;
    public static int os_module_dialog_damping_layout_content = 2131362764;
    public static int os_module_dialog_damping_layout_title = 2131362765;
    public static int os_popup_tip_arrow = 2131362766;
    public static int os_popup_tip_close = 2131362767;
    public static int os_popup_tip_text = 2131362768;
    public static int os_popup_tip_text_father = 2131362769;
    /**
     * The four os_shadow_ names and the four os_shadow_pic_ names each sort alphabetically as
     * high, low, lowest, medium. Their values (2131362771 to 2131362778) follow that spelling, not
     * any ranking the words might suggest.
     */
    public static int os_shadow_high = 2131362771;
    public static int os_shadow_low = 2131362772;
    public static int os_shadow_lowest = 2131362773;
    public static int os_shadow_medium = 2131362774;
    public static int os_shadow_pic_high = 2131362775;
    public static int os_shadow_pic_low = 2131362776;
    public static int os_shadow_pic_lowest = 2131362777;
    public static int os_shadow_pic_medium = 2131362778;
    public static int os_stub_fpb_red_point = 2131362779;
    public static int os_tab_overflow_popup_item_text = 2131362781;
    public static int os_wheels_parent = 2131362782;
    /**
     * outline (2131362783) follows os_wheels_parent (2131362782) directly. The move from the os_
     * prefix to other names leaves no gap.
     */
    public static int outline = 2131362783;
    public static int overFlowButton = 2131362785;
    public static int overshoot = 2131362786;
    public static int packed = 2131362787;
    public static int parallax = 2131362794;
    public static int parent = 2131362795;
    public static int parentPanel = 2131362796;
    public static int parentRelative = 2131362797;
    public static int parent_matrix = 2131362799;
    public static int password_toggle = 2131362800;
    public static int path = 2131362801;
    public static int pathRelative = 2131362802;
    public static int percent = 2131362811;
    public static int pin = 2131362829;
    public static int point = 2131362834;
    public static int position = 2131362842;
    public static int postLayout = 2131362843;
    public static int primary_style = 2131362849;
    public static int progress = 2131362850;
    public static int progress_circular = 2131362852;
    public static int progress_horizontal = 2131362853;
    public static int progress_number = 2131362855;
    public static int progress_percent = 2131362856;
    public static int radio = 2131362858;
    public static int radio_button = 2131362859;
    public static int rectangles = 2131362872;
    public static int refresh = 2131362874;
    public static int relative_root = 2131362875;
    public static int restart = 2131362880;
    public static int reverse = 2131362881;
    public static int reverseSawtooth = 2131362882;
    public static int right = 2131362885;
    public static int right_big_image = 2131362887;
    public static int right_icon = 2131362888;
    public static int right_layout = 2131362889;
    public static int right_side = 2131362890;
    public static int rounded = 2131362909;
    public static int row_index_key = 2131362910;
    public static int rtl = 2131362913;
    public static int save_non_transition_alpha = 2131362927;
    public static int save_overlay_view = 2131362928;
    public static int sawtooth = 2131362929;
    public static int scale = 2131362930;
    public static int screen = 2131362932;
    public static int scrollIndicatorDown = 2131362934;
    public static int scrollIndicatorUp = 2131362935;
    public static int scrollView = 2131362936;
    public static int scrollable = 2131362938;
    public static int search_badge = 2131362939;
    public static int search_bar = 2131362940;
    public static int search_button = 2131362941;
    public static int search_close_btn = 2131362942;
    public static int search_edit_frame = 2131362943;
    public static int search_go_btn = 2131362944;
    public static int search_item_text = 2131362948;
    public static int search_mag_icon = 2131362949;
    public static int search_plate = 2131362951;
    public static int search_src_text = 2131362953;
    public static int search_voice_btn = 2131362956;
    public static int segment_container = 2131362971;
    public static int segment_indicator = 2131362972;
    public static int select_dialog_list = 2131362973;
    public static int select_dialog_listview = 2131362974;
    public static int selected = 2131362975;
    /**
     * sharedValueSet (2131362987) and sharedValueUnset (2131362988) are consecutive because "Set"
     * sorts before "Unset".
     */
    public static int sharedValueSet = 2131362987;
    public static int sharedValueUnset = 2131362988;
    public static int shortcut = 2131362989;
    /**
     * sin is 2131363114, a gap of 125 after shortcut (2131362989). Adding a small offset to a
     * value near this point cannot reach the next field.
     */
    public static int sin = 2131363114;
    public static int skipped = 2131363117;
    public static int slide = 2131363118;
    public static int snackbar_action = 2131363119;
    public static int snackbar_coordinator = 2131363120;
    public static int snackbar_layout = 2131363121;
    public static int snackbar_text = 2131363122;
    public static int software = 2131363125;
    public static int south = 2131363130;
    public static int spacer = 2131363131;
    public static int special_effects_controller_view_tag = 2131363132;
    public static int spline = 2131363136;
    public static int split_action_bar = 2131363137;
    public static int spread = 2131363138;
    public static int spread_inside = 2131363139;
    public static int spring = 2131363140;
    public static int square = 2131363141;
    public static int src_atop = 2131363142;
    public static int src_in = 2131363143;
    public static int src_over = 2131363144;
    public static int standard = 2131363145;
    public static int start = 2131363146;
    public static int startHorizontal = 2131363147;
    public static int startVertical = 2131363149;
    public static int staticLayout = 2131363150;
    public static int staticPostLayout = 2131363151;
    public static int stop = 2131363156;
    public static int stretch = 2131363159;
    public static int stubDots = 2131363166;
    public static int stubTextPrimary = 2131363167;
    public static int stubTextSecondary = 2131363168;
    public static int submenuarrow = 2131363177;
    public static int submit_area = 2131363178;
    public static int tabMode = 2131363185;
    public static int tablayout = 2131363188;
    public static int tablayout_underline = 2131363189;
    /**
     * The thirteen tag_ names run from 2131363190 to 2131363205, a span of sixteen values. The
     * unused values are 2131363194, 2131363198 and 2131363204.
     */
    public static int tag_accessibility_actions = 2131363190;
    public static int tag_accessibility_clickable_spans = 2131363191;
    public static int tag_accessibility_heading = 2131363192;
    public static int tag_accessibility_pane_title = 2131363193;
    public static int tag_on_apply_window_listener = 2131363195;
    public static int tag_on_receive_content_listener = 2131363196;
    public static int tag_on_receive_content_mime_types = 2131363197;
    public static int tag_screen_reader_focusable = 2131363199;
    public static int tag_state_description = 2131363200;
    public static int tag_transition_group = 2131363201;
    public static int tag_unhandled_key_event_manager = 2131363202;
    public static int tag_unhandled_key_listeners = 2131363203;
    public static int tag_window_insets_animation_callback = 2131363205;
    /**
     * text (2131363207) and text2 (2131363208) are adjacent. textParentLayout comes next at
     * 2131363210 because 'P' sorts after '2' but before '_', and the text_ names follow the
     * textSpacer names for the same reason.
     */
    public static int text = 2131363207;
    public static int text2 = 2131363208;
    public static int textParentLayout = 2131363210;
    public static int textSpacerNoButtons = 2131363211;
    public static int textSpacerNoTitle = 2131363212;
    public static int text_choice = 2131363217;
    public static int text_click = 2131363218;
    public static int text_input_end_icon = 2131363222;
    public static int text_input_start_icon = 2131363224;
    public static int text_list_item = 2131363226;
    public static int text_list_item_compat = 2131363227;
    public static int text_message = 2131363228;
    public static int text_progress_message = 2131363229;
    public static int text_search = 2131363230;
    public static int text_select_item_title = 2131363231;
    public static int text_title = 2131363236;
    public static int text_top_title = 2131363237;
    /**
     * The textinput_ names come after text_top_title because '_' has a lower character code than
     * 'i'. They take six consecutive values, 2131363238 to 2131363243.
     */
    public static int textinput_counter = 2131363238;
    public static int textinput_error = 2131363239;
    public static int textinput_helper_text = 2131363240;
    public static int textinput_placeholder = 2131363241;
    public static int textinput_prefix_text = 2131363242;
    public static int textinput_suffix_text = 2131363243;
    public static int time = 2131363248;
    public static int title = 2131363249;
    public static int titleDividerNoCustom = 2131363250;
    public static int title_template = 2131363252;
    public static int top = 2131363269;
    public static int topPanel = 2131363270;
    public static int topToBottom = 2131363271;
    public static int touch_outside = 2131363276;
    public static int transition_current_scene = 2131363279;
    public static int transition_layout_save = 2131363280;
    public static int transition_position = 2131363281;
    public static int transition_scene_layoutid_cache = 2131363282;
    public static int transition_transform = 2131363283;
    public static int triangle = 2131363284;
    /**
     * tv_left_mask (2131363315) is 31 above triangle (2131363284), and tv_right_mask is a further
     * 21 above it. Neither gap holds a field.
     */
    public static int tv_left_mask = 2131363315;
    public static int tv_right_mask = 2131363336;
    public static int unchecked = 2131363354;
    public static int uniform = 2131363356;
    public static int unlabeled = 2131363357;
    public static int up = 2131363362;
    public static int vertical = 2131363378;
    public static int vertical_only = 2131363379;
    public static int view_divider = 2131363381;
    public static int view_offset_helper = 2131363383;
    public static int view_transition = 2131363385;
    /**
     * The four view_tree_ names take consecutive values, 2131363386 to 2131363389, ordered by the
     * spelling of their suffixes.
     */
    public static int view_tree_lifecycle_owner = 2131363386;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131363387;
    public static int view_tree_saved_state_registry_owner = 2131363388;
    public static int view_tree_view_model_store_owner = 2131363389;
    public static int viewpump_tag_id = 2131363391;
    /**
     * visible (2131363393) and visible_removing_fragment_view_tag (2131363394) are adjacent
     * because a name that is a prefix of another sorts first.
     */
    public static int visible = 2131363393;
    public static int visible_removing_fragment_view_tag = 2131363394;
    public static int warn_style = 2131363398;
    public static int west = 2131363402;
    public static int withinBounds = 2131363415;
    public static int wrap = 2131363416;
    public static int wrap_content = 2131363417;
    public static int wrap_content_constrained = 2131363418;
    /**
     * x_left, x_right and yearWheel close the table with three consecutive values, 2131363419 to
     * 2131363421.
     */
    public static int x_left = 2131363419;
    public static int x_right = 2131363420;
    /**
     * yearWheel holds the largest value. The range from 2131361793 to 2131363421 covers 1629
     * possible values, but the table declares 557 fields, so most values in the range belong to no
     * field here.
     */
    public static int yearWheel = 2131363421;

    /**
     * The private constructor together with the final class means no instance or subclass can
     * exist. Every field is reached through the class name alone.
     */
    private ResourceIds() {
    }
}
