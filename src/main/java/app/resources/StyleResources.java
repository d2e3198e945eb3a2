/*
 * Holds a fixed table of named int values, one per style name, that other code reads through plain
 * static field access; the class has no methods that compute or look anything up. Every value
 * comes from a field initializer, so all 869 assignments run together when the class is first
 * initialized, and there is no setup step or call order to follow. Fields are listed by name in
 * character-code order, but the values follow an order of their own, so a neighbouring line can
 * hold a smaller or a larger number. The fields are static but not final, so each read fetches the
 * value the field holds at that moment instead of a copy fixed at compile time.
 */
package app.resources;

/**
 * Declared final and given only a private constructor, so it cannot be subclassed or instantiated
 * from outside, and every member is static, so there is exactly one copy of each value per class
 * loader. The fields are not final, which makes them non-constant expressions: Java rejects them
 * as case labels in a switch, so code that branches on these values has to use if/else chains or a
 * map. For the same reason, changing a number here reaches callers without recompiling them.
 */
public final class StyleResources {
    /**
     * Smallest value in the table, 2132017154; the largest is popup_menu_curse_90 at 2132018601.
     * That span of 1447 holds only 869 fields, so the numbers are not contiguous, and a value
     * cannot be derived from another by adding an offset. Every field is a positive int well below
     * Integer.MAX_VALUE (2147483647), so sums of two values would overflow but single comparisons
     * are safe.
     */
    public static int AlertDialog_AppCompat = 2132017154;
    public static int AlertDialog_AppCompat_Light = 2132017155;
    /**
     * These three values, 2132017156 through 2132017158, follow straight on from
     * AlertDialog_AppCompat_Light at 2132017155, one step apart, so here source order and value
     * order agree.
     */
    public static int Animation_AppCompat_Dialog = 2132017156;
    public static int Animation_AppCompat_DropDownUp = 2132017157;
    public static int Animation_AppCompat_Tooltip = 2132017158;
    /**
     * At 2132017159 this closes a run of six consecutive values that started at 2132017154 on the
     * first field.
     */
    public static int Animation_Design_BottomSheetDialog = 2132017159;
    /**
     * The step from the previous field is 5 (2132017159 to 2132017164), so the four numbers in
     * between have no name on these lines; code that maps a number back to a name must allow a
     * miss.
     */
    public static int Animation_MaterialComponents_BottomSheetDialog = 2132017164;
    /**
     * Jumps from 2132017164 to 2132017173, a step of 9, after which the Base_ names run with
     * single steps: Base_AlertDialog_AppCompat 2132017173, its _Light variant 2132017174 and the
     * animations 2132017175 to 2132017177.
     */
    public static int Base_AlertDialog_AppCompat = 2132017173;
    public static int Base_AlertDialog_AppCompat_Light = 2132017174;
    public static int Base_Animation_AppCompat_Dialog = 2132017175;
    public static int Base_Animation_AppCompat_DropDownUp = 2132017176;
    public static int Base_Animation_AppCompat_Tooltip = 2132017177;
    /**
     * Holds 2132017178; the next value in value order, 2132017179, sits two lines further down, on
     * Base_DialogWindowTitle_AppCompat, not on the line directly below.
     */
    public static int Base_CardView = 2132017178;
    /**
     * Listed before Base_DialogWindowTitle_AppCompat because, in character-code order, the capital
     * B of "Background" sorts before the underscore, yet its value 2132017180 is one above that
     * field's 2132017179. Source order and value order disagree here, so code must not assume that
     * a later line holds a larger number.
     */
    public static int Base_DialogWindowTitleBackground_AppCompat = 2132017180;
    public static int Base_DialogWindowTitle_AppCompat = 2132017179;
    /**
     * Three consecutive values, 2132017181 to 2132017183, for the Icon, Panel and Text names, in
     * the same order as the lines, directly after 2132017180 from the field above.
     */
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017181;
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017182;
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132017183;
    /**
     * First of a single unbroken run: the 45 fields from here through
     * Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem hold 2132017184 to 2132017228,
     * rising by exactly 1 per line with no gap or swap.
     */
    public static int Base_TextAppearance_AppCompat = 2132017184;
    public static int Base_TextAppearance_AppCompat_Body1 = 2132017185;
    public static int Base_TextAppearance_AppCompat_Body2 = 2132017186;
    public static int Base_TextAppearance_AppCompat_Button = 2132017187;
    public static int Base_TextAppearance_AppCompat_Caption = 2132017188;
    public static int Base_TextAppearance_AppCompat_Display1 = 2132017189;
    public static int Base_TextAppearance_AppCompat_Display2 = 2132017190;
    public static int Base_TextAppearance_AppCompat_Display3 = 2132017191;
    public static int Base_TextAppearance_AppCompat_Display4 = 2132017192;
    public static int Base_TextAppearance_AppCompat_Headline = 2132017193;
    public static int Base_TextAppearance_AppCompat_Inverse = 2132017194;
    public static int Base_TextAppearance_AppCompat_Large = 2132017195;
    public static int Base_TextAppearance_AppCompat_Large_Inverse = 2132017196;
    /**
     * The Light PopupMenu names sort between Large_Inverse and Medium because a capital L followed
     * by i comes after "Large" in character-code order, and the values 2132017197 and 2132017198
     * keep the same position in the run.
     */
    public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017197;
    public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017198;
    public static int Base_TextAppearance_AppCompat_Medium = 2132017199;
    public static int Base_TextAppearance_AppCompat_Medium_Inverse = 2132017200;
    public static int Base_TextAppearance_AppCompat_Menu = 2132017201;
    public static int Base_TextAppearance_AppCompat_SearchResult = 2132017202;
    public static int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132017203;
    public static int Base_TextAppearance_AppCompat_SearchResult_Title = 2132017204;
    public static int Base_TextAppearance_AppCompat_Small = 2132017205;
    public static int Base_TextAppearance_AppCompat_Small_Inverse = 2132017206;
    public static int Base_TextAppearance_AppCompat_Subhead = 2132017207;
    public static int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132017208;
    public static int Base_TextAppearance_AppCompat_Title = 2132017209;
    public static int Base_TextAppearance_AppCompat_Title_Inverse = 2132017210;
    public static int Base_TextAppearance_AppCompat_Tooltip = 2132017211;
    /**
     * The ActionBar and ActionMode names from here hold 2132017212 to 2132017218, still part of
     * the single-step run that began at Base_TextAppearance_AppCompat.
     */
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017212;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017213;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017214;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017215;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017216;
    public static int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017217;
    public static int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017218;
    public static int Base_TextAppearance_AppCompat_Widget_Button = 2132017219;
    public static int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017220;
    public static int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132017221;
    public static int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132017222;
    public static int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132017223;
    public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017224;
    public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017225;
    public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017226;
    public static int Base_TextAppearance_AppCompat_Widget_Switch = 2132017227;
    /**
     * Last field of the run, at 2132017228; the next line holds 2132017230, so 2132017229 has no
     * field between these neighbours.
     */
    public static int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017228;
    /**
     * Four values, 2132017230 to 2132017233, for the Badge, Button, Headline6 and Subtitle2 names,
     * again rising by one per line after the skipped 2132017229.
     */
    public static int Base_TextAppearance_MaterialComponents_Badge = 2132017230;
    public static int Base_TextAppearance_MaterialComponents_Button = 2132017231;
    public static int Base_TextAppearance_MaterialComponents_Headline6 = 2132017232;
    public static int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132017233;
    /**
     * These three Widget names hold 2132017234 to 2132017236 and finish the Base_TextAppearance
     * values; the next number, 2132017237, belongs to Base_Theme_AppCompat further down, not to
     * the next line.
     */
    public static int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017234;
    public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017235;
    public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017236;
    /**
     * The value jumps from 2132017236 to 2132017282 because Base_ThemeOverlay names sort before
     * Base_Theme_ names in character-code order (O before underscore), while the Base_Theme_
     * fields lower down hold the smaller values 2132017237 to 2132017281.
     */
    public static int Base_ThemeOverlay_AppCompat = 2132017282;
    public static int Base_ThemeOverlay_AppCompat_ActionBar = 2132017283;
    public static int Base_ThemeOverlay_AppCompat_Dark = 2132017284;
    public static int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132017285;
    public static int Base_ThemeOverlay_AppCompat_Dialog = 2132017286;
    public static int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132017287;
    /**
     * Holds 2132017288; the next line is 2132017294, so the step is 6 and five numbers between
     * these two ThemeOverlay names have no field here.
     */
    public static int Base_ThemeOverlay_AppCompat_Light = 2132017288;
    /**
     * MaterialComponents overlay values run 2132017294 to 2132017298, one per line, then the
     * source switches to Base_Theme_ names at much lower values.
     */
    public static int Base_ThemeOverlay_MaterialComponents_Dialog = 2132017294;
    public static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017295;
    public static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132017296;
    public static int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132017297;
    public static int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017298;
    /**
     * Back to 2132017237, just above the 2132017236 of
     * Base_TextAppearance_Widget_AppCompat_Toolbar_Title, so numerically these Base_Theme_ fields
     * follow the text appearances even though the overlays were listed between them.
     */
    public static int Base_Theme_AppCompat = 2132017237;
    public static int Base_Theme_AppCompat_CompactMenu = 2132017238;
    public static int Base_Theme_AppCompat_Dialog = 2132017239;
    /**
     * DialogWhenLarge is listed before Dialog_Alert because W sorts before underscore in
     * character-code order, but its value 2132017243 is higher than those of the three Dialog_
     * fields below it, 2132017240 to 2132017242. A plain line-by-line scan for rising numbers
     * would break at this line.
     */
    public static int Base_Theme_AppCompat_DialogWhenLarge = 2132017243;
    public static int Base_Theme_AppCompat_Dialog_Alert = 2132017240;
    public static int Base_Theme_AppCompat_Dialog_FixedSize = 2132017241;
    public static int Base_Theme_AppCompat_Dialog_MinWidth = 2132017242;
    /**
     * The Light family repeats the same shape: base 2132017244, DarkActionBar 2132017245, Dialog
     * 2132017246, then DialogWhenLarge at 2132017250 listed ahead of Dialog_Alert, FixedSize and
     * MinWidth at 2132017247 to 2132017249.
     */
    public static int Base_Theme_AppCompat_Light = 2132017244;
    public static int Base_Theme_AppCompat_Light_DarkActionBar = 2132017245;
    public static int Base_Theme_AppCompat_Light_Dialog = 2132017246;
    public static int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132017250;
    public static int Base_Theme_AppCompat_Light_Dialog_Alert = 2132017247;
    public static int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132017248;
    public static int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132017249;
    /**
     * Step from 2132017249 on the previous line to 2132017263, a gap of 14, after which the
     * MaterialComponents theme names run 2132017263 to 2132017281.
     */
    public static int Base_Theme_MaterialComponents = 2132017263;
    public static int Base_Theme_MaterialComponents_Bridge = 2132017264;
    public static int Base_Theme_MaterialComponents_CompactMenu = 2132017265;
    public static int Base_Theme_MaterialComponents_Dialog = 2132017266;
    /**
     * Same reordering as the other DialogWhenLarge lines: 2132017271 here, while the four Dialog_
     * names listed below hold 2132017267 to 2132017270.
     */
    public static int Base_Theme_MaterialComponents_DialogWhenLarge = 2132017271;
    public static int Base_Theme_MaterialComponents_Dialog_Alert = 2132017267;
    public static int Base_Theme_MaterialComponents_Dialog_Bridge = 2132017268;
    public static int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132017269;
    public static int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132017270;
    public static int Base_Theme_MaterialComponents_Light = 2132017272;
    public static int Base_Theme_MaterialComponents_Light_Bridge = 2132017273;
    public static int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132017274;
    public static int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017275;
    public static int Base_Theme_MaterialComponents_Light_Dialog = 2132017276;
    /**
     * Holds 2132017281, the top of the Base_Theme_ range; the ThemeOverlay fields listed above
     * start one higher, at 2132017282, so the two blocks meet without a gap.
     */
    public static int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132017281;
    public static int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132017277;
    public static int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017278;
    public static int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017279;
    public static int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017280;
    /**
     * The V14 overlay names sort before the V14 theme names (O before underscore), yet they hold
     * the higher values 2132017319 to 2132017321, while the theme names below hold 2132017307 to
     * 2132017315.
     */
    public static int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132017319;
    public static int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017320;
    public static int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017321;
    /**
     * From 2132017321 on the line above back down to 2132017307; the values then rise by one per
     * line through 2132017315 on Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge.
     */
    public static int Base_V14_Theme_MaterialComponents = 2132017307;
    public static int Base_V14_Theme_MaterialComponents_Bridge = 2132017308;
    public static int Base_V14_Theme_MaterialComponents_Dialog = 2132017309;
    public static int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2132017310;
    public static int Base_V14_Theme_MaterialComponents_Light = 2132017311;
    public static int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132017312;
    public static int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017313;
    public static int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132017314;
    public static int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017315;
    /**
     * Same overlay-before-theme pattern for V21: this line holds 2132017331, and the eight theme
     * fields below hold 2132017323 to 2132017330.
     */
    public static int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132017331;
    public static int Base_V21_Theme_AppCompat = 2132017323;
    public static int Base_V21_Theme_AppCompat_Dialog = 2132017324;
    public static int Base_V21_Theme_AppCompat_Light = 2132017325;
    public static int Base_V21_Theme_AppCompat_Light_Dialog = 2132017326;
    public static int Base_V21_Theme_MaterialComponents = 2132017327;
    public static int Base_V21_Theme_MaterialComponents_Dialog = 2132017328;
    public static int Base_V21_Theme_MaterialComponents_Light = 2132017329;
    public static int Base_V21_Theme_MaterialComponents_Light_Dialog = 2132017330;
    /**
     * V22 and V23 fill 2132017335 to 2132017338 in pairs; after 2132017338 the next line jumps to
     * 2132017343, so four numbers are skipped before the V26 names.
     */
    public static int Base_V22_Theme_AppCompat = 2132017335;
    public static int Base_V22_Theme_AppCompat_Light = 2132017336;
    public static int Base_V23_Theme_AppCompat = 2132017337;
    public static int Base_V23_Theme_AppCompat_Light = 2132017338;
    public static int Base_V26_Theme_AppCompat = 2132017343;
    public static int Base_V26_Theme_AppCompat_Light = 2132017344;
    /**
     * The V26 Widget name takes 2132017345 right after the two V26 themes, then the two V28 themes
     * continue with 2132017346 and 2132017347.
     */
    public static int Base_V26_Widget_AppCompat_Toolbar = 2132017345;
    public static int Base_V28_Theme_AppCompat = 2132017346;
    public static int Base_V28_Theme_AppCompat_Light = 2132017347;
    /**
     * V7 names come after V28 in the source because the character 7 sorts after 2; this overlay
     * holds 2132017352 while the four V7 themes below hold 2132017348 to 2132017351.
     */
    public static int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132017352;
    public static int Base_V7_Theme_AppCompat = 2132017348;
    public static int Base_V7_Theme_AppCompat_Dialog = 2132017349;
    public static int Base_V7_Theme_AppCompat_Light = 2132017350;
    public static int Base_V7_Theme_AppCompat_Light_Dialog = 2132017351;
    /**
     * The V7 widgets continue at 2132017353 to 2132017355, leading straight into the
     * Base_Widget_AppCompat run on the next line at 2132017356.
     */
    public static int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132017353;
    public static int Base_V7_Widget_AppCompat_EditText = 2132017354;
    public static int Base_V7_Widget_AppCompat_Toolbar = 2132017355;
    /**
     * Base_Widget_AppCompat values run from 2132017356 to 2132017413 (Toolbar_Button_Navigation)
     * with no gaps, though one pair of groups is listed out of numeric order.
     */
    public static int Base_Widget_AppCompat_ActionBar = 2132017356;
    public static int Base_Widget_AppCompat_ActionBar_Solid = 2132017357;
    public static int Base_Widget_AppCompat_ActionBar_TabBar = 2132017358;
    public static int Base_Widget_AppCompat_ActionBar_TabText = 2132017359;
    public static int Base_Widget_AppCompat_ActionBar_TabView = 2132017360;
    public static int Base_Widget_AppCompat_ActionButton = 2132017361;
    public static int Base_Widget_AppCompat_ActionButton_CloseMode = 2132017362;
    public static int Base_Widget_AppCompat_ActionButton_Overflow = 2132017363;
    public static int Base_Widget_AppCompat_ActionMode = 2132017364;
    public static int Base_Widget_AppCompat_ActivityChooserView = 2132017365;
    public static int Base_Widget_AppCompat_AutoCompleteTextView = 2132017366;
    public static int Base_Widget_AppCompat_Button = 2132017367;
    /**
     * ButtonBar sorts before Button_Borderless because B sorts before underscore, so this line
     * holds 2132017373 while the five Button_ lines that follow hold 2132017368 to 2132017372.
     */
    public static int Base_Widget_AppCompat_ButtonBar = 2132017373;
    public static int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132017374;
    public static int Base_Widget_AppCompat_Button_Borderless = 2132017368;
    public static int Base_Widget_AppCompat_Button_Borderless_Colored = 2132017369;
    public static int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132017370;
    public static int Base_Widget_AppCompat_Button_Colored = 2132017371;
    public static int Base_Widget_AppCompat_Button_Small = 2132017372;
    public static int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132017375;
    public static int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132017376;
    public static int Base_Widget_AppCompat_CompoundButton_Switch = 2132017377;
    public static int Base_Widget_AppCompat_DrawerArrowToggle = 2132017378;
    public static int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132017379;
    public static int Base_Widget_AppCompat_DropDownItem_Spinner = 2132017380;
    public static int Base_Widget_AppCompat_EditText = 2132017381;
    public static int Base_Widget_AppCompat_ImageButton = 2132017382;
    /**
     * The Light ActionBar and PopupMenu names hold 2132017383 to 2132017390 and keep their place
     * in the single-step run.
     */
    public static int Base_Widget_AppCompat_Light_ActionBar = 2132017383;
    public static int Base_Widget_AppCompat_Light_ActionBar_Solid = 2132017384;
    public static int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2132017385;
    public static int Base_Widget_AppCompat_Light_ActionBar_TabText = 2132017386;
    public static int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132017387;
    public static int Base_Widget_AppCompat_Light_ActionBar_TabView = 2132017388;
    public static int Base_Widget_AppCompat_Light_PopupMenu = 2132017389;
    public static int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2132017390;
    public static int Base_Widget_AppCompat_ListMenuView = 2132017391;
    public static int Base_Widget_AppCompat_ListPopupWindow = 2132017392;
    public static int Base_Widget_AppCompat_ListView = 2132017393;
    public static int Base_Widget_AppCompat_ListView_DropDown = 2132017394;
    public static int Base_Widget_AppCompat_ListView_Menu = 2132017395;
    public static int Base_Widget_AppCompat_PopupMenu = 2132017396;
    public static int Base_Widget_AppCompat_PopupMenu_Overflow = 2132017397;
    public static int Base_Widget_AppCompat_PopupWindow = 2132017398;
    public static int Base_Widget_AppCompat_ProgressBar = 2132017399;
    public static int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132017400;
    public static int Base_Widget_AppCompat_RatingBar = 2132017401;
    public static int Base_Widget_AppCompat_RatingBar_Indicator = 2132017402;
    public static int Base_Widget_AppCompat_RatingBar_Small = 2132017403;
    public static int Base_Widget_AppCompat_SearchView = 2132017404;
    public static int Base_Widget_AppCompat_SearchView_ActionBar = 2132017405;
    public static int Base_Widget_AppCompat_SeekBar = 2132017406;
    public static int Base_Widget_AppCompat_SeekBar_Discrete = 2132017407;
    public static int Base_Widget_AppCompat_Spinner = 2132017408;
    public static int Base_Widget_AppCompat_Spinner_Underlined = 2132017409;
    public static int Base_Widget_AppCompat_TextView = 2132017410;
    public static int Base_Widget_AppCompat_TextView_SpinnerItem = 2132017411;
    public static int Base_Widget_AppCompat_Toolbar = 2132017412;
    public static int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2132017413;
    /**
     * Holds 2132017414, and the next line holds 2132017435, so twenty numbers between the Design
     * and MaterialComponents widget names have no field on these lines.
     */
    public static int Base_Widget_Design_TabLayout = 2132017414;
    public static int Base_Widget_MaterialComponents_AutoCompleteTextView = 2132017435;
    public static int Base_Widget_MaterialComponents_CheckedTextView = 2132017436;
    /**
     * Holds 2132017437; the next line holds 2132017440, so 2132017438 and 2132017439 are skipped.
     */
    public static int Base_Widget_MaterialComponents_Chip = 2132017437;
    public static int Base_Widget_MaterialComponents_PopupMenu = 2132017440;
    public static int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2132017441;
    public static int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132017442;
    public static int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2132017443;
    /**
     * Holds 2132017444; the next line holds 2132017446, skipping 2132017445.
     */
    public static int Base_Widget_MaterialComponents_Slider = 2132017444;
    public static int Base_Widget_MaterialComponents_TextInputEditText = 2132017446;
    public static int Base_Widget_MaterialComponents_TextInputLayout = 2132017447;
    public static int Base_Widget_MaterialComponents_TextView = 2132017448;
    /**
     * The names with no prefix start here: the three CardView fields hold 2132017454 to
     * 2132017456, after a step of 6 from the 2132017448 on the line above.
     */
    public static int CardView = 2132017454;
    public static int CardView_Dark = 2132017455;
    public static int CardView_Light = 2132017456;
    /**
     * Negative holds 2132017458 and Positive 2132017460, so the two button names are two apart;
     * 2132017459 is not taken by either of these neighbours.
     */
    public static int DialogButtonStyle_Negative = 2132017458;
    public static int DialogButtonStyle_Positive = 2132017460;
    /**
     * Holds 2132017467, and the next line holds 2132017470, a step of three between two
     * neighbouring preference names.
     */
    public static int HiOSPreference = 2132017467;
    public static int ItelPreference = 2132017470;
    /**
     * MaterialAlertDialog names run from 2132017481 to 2132017490, one per line, with each
     * CenterStacked line directly after its plain variant.
     */
    public static int MaterialAlertDialog_MaterialComponents = 2132017481;
    public static int MaterialAlertDialog_MaterialComponents_Body_Text = 2132017482;
    public static int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2132017483;
    public static int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2132017484;
    public static int MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017485;
    public static int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2132017486;
    public static int MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017487;
    public static int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2132017488;
    public static int MaterialAlertDialog_MaterialComponents_Title_Text = 2132017489;
    public static int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2132017490;
    /**
     * Start of the block from 2132017570 to 2132017613, which holds the OS names without an
     * underscore after the prefix; it rises by one per line through OSTrendyDy.
     */
    public static int OSActionBarBigTitle = 2132017570;
    public static int OSActionBarBigTitleCompat = 2132017571;
    public static int OSActionBarSubTitle = 2132017572;
    public static int OSActionBarSubTitleCompat = 2132017573;
    public static int OSActionBarTitle = 2132017574;
    public static int OSActionBarTitleCompat = 2132017575;
    public static int OSActionMenuTextAppearance = 2132017576;
    public static int OSBrandBlueDy = 2132017577;
    public static int OSBrandGreenDy = 2132017578;
    public static int OSDefaultColorHIOS = 2132017579;
    public static int OSDefaultColorITELOS = 2132017580;
    public static int OSDefaultColorXOS = 2132017581;
    public static int OSElegantDy = 2132017582;
    public static int OSExpandedTitleTextAppearanceHios = 2132017583;
    public static int OSExpandedTitleTextAppearanceItel = 2132017584;
    public static int OSExpandedTitleTextAppearanceXos = 2132017585;
    public static int OSFoldTablayout = 2132017586;
    /**
     * Holds 2132017587, an ordinary value between its neighbours 2132017586 and 2132017588; no
     * field in the class is zero or negative, so no value here can be confused with an unset int.
     */
    public static int OSNULL = 2132017587;
    public static int OSOutActivityAnimationStyle = 2132017588;
    public static int OSPopMenuLight = 2132017589;
    public static int OSPovaDy = 2132017590;
    public static int OSSearchResultThemeTansHIOS = 2132017591;
    public static int OSSearchResultThemeTansHIOSCompat = 2132017592;
    public static int OSSearchResultThemeTansITEL = 2132017593;
    public static int OSSearchResultThemeTansITELCompat = 2132017594;
    public static int OSSearchResultThemeTansXOS = 2132017595;
    public static int OSSearchResultThemeTansXOSCompat = 2132017596;
    public static int OSSnackBarStyle = 2132017597;
    public static int OSTabOverflow = 2132017598;
    public static int OSTablayout = 2132017599;
    /**
     * OSThemOled and the two OSThemWindowBg names sort before OSThemeCurve because capitals O and
     * W sort before lowercase e; their values, 2132017600 to 2132017602, sit in the same place in
     * value order.
     */
    public static int OSThemOled = 2132017600;
    public static int OSThemWindowBg = 2132017601;
    public static int OSThemWindowBgCustom = 2132017602;
    /**
     * The eight Curve fields hold 2132017603 to 2132017610 in source order; the number parts of
     * their names sort as text, so "270" comes before "90".
     */
    public static int OSThemeCurve_0_180 = 2132017603;
    public static int OSThemeCurve_0_180_no_force_padding = 2132017604;
    public static int OSThemeCurve_270 = 2132017605;
    public static int OSThemeCurve_270_RTL = 2132017606;
    public static int OSThemeCurve_270_no_force_padding = 2132017607;
    public static int OSThemeCurve_90 = 2132017608;
    public static int OSThemeCurve_90_RTL = 2132017609;
    public static int OSThemeCurve_90_no_force_padding = 2132017610;
    public static int OSThemePackage = 2132017611;
    public static int OSThemePackageDialog = 2132017612;
    public static int OSTrendyDy = 2132017613;
    /**
     * The OS_ names with an underscore split into two value blocks: these two animation lines hold
     * 2132017614 and 2132017615, while OS_Animation_Toast on the third line holds 2132017505. A
     * name prefix alone does not tell which block a field's value falls in.
     */
    public static int OS_Animation_Dialog = 2132017614;
    public static int OS_Animation_Fold_Dialog = 2132017615;
    /**
     * Holds 2132017505, 110 below the line above; it starts the second OS_ block, which continues
     * on OS_PopupMenu_Overflow and the OS_Theme_ and OS_Widget_ lines.
     */
    public static int OS_Animation_Toast = 2132017505;
    /**
     * Dialog names resume the upper block at 2132017616 and run through 2132017627 on
     * OS_Dialog_Loading, one per line.
     */
    public static int OS_Dialog_Alert = 2132017616;
    public static int OS_Dialog_Alert_Base = 2132017617;
    public static int OS_Dialog_Alert_Base_Blue_dy = 2132017618;
    public static int OS_Dialog_Alert_Base_Elegant_dy = 2132017619;
    public static int OS_Dialog_Alert_Base_Green_dy = 2132017620;
    public static int OS_Dialog_Alert_Base_Pova_dy = 2132017621;
    public static int OS_Dialog_Alert_Base_Trendy_dy = 2132017622;
    public static int OS_Dialog_Alert_Base_xos = 2132017623;
    public static int OS_Dialog_Alert_Base_xos_dy = 2132017624;
    public static int OS_Dialog_Alert_Land = 2132017625;
    public static int OS_Dialog_Alert_Nav = 2132017626;
    public static int OS_Dialog_Loading = 2132017627;
    /**
     * Holds 2132017628; OS_PopupMenu_Overflow on the next line drops back to the lower block at
     * 2132017506, and OS_Preference_Category after it holds 2132017630, leaving 2132017629 unused
     * between these lines.
     */
    public static int OS_FooterMenuViewStyle = 2132017628;
    public static int OS_PopupMenu_Overflow = 2132017506;
    public static int OS_Preference_Category = 2132017630;
    /**
     * OS_Theme_ names hold 2132017507 to 2132017533, one per line; AppCompat names come before
     * Material names and, inside each, Light and NoActionBar sort before the lowercase variants.
     */
    public static int OS_Theme_AppCompat_Light = 2132017507;
    public static int OS_Theme_AppCompat_Light_Base = 2132017508;
    public static int OS_Theme_AppCompat_NoActionBar = 2132017509;
    public static int OS_Theme_AppCompat_hios = 2132017510;
    public static int OS_Theme_AppCompat_hios_NoActionBar = 2132017511;
    public static int OS_Theme_AppCompat_hios_NoActionBar_Transparent = 2132017512;
    public static int OS_Theme_AppCompat_itel = 2132017513;
    public static int OS_Theme_AppCompat_itel_NoActionBar = 2132017514;
    public static int OS_Theme_AppCompat_itel_NoActionBar_Transparent = 2132017515;
    public static int OS_Theme_AppCompat_xos = 2132017516;
    public static int OS_Theme_AppCompat_xos_NoActionBar = 2132017517;
    public static int OS_Theme_AppCompat_xos_NoActionBar_Transparent = 2132017518;
    public static int OS_Theme_Material_Light = 2132017519;
    public static int OS_Theme_Material_Light_Base = 2132017520;
    public static int OS_Theme_Material_NoActionBar = 2132017521;
    public static int OS_Theme_Material_hios = 2132017522;
    public static int OS_Theme_Material_hios_NoActionBar = 2132017523;
    public static int OS_Theme_Material_hios_NoActionBar_DialogContainer = 2132017524;
    public static int OS_Theme_Material_hios_NoActionBar_Transparent = 2132017525;
    public static int OS_Theme_Material_itel = 2132017526;
    public static int OS_Theme_Material_itel_NoActionBar = 2132017527;
    public static int OS_Theme_Material_itel_NoActionBar_DialogContainer = 2132017528;
    public static int OS_Theme_Material_itel_NoActionBar_Transparent = 2132017529;
    public static int OS_Theme_Material_xos = 2132017530;
    public static int OS_Theme_Material_xos_NoActionBar = 2132017531;
    public static int OS_Theme_Material_xos_NoActionBar_DialogContainer = 2132017532;
    public static int OS_Theme_Material_xos_NoActionBar_Transparent = 2132017533;
    /**
     * OS_Widget_ names continue the lower block from 2132017534 to 2132017569 on OS_Widget_Switch,
     * without a gap, so they fill the numbers just below the 2132017570 where OSActionBarBigTitle
     * starts.
     */
    public static int OS_Widget_BigButton_Default = 2132017534;
    public static int OS_Widget_BigButton_Ghost = 2132017535;
    public static int OS_Widget_BigButton_Primary = 2132017536;
    public static int OS_Widget_BigButton_Warn = 2132017537;
    public static int OS_Widget_Button_Contained_Big_Double = 2132017538;
    public static int OS_Widget_Button_Contained_Big_Double_Gray = 2132017539;
    public static int OS_Widget_Button_Contained_Big_Single = 2132017540;
    public static int OS_Widget_Button_Contained_Big_Single_Gray = 2132017541;
    public static int OS_Widget_Button_Contained_Big_Single_Gray_Warn = 2132017542;
    public static int OS_Widget_Button_Contained_Small_Double = 2132017543;
    public static int OS_Widget_Button_Contained_Small_Double_Gray = 2132017544;
    public static int OS_Widget_Button_Contained_Small_Single = 2132017545;
    public static int OS_Widget_Button_Contained_Tiny = 2132017546;
    public static int OS_Widget_Button_Contained_Tiny_BelowTab = 2132017547;
    public static int OS_Widget_Button_Contained_Tiny_Gray = 2132017548;
    public static int OS_Widget_Button_Contained_Tiny_TwoHorizontal = 2132017549;
    public static int OS_Widget_Button_Outlined_Big_Double = 2132017550;
    public static int OS_Widget_Button_Outlined_Big_Double_White = 2132017551;
    public static int OS_Widget_Button_Outlined_Big_Single = 2132017552;
    public static int OS_Widget_Button_Outlined_Big_Single_White = 2132017553;
    public static int OS_Widget_Button_Text = 2132017554;
    public static int OS_Widget_CheckBox = 2132017555;
    public static int OS_Widget_MediumButton_Default = 2132017556;
    public static int OS_Widget_MediumButton_Ghost = 2132017557;
    public static int OS_Widget_MediumButton_Primary = 2132017558;
    public static int OS_Widget_MediumButton_Warn = 2132017559;
    public static int OS_Widget_RadioButton = 2132017560;
    public static int OS_Widget_SmallButton_Default = 2132017561;
    public static int OS_Widget_SmallButton_Ghost = 2132017562;
    public static int OS_Widget_SmallButton_Primary = 2132017563;
    public static int OS_Widget_SmallButton_Warn = 2132017564;
    public static int OS_Widget_SpecialSizeButton_Default = 2132017565;
    public static int OS_Widget_SpecialSizeButton_Ghost = 2132017566;
    public static int OS_Widget_SpecialSizeButton_Primary = 2132017567;
    public static int OS_Widget_SpecialSizeButton_Warn = 2132017568;
    public static int OS_Widget_Switch = 2132017569;
    /**
     * Names starting with Os sort after every OS name because lowercase s sorts after capital S
     * and the underscore; this unbroken run of 50 fields holds 2132017631 to 2132017680, just
     * above the 2132017630 on OS_Preference_Category.
     */
    public static int OsActionBarBigTitleStyle = 2132017631;
    public static int OsActionBarCheckBoxStyle = 2132017632;
    public static int OsActionBarStyle = 2132017633;
    public static int OsActionButtonStyle = 2132017634;
    public static int OsActionOverflowStyle = 2132017635;
    public static int OsActionOverflowStyleCompat = 2132017636;
    public static int OsAlertDialogAnimStyle = 2132017637;
    public static int OsBaseDialog = 2132017638;
    public static int OsCollapsingToolbarLayoutStyle = 2132017639;
    public static int OsContextMenuStyle = 2132017640;
    public static int OsCurseSupport = 2132017641;
    public static int OsDialogButtonStyle = 2132017642;
    public static int OsDialogWindowTitle = 2132017643;
    public static int OsDropDownListStyle = 2132017644;
    public static int OsEditTextStyle = 2132017645;
    public static int OsEditTextStyleCompat = 2132017646;
    public static int OsFlatButtonNoStrokeStyle = 2132017647;
    public static int OsFlatButtonStyle = 2132017648;
    public static int OsFlatButtonTopStrokeStyle = 2132017649;
    public static int OsFloatButtonStyle = 2132017650;
    public static int OsFootOptPopupEdgeStyle = 2132017651;
    public static int OsFootOptPopupStyle = 2132017652;
    public static int OsFootPopupStyleEnd = 2132017653;
    public static int OsFootPopupStyleStart = 2132017654;
    public static int OsGridCheckBoxStyle = 2132017655;
    public static int OsInputDialogAnimStyle = 2132017656;
    public static int OsLightActionBarCheckBoxStyle = 2132017657;
    public static int OsListPopupWindowStyle = 2132017658;
    public static int OsListPopupWindowStyleNormal = 2132017659;
    public static int OsPopupMenuStyle = 2132017660;
    public static int OsPopupMenuStyleCurse = 2132017661;
    public static int OsPopupMenuStyleCurse270 = 2132017662;
    public static int OsPopupMenuStyleCurse90 = 2132017663;
    public static int OsPopupMenuStyleNoInset = 2132017664;
    public static int OsPopupMenuTextAppearance = 2132017665;
    public static int OsProgressBarFineHorizontalStyle = 2132017666;
    public static int OsProgressBarHorizontalStyle = 2132017667;
    public static int OsProgressBarIndeterminateHorizontalStyle = 2132017668;
    public static int OsProgressBarStyle = 2132017669;
    public static int OsSearchTextStyle = 2132017670;
    public static int OsSeekBarStyle = 2132017671;
    public static int OsTextAppearanceDialogWindowTitle = 2132017672;
    public static int OsTextAppearanceSmall = 2132017673;
    public static int OsToolBarBigTitleStyle = 2132017674;
    public static int OsToolBarBigTitleStyleCompat = 2132017675;
    public static int OsToolBarSecondaryStyle = 2132017676;
    public static int OsToolBarSecondaryStyleCompat = 2132017677;
    public static int OsToolBarSecondaryTitleCompat = 2132017678;
    public static int OsToolBarStyle = 2132017679;
    public static int OsToolBarStyleCompat = 2132017680;
    /**
     * The Platform names hold 2132017681 to 2132017694, one per line, continuing without a gap
     * from the Os run.
     */
    public static int Platform_AppCompat = 2132017681;
    public static int Platform_AppCompat_Light = 2132017682;
    public static int Platform_MaterialComponents = 2132017683;
    public static int Platform_MaterialComponents_Dialog = 2132017684;
    public static int Platform_MaterialComponents_Light = 2132017685;
    public static int Platform_MaterialComponents_Light_Dialog = 2132017686;
    public static int Platform_ThemeOverlay_AppCompat = 2132017687;
    public static int Platform_ThemeOverlay_AppCompat_Dark = 2132017688;
    public static int Platform_ThemeOverlay_AppCompat_Light = 2132017689;
    public static int Platform_V21_AppCompat = 2132017690;
    public static int Platform_V21_AppCompat_Light = 2132017691;
    public static int Platform_V25_AppCompat = 2132017692;
    public static int Platform_V25_AppCompat_Light = 2132017693;
    public static int Platform_Widget_AppCompat_Spinner = 2132017694;
    /**
     * Holds 2132017695; the next line holds 2132017741, so 45 numbers are skipped before the
     * RtlOverlay names.
     */
    public static int PopupMenuStyle = 2132017695;
    public static int RtlOverlay_DialogWindowTitle_AppCompat = 2132017741;
    public static int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132017742;
    public static int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132017743;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132017744;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132017745;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132017746;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132017747;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132017748;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132017749;
    /**
     * SearchView_MagIcon sorts before Search_DropDown because V sorts before underscore, but its
     * value 2132017755 is above the five Search_DropDown lines below it, 2132017750 to 2132017754.
     */
    public static int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132017755;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132017750;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132017751;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132017752;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132017753;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132017754;
    /**
     * The two RtlUnderlay names hold 2132017756 and 2132017757, directly after the highest
     * RtlOverlay value, 2132017755.
     */
    public static int RtlUnderlay_Widget_AppCompat_ActionButton = 2132017756;
    public static int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132017757;
    /**
     * Overlay names sort before the ShapeAppearance_ names and hold the higher values 2132017814
     * to 2132017821, while the five fields from ShapeAppearance_MaterialComponents on hold
     * 2132017797 to 2132017802.
     */
    public static int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132017814;
    public static int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132017815;
    public static int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132017816;
    public static int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132017817;
    public static int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132017818;
    public static int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132017819;
    public static int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132017820;
    public static int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132017821;
    public static int ShapeAppearance_MaterialComponents = 2132017797;
    /**
     * Holds 2132017799 after the 2132017797 on the line above, so 2132017798 falls between these
     * two neighbours without a name.
     */
    public static int ShapeAppearance_MaterialComponents_LargeComponent = 2132017799;
    public static int ShapeAppearance_MaterialComponents_MediumComponent = 2132017800;
    public static int ShapeAppearance_MaterialComponents_SmallComponent = 2132017801;
    public static int ShapeAppearance_MaterialComponents_Tooltip = 2132017802;
    /**
     * Another unbroken run: the 48 TextAppearance_AppCompat fields from here hold 2132017826 to
     * 2132017873, one step per line.
     */
    public static int TextAppearance_AppCompat = 2132017826;
    public static int TextAppearance_AppCompat_Body1 = 2132017827;
    public static int TextAppearance_AppCompat_Body2 = 2132017828;
    public static int TextAppearance_AppCompat_Button = 2132017829;
    public static int TextAppearance_AppCompat_Caption = 2132017830;
    public static int TextAppearance_AppCompat_Display1 = 2132017831;
    public static int TextAppearance_AppCompat_Display2 = 2132017832;
    public static int TextAppearance_AppCompat_Display3 = 2132017833;
    public static int TextAppearance_AppCompat_Display4 = 2132017834;
    public static int TextAppearance_AppCompat_Headline = 2132017835;
    public static int TextAppearance_AppCompat_Inverse = 2132017836;
    public static int TextAppearance_AppCompat_Large = 2132017837;
    public static int TextAppearance_AppCompat_Large_Inverse = 2132017838;
    public static int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132017839;
    public static int TextAppearance_AppCompat_Light_SearchResult_Title = 2132017840;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017841;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017842;
    public static int TextAppearance_AppCompat_Medium = 2132017843;
    public static int TextAppearance_AppCompat_Medium_Inverse = 2132017844;
    public static int TextAppearance_AppCompat_Menu = 2132017845;
    public static int TextAppearance_AppCompat_SearchResult_Subtitle = 2132017846;
    public static int TextAppearance_AppCompat_SearchResult_Title = 2132017847;
    public static int TextAppearance_AppCompat_Small = 2132017848;
    public static int TextAppearance_AppCompat_Small_Inverse = 2132017849;
    public static int TextAppearance_AppCompat_Subhead = 2132017850;
    public static int TextAppearance_AppCompat_Subhead_Inverse = 2132017851;
    public static int TextAppearance_AppCompat_Title = 2132017852;
    public static int TextAppearance_AppCompat_Title_Inverse = 2132017853;
    public static int TextAppearance_AppCompat_Tooltip = 2132017854;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017855;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017856;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017857;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017858;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017859;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017860;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132017861;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017862;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132017863;
    public static int TextAppearance_AppCompat_Widget_Button = 2132017864;
    public static int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017865;
    public static int TextAppearance_AppCompat_Widget_Button_Colored = 2132017866;
    public static int TextAppearance_AppCompat_Widget_Button_Inverse = 2132017867;
    public static int TextAppearance_AppCompat_Widget_DropDownItem = 2132017868;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017869;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017870;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017871;
    public static int TextAppearance_AppCompat_Widget_Switch = 2132017872;
    public static int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017873;
    /**
     * The Notification names step unevenly: 2132017874, 2132017875, then 2132017877, 2132017880
     * and 2132017882 on the next three lines, leaving 2132017876, 2132017878, 2132017879 and
     * 2132017881 without a name here.
     */
    public static int TextAppearance_Compat_Notification = 2132017874;
    public static int TextAppearance_Compat_Notification_Info = 2132017875;
    public static int TextAppearance_Compat_Notification_Line2 = 2132017877;
    public static int TextAppearance_Compat_Notification_Time = 2132017880;
    public static int TextAppearance_Compat_Notification_Title = 2132017882;
    /**
     * Design text appearances hold 2132017884 to 2132017894, one per line.
     */
    public static int TextAppearance_Design_CollapsingToolbar_Expanded = 2132017884;
    public static int TextAppearance_Design_Counter = 2132017885;
    public static int TextAppearance_Design_Counter_Overflow = 2132017886;
    public static int TextAppearance_Design_Error = 2132017887;
    public static int TextAppearance_Design_HelperText = 2132017888;
    public static int TextAppearance_Design_Hint = 2132017889;
    public static int TextAppearance_Design_Placeholder = 2132017890;
    public static int TextAppearance_Design_Prefix = 2132017891;
    public static int TextAppearance_Design_Snackbar_Message = 2132017892;
    public static int TextAppearance_Design_Suffix = 2132017893;
    public static int TextAppearance_Design_Tab = 2132017894;
    /**
     * The MaterialComponents text appearances run from 2132017931 to 2132017945, then Tooltip
     * holds 2132017947, so 2132017946 falls between those two lines.
     */
    public static int TextAppearance_MaterialComponents_Badge = 2132017931;
    public static int TextAppearance_MaterialComponents_Body1 = 2132017932;
    public static int TextAppearance_MaterialComponents_Body2 = 2132017933;
    public static int TextAppearance_MaterialComponents_Button = 2132017934;
    public static int TextAppearance_MaterialComponents_Caption = 2132017935;
    public static int TextAppearance_MaterialComponents_Chip = 2132017936;
    public static int TextAppearance_MaterialComponents_Headline1 = 2132017937;
    public static int TextAppearance_MaterialComponents_Headline2 = 2132017938;
    public static int TextAppearance_MaterialComponents_Headline3 = 2132017939;
    public static int TextAppearance_MaterialComponents_Headline4 = 2132017940;
    public static int TextAppearance_MaterialComponents_Headline5 = 2132017941;
    public static int TextAppearance_MaterialComponents_Headline6 = 2132017942;
    public static int TextAppearance_MaterialComponents_Overline = 2132017943;
    public static int TextAppearance_MaterialComponents_Subtitle1 = 2132017944;
    public static int TextAppearance_MaterialComponents_Subtitle2 = 2132017945;
    public static int TextAppearance_MaterialComponents_Tooltip = 2132017947;
    public static int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017948;
    public static int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017949;
    public static int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017950;
    /**
     * ThemeOverlay names sort before Theme_ names but hold higher values: the AppCompat and Design
     * overlays hold 2132018058 to 2132018067, while the Theme_ lines below start at 2132017956.
     */
    public static int ThemeOverlay_AppCompat = 2132018058;
    public static int ThemeOverlay_AppCompat_ActionBar = 2132018059;
    public static int ThemeOverlay_AppCompat_Dark = 2132018060;
    public static int ThemeOverlay_AppCompat_Dark_ActionBar = 2132018061;
    public static int ThemeOverlay_AppCompat_DayNight = 2132018062;
    public static int ThemeOverlay_AppCompat_DayNight_ActionBar = 2132018063;
    public static int ThemeOverlay_AppCompat_Dialog = 2132018064;
    public static int ThemeOverlay_AppCompat_Dialog_Alert = 2132018065;
    public static int ThemeOverlay_AppCompat_Light = 2132018066;
    public static int ThemeOverlay_Design_TextInputEditText = 2132018067;
    /**
     * The MaterialComponents overlays start at 2132018132, a step of 65 from the 2132018067 above,
     * and run one per line to 2132018165.
     */
    public static int ThemeOverlay_MaterialComponents = 2132018132;
    public static int ThemeOverlay_MaterialComponents_ActionBar = 2132018133;
    public static int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2132018134;
    public static int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2132018135;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2132018136;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018137;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018138;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018139;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018140;
    public static int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2132018141;
    public static int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2132018142;
    public static int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132018143;
    public static int ThemeOverlay_MaterialComponents_Dark = 2132018144;
    public static int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2132018145;
    public static int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2132018146;
    public static int ThemeOverlay_MaterialComponents_Dialog = 2132018147;
    public static int ThemeOverlay_MaterialComponents_Dialog_Alert = 2132018148;
    public static int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132018149;
    public static int ThemeOverlay_MaterialComponents_Light = 2132018150;
    public static int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132018151;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132018152;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2132018153;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2132018154;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2132018155;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2132018156;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2132018157;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2132018158;
    public static int ThemeOverlay_MaterialComponents_MaterialCalendar = 2132018159;
    public static int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2132018160;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText = 2132018161;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2132018162;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018163;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2132018164;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018165;
    /**
     * Holds 2132018170, and the line above holds 2132018165, so four numbers are skipped before
     * the two Toolbar overlays.
     */
    public static int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2132018170;
    public static int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2132018171;
    /**
     * Theme_ values go back down to 2132017956 and rise to 2132018057, meeting the ThemeOverlay
     * block that starts at 2132018058. Each DialogWhenLarge line is listed before its Dialog_
     * siblings but holds the higher number.
     */
    public static int Theme_AppCompat = 2132017956;
    public static int Theme_AppCompat_CompactMenu = 2132017957;
    public static int Theme_AppCompat_DayNight = 2132017958;
    public static int Theme_AppCompat_DayNight_DarkActionBar = 2132017959;
    public static int Theme_AppCompat_DayNight_Dialog = 2132017960;
    /**
     * Holds 2132017963, while the three DayNight_Dialog_ lines below hold 2132017961, 2132017962
     * and then NoActionBar at 2132017964, so this value fills the slot between MinWidth and
     * NoActionBar.
     */
    public static int Theme_AppCompat_DayNight_DialogWhenLarge = 2132017963;
    public static int Theme_AppCompat_DayNight_Dialog_Alert = 2132017961;
    public static int Theme_AppCompat_DayNight_Dialog_MinWidth = 2132017962;
    public static int Theme_AppCompat_DayNight_NoActionBar = 2132017964;
    public static int Theme_AppCompat_Dialog = 2132017965;
    public static int Theme_AppCompat_DialogWhenLarge = 2132017968;
    public static int Theme_AppCompat_Dialog_Alert = 2132017966;
    public static int Theme_AppCompat_Dialog_MinWidth = 2132017967;
    public static int Theme_AppCompat_Empty = 2132017969;
    public static int Theme_AppCompat_Light = 2132017970;
    public static int Theme_AppCompat_Light_DarkActionBar = 2132017971;
    public static int Theme_AppCompat_Light_Dialog = 2132017972;
    public static int Theme_AppCompat_Light_DialogWhenLarge = 2132017975;
    public static int Theme_AppCompat_Light_Dialog_Alert = 2132017973;
    public static int Theme_AppCompat_Light_Dialog_MinWidth = 2132017974;
    public static int Theme_AppCompat_Light_NoActionBar = 2132017976;
    public static int Theme_AppCompat_NoActionBar = 2132017977;
    /**
     * The six Theme_Design names hold 2132017978 to 2132017983; the next line holds 2132018011, so
     * 27 numbers are skipped before Theme_MaterialComponents.
     */
    public static int Theme_Design = 2132017978;
    public static int Theme_Design_BottomSheetDialog = 2132017979;
    public static int Theme_Design_Light = 2132017980;
    public static int Theme_Design_Light_BottomSheetDialog = 2132017981;
    public static int Theme_Design_Light_NoActionBar = 2132017982;
    public static int Theme_Design_NoActionBar = 2132017983;
    public static int Theme_MaterialComponents = 2132018011;
    public static int Theme_MaterialComponents_BottomSheetDialog = 2132018012;
    public static int Theme_MaterialComponents_Bridge = 2132018013;
    public static int Theme_MaterialComponents_CompactMenu = 2132018014;
    public static int Theme_MaterialComponents_DayNight = 2132018015;
    public static int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2132018016;
    public static int Theme_MaterialComponents_DayNight_Bridge = 2132018017;
    public static int Theme_MaterialComponents_DayNight_DarkActionBar = 2132018018;
    public static int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2132018019;
    public static int Theme_MaterialComponents_DayNight_Dialog = 2132018020;
    /**
     * Same pattern as the other DialogWhenLarge lines: 2132018028 here, with the eight
     * DayNight_Dialog_ lines below holding 2132018021 to 2132018027.
     */
    public static int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132018028;
    public static int Theme_MaterialComponents_DayNight_Dialog_Alert = 2132018021;
    public static int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2132018022;
    public static int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2132018023;
    public static int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2132018024;
    public static int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2132018025;
    public static int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2132018026;
    public static int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2132018027;
    public static int Theme_MaterialComponents_DayNight_NoActionBar = 2132018029;
    public static int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2132018030;
    public static int Theme_MaterialComponents_Dialog = 2132018031;
    public static int Theme_MaterialComponents_DialogWhenLarge = 2132018039;
    public static int Theme_MaterialComponents_Dialog_Alert = 2132018032;
    public static int Theme_MaterialComponents_Dialog_Alert_Bridge = 2132018033;
    public static int Theme_MaterialComponents_Dialog_Bridge = 2132018034;
    public static int Theme_MaterialComponents_Dialog_FixedSize = 2132018035;
    public static int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2132018036;
    public static int Theme_MaterialComponents_Dialog_MinWidth = 2132018037;
    public static int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2132018038;
    public static int Theme_MaterialComponents_Light = 2132018040;
    public static int Theme_MaterialComponents_Light_BottomSheetDialog = 2132018041;
    public static int Theme_MaterialComponents_Light_Bridge = 2132018042;
    public static int Theme_MaterialComponents_Light_DarkActionBar = 2132018043;
    public static int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132018044;
    public static int Theme_MaterialComponents_Light_Dialog = 2132018045;
    public static int Theme_MaterialComponents_Light_DialogWhenLarge = 2132018053;
    public static int Theme_MaterialComponents_Light_Dialog_Alert = 2132018046;
    public static int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2132018047;
    public static int Theme_MaterialComponents_Light_Dialog_Bridge = 2132018048;
    public static int Theme_MaterialComponents_Light_Dialog_FixedSize = 2132018049;
    public static int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2132018050;
    public static int Theme_MaterialComponents_Light_Dialog_MinWidth = 2132018051;
    public static int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2132018052;
    public static int Theme_MaterialComponents_Light_NoActionBar = 2132018054;
    public static int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2132018055;
    public static int Theme_MaterialComponents_NoActionBar = 2132018056;
    public static int Theme_MaterialComponents_NoActionBar_Bridge = 2132018057;
    /**
     * Widget_AppCompat names hold 2132018186 to 2132018258 with no gaps; as in the Base_ widgets,
     * ButtonBar lines hold 2132018203 and 2132018204 though they are listed before the Button_
     * lines at 2132018198 to 2132018202.
     */
    public static int Widget_AppCompat_ActionBar = 2132018186;
    public static int Widget_AppCompat_ActionBar_Solid = 2132018187;
    public static int Widget_AppCompat_ActionBar_TabBar = 2132018188;
    public static int Widget_AppCompat_ActionBar_TabText = 2132018189;
    public static int Widget_AppCompat_ActionBar_TabView = 2132018190;
    public static int Widget_AppCompat_ActionButton = 2132018191;
    public static int Widget_AppCompat_ActionButton_CloseMode = 2132018192;
    public static int Widget_AppCompat_ActionButton_Overflow = 2132018193;
    public static int Widget_AppCompat_ActionMode = 2132018194;
    public static int Widget_AppCompat_ActivityChooserView = 2132018195;
    public static int Widget_AppCompat_AutoCompleteTextView = 2132018196;
    public static int Widget_AppCompat_Button = 2132018197;
    public static int Widget_AppCompat_ButtonBar = 2132018203;
    public static int Widget_AppCompat_ButtonBar_AlertDialog = 2132018204;
    public static int Widget_AppCompat_Button_Borderless = 2132018198;
    public static int Widget_AppCompat_Button_Borderless_Colored = 2132018199;
    public static int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132018200;
    public static int Widget_AppCompat_Button_Colored = 2132018201;
    public static int Widget_AppCompat_Button_Small = 2132018202;
    public static int Widget_AppCompat_CompoundButton_CheckBox = 2132018205;
    public static int Widget_AppCompat_CompoundButton_RadioButton = 2132018206;
    public static int Widget_AppCompat_CompoundButton_Switch = 2132018207;
    public static int Widget_AppCompat_DrawerArrowToggle = 2132018208;
    public static int Widget_AppCompat_DropDownItem_Spinner = 2132018209;
    public static int Widget_AppCompat_EditText = 2132018210;
    public static int Widget_AppCompat_ImageButton = 2132018211;
    public static int Widget_AppCompat_Light_ActionBar = 2132018212;
    public static int Widget_AppCompat_Light_ActionBar_Solid = 2132018213;
    public static int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2132018214;
    public static int Widget_AppCompat_Light_ActionBar_TabBar = 2132018215;
    public static int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2132018216;
    public static int Widget_AppCompat_Light_ActionBar_TabText = 2132018217;
    public static int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132018218;
    public static int Widget_AppCompat_Light_ActionBar_TabView = 2132018219;
    public static int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2132018220;
    public static int Widget_AppCompat_Light_ActionButton = 2132018221;
    public static int Widget_AppCompat_Light_ActionButton_CloseMode = 2132018222;
    public static int Widget_AppCompat_Light_ActionButton_Overflow = 2132018223;
    public static int Widget_AppCompat_Light_ActionMode_Inverse = 2132018224;
    public static int Widget_AppCompat_Light_ActivityChooserView = 2132018225;
    public static int Widget_AppCompat_Light_AutoCompleteTextView = 2132018226;
    public static int Widget_AppCompat_Light_DropDownItem_Spinner = 2132018227;
    public static int Widget_AppCompat_Light_ListPopupWindow = 2132018228;
    public static int Widget_AppCompat_Light_ListView_DropDown = 2132018229;
    public static int Widget_AppCompat_Light_PopupMenu = 2132018230;
    public static int Widget_AppCompat_Light_PopupMenu_Overflow = 2132018231;
    public static int Widget_AppCompat_Light_SearchView = 2132018232;
    public static int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2132018233;
    public static int Widget_AppCompat_ListMenuView = 2132018234;
    public static int Widget_AppCompat_ListPopupWindow = 2132018235;
    public static int Widget_AppCompat_ListView = 2132018236;
    public static int Widget_AppCompat_ListView_DropDown = 2132018237;
    public static int Widget_AppCompat_ListView_Menu = 2132018238;
    public static int Widget_AppCompat_PopupMenu = 2132018239;
    public static int Widget_AppCompat_PopupMenu_Overflow = 2132018240;
    public static int Widget_AppCompat_PopupWindow = 2132018241;
    public static int Widget_AppCompat_ProgressBar = 2132018242;
    public static int Widget_AppCompat_ProgressBar_Horizontal = 2132018243;
    public static int Widget_AppCompat_RatingBar = 2132018244;
    public static int Widget_AppCompat_RatingBar_Indicator = 2132018245;
    public static int Widget_AppCompat_RatingBar_Small = 2132018246;
    public static int Widget_AppCompat_SearchView = 2132018247;
    public static int Widget_AppCompat_SearchView_ActionBar = 2132018248;
    public static int Widget_AppCompat_SeekBar = 2132018249;
    public static int Widget_AppCompat_SeekBar_Discrete = 2132018250;
    public static int Widget_AppCompat_Spinner = 2132018251;
    public static int Widget_AppCompat_Spinner_DropDown = 2132018252;
    public static int Widget_AppCompat_Spinner_DropDown_ActionBar = 2132018253;
    public static int Widget_AppCompat_Spinner_Underlined = 2132018254;
    public static int Widget_AppCompat_TextView = 2132018255;
    public static int Widget_AppCompat_TextView_SpinnerItem = 2132018256;
    public static int Widget_AppCompat_Toolbar = 2132018257;
    public static int Widget_AppCompat_Toolbar_Button_Navigation = 2132018258;
    /**
     * The Compat and Design widgets continue one per line from 2132018259 to 2132018271.
     */
    public static int Widget_Compat_NotificationActionContainer = 2132018259;
    public static int Widget_Compat_NotificationActionText = 2132018260;
    public static int Widget_Design_AppBarLayout = 2132018261;
    public static int Widget_Design_BottomNavigationView = 2132018262;
    public static int Widget_Design_BottomSheet_Modal = 2132018263;
    public static int Widget_Design_CollapsingToolbar = 2132018264;
    public static int Widget_Design_FloatingActionButton = 2132018265;
    public static int Widget_Design_NavigationView = 2132018266;
    public static int Widget_Design_ScrimInsetsFrameLayout = 2132018267;
    public static int Widget_Design_Snackbar = 2132018268;
    public static int Widget_Design_TabLayout = 2132018269;
    public static int Widget_Design_TextInputEditText = 2132018270;
    public static int Widget_Design_TextInputLayout = 2132018271;
    /**
     * Holds 2132018436, 165 above the 2132018271 of the previous line, the widest single step in
     * this part of the table.
     */
    public static int Widget_MaterialComponents_ActionBar_Primary = 2132018436;
    public static int Widget_MaterialComponents_ActionBar_PrimarySurface = 2132018437;
    public static int Widget_MaterialComponents_ActionBar_Solid = 2132018438;
    public static int Widget_MaterialComponents_ActionBar_Surface = 2132018439;
    /**
     * Holds 2132018441, so 2132018440 falls between this line and the 2132018439 above.
     */
    public static int Widget_MaterialComponents_AppBarLayout_Primary = 2132018441;
    public static int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2132018442;
    public static int Widget_MaterialComponents_AppBarLayout_Surface = 2132018443;
    public static int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018444;
    public static int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018445;
    public static int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018446;
    public static int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018447;
    public static int Widget_MaterialComponents_Badge = 2132018448;
    public static int Widget_MaterialComponents_BottomAppBar = 2132018449;
    public static int Widget_MaterialComponents_BottomAppBar_Colored = 2132018450;
    public static int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2132018451;
    public static int Widget_MaterialComponents_BottomNavigationView = 2132018452;
    public static int Widget_MaterialComponents_BottomNavigationView_Colored = 2132018453;
    public static int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2132018454;
    public static int Widget_MaterialComponents_BottomSheet = 2132018455;
    public static int Widget_MaterialComponents_BottomSheet_Modal = 2132018456;
    public static int Widget_MaterialComponents_Button = 2132018457;
    public static int Widget_MaterialComponents_Button_Icon = 2132018458;
    public static int Widget_MaterialComponents_Button_OutlinedButton = 2132018459;
    public static int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132018460;
    public static int Widget_MaterialComponents_Button_TextButton = 2132018461;
    public static int Widget_MaterialComponents_Button_TextButton_Dialog = 2132018462;
    public static int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2132018463;
    public static int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132018464;
    public static int Widget_MaterialComponents_Button_TextButton_Icon = 2132018465;
    public static int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132018466;
    public static int Widget_MaterialComponents_Button_UnelevatedButton = 2132018467;
    public static int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132018468;
    public static int Widget_MaterialComponents_CardView = 2132018469;
    public static int Widget_MaterialComponents_CheckedTextView = 2132018470;
    /**
     * ChipGroup sorts before Chip_Action because G sorts before underscore, but it holds
     * 2132018475, above the four Chip_ lines at 2132018471 to 2132018474; the next line jumps to
     * 2132018481.
     */
    public static int Widget_MaterialComponents_ChipGroup = 2132018475;
    public static int Widget_MaterialComponents_Chip_Action = 2132018471;
    public static int Widget_MaterialComponents_Chip_Choice = 2132018472;
    public static int Widget_MaterialComponents_Chip_Entry = 2132018473;
    public static int Widget_MaterialComponents_Chip_Filter = 2132018474;
    public static int Widget_MaterialComponents_CompoundButton_CheckBox = 2132018481;
    public static int Widget_MaterialComponents_CompoundButton_RadioButton = 2132018482;
    public static int Widget_MaterialComponents_CompoundButton_Switch = 2132018483;
    public static int Widget_MaterialComponents_ExtendedFloatingActionButton = 2132018484;
    public static int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2132018485;
    public static int Widget_MaterialComponents_FloatingActionButton = 2132018486;
    public static int Widget_MaterialComponents_Light_ActionBar_Solid = 2132018487;
    /**
     * Holds 2132018489, skipping 2132018488 after the 2132018487 on the line above.
     */
    public static int Widget_MaterialComponents_MaterialButtonToggleGroup = 2132018489;
    public static int Widget_MaterialComponents_MaterialCalendar = 2132018490;
    public static int Widget_MaterialComponents_MaterialCalendar_Day = 2132018491;
    /**
     * DayTextView sorts before Day_Invalid (T before underscore) and holds 2132018496, while the
     * three Day_ lines below hold 2132018492 to 2132018494; 2132018495 is not used by any of these
     * neighbours.
     */
    public static int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2132018496;
    public static int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2132018492;
    public static int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132018493;
    public static int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2132018494;
    public static int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2132018497;
    /**
     * Holds 2132018499 after the 2132018497 on the line above; the header names then hold
     * 2132018500, 2132018501, 2132018503, 2132018504 and onward, skipping 2132018502.
     */
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2132018499;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2132018500;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2132018501;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2132018503;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2132018504;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2132018505;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132018506;
    public static int Widget_MaterialComponents_MaterialCalendar_Item = 2132018507;
    /**
     * Year names hold 2132018510 to 2132018512, two above the 2132018507 of the Item line, then
     * NavigationView on the line after holds 2132018520.
     */
    public static int Widget_MaterialComponents_MaterialCalendar_Year = 2132018510;
    public static int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2132018511;
    public static int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2132018512;
    public static int Widget_MaterialComponents_NavigationView = 2132018520;
    public static int Widget_MaterialComponents_PopupMenu = 2132018521;
    public static int Widget_MaterialComponents_PopupMenu_ContextMenu = 2132018522;
    public static int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132018523;
    public static int Widget_MaterialComponents_PopupMenu_Overflow = 2132018524;
    /**
     * Holds 2132018526, so 2132018525 falls between this and the 2132018524 above.
     */
    public static int Widget_MaterialComponents_ShapeableImageView = 2132018526;
    public static int Widget_MaterialComponents_Slider = 2132018527;
    public static int Widget_MaterialComponents_Snackbar = 2132018528;
    public static int Widget_MaterialComponents_Snackbar_FullWidth = 2132018529;
    public static int Widget_MaterialComponents_Snackbar_TextView = 2132018530;
    public static int Widget_MaterialComponents_TabLayout = 2132018531;
    public static int Widget_MaterialComponents_TabLayout_Colored = 2132018532;
    public static int Widget_MaterialComponents_TabLayout_PrimarySurface = 2132018533;
    public static int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132018534;
    public static int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018535;
    public static int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132018536;
    public static int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018537;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132018538;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132018539;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132018540;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132018541;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132018542;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132018543;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132018544;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132018545;
    public static int Widget_MaterialComponents_TextView = 2132018546;
    /**
     * Holds 2132018557, ten above the 2132018546 of TextView on the line above; the four Toolbar
     * names and Tooltip then run to 2132018561.
     */
    public static int Widget_MaterialComponents_Toolbar = 2132018557;
    public static int Widget_MaterialComponents_Toolbar_Primary = 2132018558;
    public static int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132018559;
    public static int Widget_MaterialComponents_Toolbar_Surface = 2132018560;
    public static int Widget_MaterialComponents_Tooltip = 2132018561;
    public static int Widget_Support_CoordinatorLayout = 2132018562;
    /**
     * Holds 2132018564, two above the 2132018562 on the line above.
     */
    public static int XOSPreference = 2132018564;
    /**
     * Names starting with a lowercase letter sort after every capitalised name in character-code
     * order, and they also hold the highest values, from 2132018567 up to 2132018601.
     */
    public static int actionBarPop = 2132018567;
    public static int actionbar_no_force_padding = 2132018568;
    public static int dialogBtnLayoutStyle = 2132018571;
    public static int os_actionbar_close_button = 2132018577;
    public static int os_actionbar_close_button_compat = 2132018578;
    /**
     * The three fontweight names are not adjacent in value: bold 2132018579, medium 2132018586 and
     * regular 2132018588, with the dialog and editText names filling 2132018580 to 2132018582
     * between them.
     */
    public static int os_bold_fontweight = 2132018579;
    public static int os_dialog_preference = 2132018580;
    public static int os_dialog_title = 2132018581;
    public static int os_editText_preference = 2132018582;
    public static int os_medium_fontweight = 2132018586;
    public static int os_regular_fontweight = 2132018588;
    public static int os_semibold_font = 2132018589;
    public static int os_sheet_panel_subtitle = 2132018590;
    public static int os_text_appearance_large = 2132018591;
    /**
     * The four popup_anim names hold 2132018593 to 2132018596 in source order; the suffix
     * "_foot_option" sorts before "_normal" because f sorts before n.
     */
    public static int popup_anim = 2132018593;
    public static int popup_anim_foot_option = 2132018594;
    public static int popup_anim_foot_option_normal = 2132018595;
    public static int popup_anim_normal = 2132018596;
    /**
     * The curse names hold 2132018599 to 2132018601, and as with the other name suffixes, "270"
     * sorts before "90" because the comparison is character by character.
     */
    public static int popup_menu_curse = 2132018599;
    public static int popup_menu_curse_270 = 2132018600;
    public static int popup_menu_curse_90 = 2132018601;

    /**
     * Private and empty, so the class cannot be instantiated from outside; the fields are set by
     * their initializers when the class is initialized, not by a constructor call.
     */
    private StyleResources() {}
}
