/*
 * Holds a flat table of named int IDs in a final class that cannot be instantiated. Each field is
 * a public static int whose value starts with 0x7f04 and differs from the others only in its low
 * 16 bits. Callers read a field by name, for example AttrIds.colorPrimary, and get the number the
 * static initializer stored. There are no methods, maps or other state, so the table is used only
 * through direct field reads. The fields are not final, so each one is a shared global that any
 * code can overwrite. Most of them rise from 0x7f040019 to 0x7f0407ab, and a closing block of
 * capitalized names takes 0x7f040000 through 0x7f040018.
 */
package app.resources;

/** Auxiliary class keeping global constant &quot;attr&quot; IDs. */
public final class AttrIds {
    /**
     * This private constructor is the only one, so no outside code can create an AttrIds object.
     * Together with the final modifier on the class, that leaves the static fields as the only use
     * of the type. The class never calls the constructor itself. Every read therefore has the form
     * AttrIds.name and involves no instance state.
     */
    private AttrIds() {}

      /**
       * Like every field here, actionBarDivider is static but not final, so it is not a
       * compile-time constant. The Java compiler does not copy 0x7f040019 into calling code. Each
       * read fetches the field's current value, and the first read triggers the class's static
       * initializer, which assigns all the fields in one pass. For the same reason, none of these
       * fields can be a case label in a switch statement, because case labels must be constant
       * expressions. Code that matches an incoming int against these IDs has to use equality tests
       * or an if/else chain.
       */
      public static int actionBarDivider = 0x7f040019;
      public static int actionBarItemBackground = 0x7f04001a;
      /**
       * Where no number is skipped, each field is one more than the field before it. For example,
       * actionBarDivider is 0x7f040019, actionBarItemBackground adds one to give 0x7f04001a, and
       * actionBarPopupTheme adds two to give 0x7f04001b. A neighbour's value can be predicted this
       * way only inside such unbroken stretches. Further down, the sequence jumps in many places.
       */
      public static int actionBarPopupTheme = 0x7f04001b;
      public static int actionBarSize = 0x7f04001c;
      public static int actionBarSplitStyle = 0x7f04001d;
      /**
       * Because the fields are mutable statics, assigning a new number to one, for example
       * AttrIds.actionBarStyle = 0, changes it for every later reader in the same class loader. No
       * code here restores the value. Nothing stops two fields from being given the same number at
       * runtime either. Code that compares IDs with == relies on every writer leaving the values
       * as the initializer set them.
       */
      public static int actionBarStyle = 0x7f04001e;
      public static int actionBarTabBarStyle = 0x7f04001f;
      public static int actionBarTabStyle = 0x7f040020;
      public static int actionBarTabTextStyle = 0x7f040021;
      public static int actionBarTheme = 0x7f040022;
      public static int actionBarWidgetTheme = 0x7f040023;
      public static int actionButtonStyle = 0x7f040024;
      public static int actionDropDownStyle = 0x7f040025;
      public static int actionLayout = 0x7f040026;
      public static int actionMenuTextAppearance = 0x7f040027;
      public static int actionMenuTextColor = 0x7f040028;
      /**
       * actionModeBackground is 0x7f04002a, two above actionMenuTextColor at 0x7f040028. No field
       * in this class holds 0x7f040029. A reverse lookup built from these fields would find no
       * name for that number, so such a lookup needs a not-found result.
       */
      public static int actionModeBackground = 0x7f04002a;
      public static int actionModeCloseButtonStyle = 0x7f04002b;
      public static int actionModeCloseContentDescription = 0x7f04002c;
      public static int actionModeCloseDrawable = 0x7f04002d;
      public static int actionModeCopyDrawable = 0x7f04002e;
      public static int actionModeCutDrawable = 0x7f04002f;
      public static int actionModeFindDrawable = 0x7f040030;
      public static int actionModePasteDrawable = 0x7f040031;
      public static int actionModePopupWindowStyle = 0x7f040032;
      public static int actionModeSelectAllDrawable = 0x7f040033;
      public static int actionModeShareDrawable = 0x7f040034;
      public static int actionModeSplitBackground = 0x7f040035;
      public static int actionModeStyle = 0x7f040036;
      public static int actionModeTheme = 0x7f040037;
      public static int actionModeWebSearchDrawable = 0x7f040038;
      public static int actionOverflowButtonStyle = 0x7f040039;
      public static int actionOverflowMenuStyle = 0x7f04003a;
      public static int actionProviderClass = 0x7f04003b;
      public static int actionTextColorAlpha = 0x7f04003c;
      public static int actionViewClass = 0x7f04003d;
      /**
       * activityAction (0x7f04003f) follows actionViewClass (0x7f04003d), so 0x7f04003e has no
       * name here. The skip is one of many single gaps. The offset from the last number to the
       * next must be computed field by field, not assumed to be one.
       */
      public static int activityAction = 0x7f04003f;
      public static int activityChooserViewStyle = 0x7f040040;
      public static int activityName = 0x7f040041;
      /**
       * alertDialogButtonGroupStyle jumps from activityName at 0x7f040041 to 0x7f040045. The three
       * numbers 0x7f040042 through 0x7f040044 are unnamed. The alertDialog fields then run
       * contiguously from 0x7f040045 through 0x7f040048.
       */
      public static int alertDialogButtonGroupStyle = 0x7f040045;
      public static int alertDialogCenterButtons = 0x7f040046;
      public static int alertDialogStyle = 0x7f040047;
      public static int alertDialogTheme = 0x7f040048;
      /**
       * allowStacking is 0x7f04004d, and the previous field, alertDialogTheme, is 0x7f040048. That
       * leaves 0x4d − 0x48 − 1 = 4 unnamed numbers, 0x7f040049 through 0x7f04004c. The next four
       * fields, alpha through alwaysExpand, then fill 0x7f04004e through 0x7f040051 without a
       * break.
       */
      public static int allowStacking = 0x7f04004d;
      public static int alpha = 0x7f04004e;
      public static int alphabeticModifiers = 0x7f04004f;
      public static int altSrc = 0x7f040050;
      public static int alwaysExpand = 0x7f040051;
      public static int animateCircleAngleTo = 0x7f040052;
      /**
       * animateRelativeTo (0x7f040055) follows animateCircleAngleTo (0x7f040052), so 0x7f040053
       * and 0x7f040054 are not in this class. After it, animationBackgroundColor through bar
       * lengths continue mostly one step at a time.
       */
      public static int animateRelativeTo = 0x7f040055;
      public static int animationBackgroundColor = 0x7f040056;
      public static int animationMode = 0x7f040057;
      public static int appBarLayoutStyle = 0x7f040058;
      public static int applyMotionScene = 0x7f040059;
      public static int arcMode = 0x7f04005a;
      /**
       * The numbers follow the character-code order of the names. Capitals sort before the
       * underscore, and the underscore sorts before lowercase letters. Here arcMode (0x7f04005a)
       * is below arc_color (0x7f04005b) because 'M' is 0x4D and '_' is 0x5F. Adding a field means
       * taking the number this order implies, not the next free number at the end.
       */
      public static int arc_color = 0x7f04005b;
      public static int arrowHeadLength = 0x7f04005c;
      public static int arrowShaftLength = 0x7f04005d;
      /**
       * attributeName is 0x7f040060, but arrowShaftLength just before it is 0x7f04005d. The two
       * numbers 0x7f04005e and 0x7f04005f therefore belong to no field in this class.
       */
      public static int attributeName = 0x7f040060;
      public static int autoCompleteMode = 0x7f040062;
      public static int autoCompleteTextViewStyle = 0x7f040063;
      public static int autoSizeMaxTextSize = 0x7f040065;
      public static int autoSizeMinTextSize = 0x7f040066;
      public static int autoSizePresetSizes = 0x7f040067;
      public static int autoSizeStepGranularity = 0x7f040068;
      public static int autoSizeTextType = 0x7f040069;
      public static int autoTransition = 0x7f04006a;
      /**
       * background (0x7f04006c) skips 0x7f04006b after autoTransition at 0x7f04006a. The
       * background fields then run contiguously up to backgroundTintMode at 0x7f040076.
       */
      public static int background = 0x7f04006c;
      public static int backgroundColor = 0x7f04006d;
      public static int backgroundInsetBottom = 0x7f04006e;
      public static int backgroundInsetEnd = 0x7f04006f;
      public static int backgroundInsetStart = 0x7f040070;
      public static int backgroundInsetTop = 0x7f040071;
      public static int backgroundOverlayColorAlpha = 0x7f040072;
      public static int backgroundSplit = 0x7f040073;
      public static int backgroundStacked = 0x7f040074;
      public static int backgroundTint = 0x7f040075;
      public static int backgroundTintMode = 0x7f040076;
      /**
       * The badge fields are spread out. badgeGravity is 0x7f040077, badgeStyle is 0x7f04007c
       * (skipping four numbers) and badgeTextColor is 0x7f04007f (skipping two). barLength then
       * jumps to 0x7f040088, leaving 0x80 through 0x87, eight numbers, unnamed.
       */
      public static int badgeGravity = 0x7f040077;
      public static int badgeStyle = 0x7f04007c;
      public static int badgeTextColor = 0x7f04007f;
      public static int barLength = 0x7f040088;
      public static int bar_color = 0x7f040089;
      public static int bar_margin = 0x7f04008a;
      public static int barrierAllowsGoneWidgets = 0x7f04008b;
      public static int barrierDirection = 0x7f04008c;
      public static int barrierMargin = 0x7f04008d;
      /**
       * The behavior_ fields run from 0x7f04008e to 0x7f040099 with one break. behavior_saveFlags
       * is 0x7f040097 and behavior_skipCollapsed is 0x7f040099, so 0x7f040098 has no name. The
       * underscore puts all of these after barrierMargin, since '_' sorts after the capital
       * letters in the barrier names.
       */
      public static int behavior_autoHide = 0x7f04008e;
      public static int behavior_autoShrink = 0x7f04008f;
      public static int behavior_draggable = 0x7f040090;
      public static int behavior_expandedOffset = 0x7f040091;
      public static int behavior_fitToContents = 0x7f040092;
      public static int behavior_halfExpandedRatio = 0x7f040093;
      public static int behavior_hideable = 0x7f040094;
      public static int behavior_overlapTop = 0x7f040095;
      public static int behavior_peekHeight = 0x7f040096;
      public static int behavior_saveFlags = 0x7f040097;
      public static int behavior_skipCollapsed = 0x7f040099;
      /**
       * blendSrc is 0x7f0400a1. behavior_skipCollapsed is 0x7f040099, so 0x99 + 1 = 0x9a through
       * 0xa0, seven numbers, are unnamed. This is one of the wider gaps in the early part of the
       * table.
       */
      public static int blendSrc = 0x7f0400a1;
      public static int borderRound = 0x7f0400a6;
      public static int borderRoundPercent = 0x7f0400a7;
      public static int borderWidth = 0x7f0400aa;
      public static int borderlessButtonStyle = 0x7f0400ab;
      public static int bottomAppBarStyle = 0x7f0400ac;
      public static int bottomNavigationStyle = 0x7f0400ae;
      public static int bottomSheetDialogTheme = 0x7f0400af;
      public static int bottomSheetStyle = 0x7f0400b1;
      /**
       * The box fields form an unbroken run of eleven numbers, 0x7f0400b2 through 0x7f0400bc. Here
       * a field's offset from boxBackgroundColor gives its value directly, for example
       * boxStrokeColor = 0x7f0400b2 + 7 = 0x7f0400b9.
       */
      public static int boxBackgroundColor = 0x7f0400b2;
      public static int boxBackgroundMode = 0x7f0400b3;
      public static int boxCollapsedPaddingTop = 0x7f0400b4;
      public static int boxCornerRadiusBottomEnd = 0x7f0400b5;
      public static int boxCornerRadiusBottomStart = 0x7f0400b6;
      public static int boxCornerRadiusTopEnd = 0x7f0400b7;
      public static int boxCornerRadiusTopStart = 0x7f0400b8;
      public static int boxStrokeColor = 0x7f0400b9;
      public static int boxStrokeErrorColor = 0x7f0400ba;
      public static int boxStrokeWidth = 0x7f0400bb;
      public static int boxStrokeWidthFocused = 0x7f0400bc;
      public static int brightness = 0x7f0400bd;
      /**
       * buttonBarButtonStyle is 0x7f0400c2, and brightness before it is 0x7f0400bd. That leaves
       * 0xbe through 0xc1, four numbers, unnamed. The button fields after it have further single
       * skips, at 0xc9, 0xcb, 0xcc and 0xce.
       */
      public static int buttonBarButtonStyle = 0x7f0400c2;
      public static int buttonBarNegativeButtonStyle = 0x7f0400c3;
      public static int buttonBarNeutralButtonStyle = 0x7f0400c4;
      public static int buttonBarPositiveButtonStyle = 0x7f0400c5;
      public static int buttonBarStyle = 0x7f0400c6;
      public static int buttonCompat = 0x7f0400c7;
      public static int buttonGravity = 0x7f0400c8;
      public static int buttonIconDimen = 0x7f0400ca;
      public static int buttonPanelSideLayout = 0x7f0400cd;
      public static int buttonStyle = 0x7f0400cf;
      public static int buttonStyleSmall = 0x7f0400d0;
      public static int buttonTint = 0x7f0400d1;
      public static int buttonTintMode = 0x7f0400d2;
      /**
       * The card fields take eight unbroken numbers, 0x7f0400d3 through 0x7f0400da, in name order.
       * A card field added later would have to fit in this order and would shift the numbers of
       * everything after it.
       */
      public static int cardBackgroundColor = 0x7f0400d3;
      public static int cardCornerRadius = 0x7f0400d4;
      public static int cardElevation = 0x7f0400d5;
      public static int cardForegroundColor = 0x7f0400d6;
      public static int cardMaxElevation = 0x7f0400d7;
      public static int cardPreventCornerOverlap = 0x7f0400d8;
      public static int cardUseCompatPadding = 0x7f0400d9;
      public static int cardViewStyle = 0x7f0400da;
      /**
       * The carousel_ fields take ten numbers, 0x7f0400dc through 0x7f0400e5. carousel_touchUpMode
       * (0xe3) comes before carousel_touchUp_dampeningFactor (0xe4) because, after the shared
       * "touchUp", 'M' (0x4D) sorts below '_' (0x5F).
       */
      public static int carousel_backwardTransition = 0x7f0400dc;
      public static int carousel_emptyViewsBehavior = 0x7f0400dd;
      public static int carousel_firstView = 0x7f0400de;
      public static int carousel_forwardTransition = 0x7f0400df;
      public static int carousel_infinite = 0x7f0400e0;
      public static int carousel_nextState = 0x7f0400e1;
      public static int carousel_previousState = 0x7f0400e2;
      public static int carousel_touchUpMode = 0x7f0400e3;
      public static int carousel_touchUp_dampeningFactor = 0x7f0400e4;
      public static int carousel_touchUp_velocityThreshold = 0x7f0400e5;
      public static int centerBtnBgColor = 0x7f0400e6;
      public static int centerBtnColor = 0x7f0400e7;
      public static int centerBtnSize = 0x7f0400e8;
      public static int chainUseRtl = 0x7f0400ea;
      /**
       * check_mark_style (0x7f0400ef) sits between checkMarkTintMode (0xee) and checkboxStyle
       * (0xf0). At the fifth character, 'M' < '_' < 'b' in character codes, which matches the
       * ascending numbers.
       */
      public static int checkMarkCompat = 0x7f0400ec;
      public static int checkMarkTint = 0x7f0400ed;
      public static int checkMarkTintMode = 0x7f0400ee;
      public static int check_mark_style = 0x7f0400ef;
      public static int checkboxStyle = 0x7f0400f0;
      public static int checkedButton = 0x7f0400f3;
      public static int checkedChip = 0x7f0400f4;
      public static int checkedIcon = 0x7f0400f5;
      public static int checkedIconEnabled = 0x7f0400f6;
      public static int checkedIconTint = 0x7f0400fa;
      public static int checkedIconVisible = 0x7f0400fb;
      public static int checkedTextViewStyle = 0x7f0400fd;
      /**
       * The chip fields form an unbroken run of twenty numbers, 0x7f0400fe through 0x7f040111. The
       * run crosses a byte boundary: chipCornerRadius is 0x7f0400ff and chipEndPadding is
       * 0x7f040100. Code that sorts or compares these IDs must use the whole int, not just the
       * last byte, or 0x100 would appear to come before 0xff.
       */
      public static int chipBackgroundColor = 0x7f0400fe;
      public static int chipCornerRadius = 0x7f0400ff;
      public static int chipEndPadding = 0x7f040100;
      public static int chipGroupStyle = 0x7f040101;
      public static int chipIcon = 0x7f040102;
      public static int chipIconEnabled = 0x7f040103;
      public static int chipIconSize = 0x7f040104;
      public static int chipIconTint = 0x7f040105;
      public static int chipIconVisible = 0x7f040106;
      public static int chipMinHeight = 0x7f040107;
      public static int chipMinTouchTargetSize = 0x7f040108;
      public static int chipSpacing = 0x7f040109;
      public static int chipSpacingHorizontal = 0x7f04010a;
      public static int chipSpacingVertical = 0x7f04010b;
      public static int chipStandaloneStyle = 0x7f04010c;
      public static int chipStartPadding = 0x7f04010d;
      public static int chipStrokeColor = 0x7f04010e;
      public static int chipStrokeWidth = 0x7f04010f;
      public static int chipStyle = 0x7f040110;
      public static int chipSurfaceColor = 0x7f040111;
      public static int circleRadius = 0x7f040113;
      /**
       * The circularflow_ fields take 0x7f040116 through 0x7f04011a without a break. The names
       * stay as they are, with a lowercase "flow", so they sort after circleRadius (0x7f040113).
       */
      public static int circularflow_angles = 0x7f040116;
      public static int circularflow_defaultAngle = 0x7f040117;
      public static int circularflow_defaultRadius = 0x7f040118;
      public static int circularflow_radiusInDP = 0x7f040119;
      public static int circularflow_viewCenter = 0x7f04011a;
      public static int clearTop = 0x7f04011f;
      public static int clearsTag = 0x7f040120;
      public static int clickAction = 0x7f040121;
      /**
       * The closeIcon fields fill eight unbroken numbers, 0x7f040126 through 0x7f04012d.
       * 0x7f04012d is closeItemLayout, because "closeIt" sorts after "closeIc".
       */
      public static int closeIcon = 0x7f040126;
      public static int closeIconEnabled = 0x7f040127;
      public static int closeIconEndPadding = 0x7f040128;
      public static int closeIconSize = 0x7f040129;
      public static int closeIconStartPadding = 0x7f04012a;
      public static int closeIconTint = 0x7f04012b;
      public static int closeIconVisible = 0x7f04012c;
      public static int closeItemLayout = 0x7f04012d;
      public static int collapseContentDescription = 0x7f040134;
      public static int collapseIcon = 0x7f040135;
      public static int collapsedTitleGravity = 0x7f040137;
      public static int collapsedTitleTextAppearance = 0x7f040138;
      /**
       * color is 0x7f04013f, and collapsedTitleTextAppearance is 0x7f040138. The six numbers 0x139
       * through 0x13e belong to no field. The color fields then start at 0x13f and climb with
       * small skips.
       */
      public static int color = 0x7f04013f;
      public static int colorAccent = 0x7f040140;
      public static int colorBackgroundFloating = 0x7f040141;

      /** The color applied to framework buttons in their normal state. */
      public static int colorButtonNormal = 0x7f040142;

      /** The color applied to framework controls in their activated (ex. checked, activated) state. */
      public static int colorControlActivated = 0x7f040144;

      /** The color applied to framework control highlights (ex. ripples, list selectors). */
      public static int colorControlHighlight = 0x7f040145;

      /** The color applied to framework controls in their normal state. */
      public static int colorControlNormal = 0x7f040146;
      /**
       * colorError is 0x7f040147, directly after colorControlNormal (0x7f040146).
       * colorOnBackground, the next field, is 0x7f040149, so 0x7f040148 has no name.
       */
      public static int colorError = 0x7f040147;

      /** A generic "on" color for components with the background color. */
      public static int colorOnBackground = 0x7f040149;
      /**
       * The colorOn fields are not contiguous: 0x149, 0x14c, 0x14e, 0x152, 0x153 and 0x157. Fields
       * that sit next to each other in the source can therefore differ by more than one.
       * colorOnPrimary (0x14e) and colorOnPrimarySurface (0x152), for example, are four apart.
       */
      public static int colorOnError = 0x7f04014c;
      public static int colorOnPrimary = 0x7f04014e;
      public static int colorOnPrimarySurface = 0x7f040152;
      public static int colorOnSecondary = 0x7f040153;
      public static int colorOnSurface = 0x7f040157;

      /** The primary branding color for the app. */
      public static int colorPrimary = 0x7f040160;
      /**
       * colorPrimaryDark is 0x7f040162, two above colorPrimary (0x7f040160), so 0x7f040161 is
       * unnamed. It sorts after colorPrimary because a name that is a prefix of another sorts
       * first.
       */
      public static int colorPrimaryDark = 0x7f040162;
      public static int colorPrimarySurface = 0x7f040166;
      public static int colorPrimaryVariant = 0x7f040167;
      public static int colorSecondary = 0x7f040169;
      public static int colorSecondaryVariant = 0x7f04016d;
      public static int colorSurface = 0x7f04016e;
      public static int colorSwitchThumbNormal = 0x7f040178;

      /** Icon to use as the &quot;commit query&quot; affordance inside the SearchView. */
      public static int commitIcon = 0x7f04017e;
      public static int constraintRotate = 0x7f040180;
      public static int constraintSet = 0x7f040181;
      public static int constraintSetEnd = 0x7f040182;
      public static int constraintSetStart = 0x7f040183;
      /**
       * constraint_referenced_ids (0x7f040184) comes after constraintSetStart (0x183) because 'S'
       * sorts below '_'. constraints (0x186) comes after both constraint_ fields because '_' sorts
       * below 's'.
       */
      public static int constraint_referenced_ids = 0x7f040184;
      public static int constraint_referenced_tags = 0x7f040185;
      public static int constraints = 0x7f040186;
      public static int content = 0x7f040187;
      public static int contentDescription = 0x7f040188;
      public static int contentInsetEnd = 0x7f040189;
      public static int contentInsetEndWithActions = 0x7f04018a;
      public static int contentInsetLeft = 0x7f04018b;
      public static int contentInsetRight = 0x7f04018c;
      public static int contentInsetStart = 0x7f04018d;
      public static int contentInsetStartWithNavigation = 0x7f04018e;
      public static int contentPadding = 0x7f040190;
      public static int contentPaddingBottom = 0x7f040191;
      public static int contentPaddingLeft = 0x7f040193;
      public static int contentPaddingRight = 0x7f040194;
      public static int contentPaddingTop = 0x7f040196;
      public static int contentScrim = 0x7f040197;
      public static int contrast = 0x7f040198;
      public static int controlBackground = 0x7f040199;
      public static int coordinatorLayoutStyle = 0x7f04019a;
      /**
       * The cornerFamily and cornerSize fields make an unbroken run of eleven, 0x7f04019c through
       * 0x7f0401a6. cornerRadius (0x1a1) falls between them in name order. The counter fields then
       * continue from 0x7f0401a7 with no gap.
       */
      public static int cornerFamily = 0x7f04019c;
      public static int cornerFamilyBottomLeft = 0x7f04019d;
      public static int cornerFamilyBottomRight = 0x7f04019e;
      public static int cornerFamilyTopLeft = 0x7f04019f;
      public static int cornerFamilyTopRight = 0x7f0401a0;
      public static int cornerRadius = 0x7f0401a1;
      public static int cornerSize = 0x7f0401a2;
      public static int cornerSizeBottomLeft = 0x7f0401a3;
      public static int cornerSizeBottomRight = 0x7f0401a4;
      public static int cornerSizeTopLeft = 0x7f0401a5;
      public static int cornerSizeTopRight = 0x7f0401a6;
      public static int counterEnabled = 0x7f0401a7;
      public static int counterMaxLength = 0x7f0401a8;
      public static int counterOverflowTextAppearance = 0x7f0401a9;
      public static int counterOverflowTextColor = 0x7f0401aa;
      public static int counterTextAppearance = 0x7f0401ab;
      public static int counterTextColor = 0x7f0401ac;
      public static int crossfade = 0x7f0401b5;
      public static int currentState = 0x7f0401b6;
      public static int curveFit = 0x7f0401b9;
      /**
       * The custom fields run from 0x7f0401ba to 0x7f0401c4 with one break. customIntegerValue is
       * 0x1bf and customNavigationLayout is 0x1c1, so 0x7f0401c0 has no name in this class.
       */
      public static int customBoolean = 0x7f0401ba;
      public static int customColorDrawableValue = 0x7f0401bb;
      public static int customColorValue = 0x7f0401bc;
      public static int customDimension = 0x7f0401bd;
      public static int customFloatValue = 0x7f0401be;
      public static int customIntegerValue = 0x7f0401bf;
      public static int customNavigationLayout = 0x7f0401c1;
      public static int customPixelDimension = 0x7f0401c2;
      public static int customReference = 0x7f0401c3;
      public static int customStringValue = 0x7f0401c4;
      /**
       * The day style fields take four unbroken numbers, 0x7f0401c6 through 0x7f0401c9.
       * dayInvalidStyle sorts first and dayTodayStyle last, by name order.
       */
      public static int dayInvalidStyle = 0x7f0401c6;
      public static int daySelectedStyle = 0x7f0401c7;
      public static int dayStyle = 0x7f0401c8;
      public static int dayTodayStyle = 0x7f0401c9;
      public static int defaultDuration = 0x7f0401cb;
      public static int defaultQueryHint = 0x7f0401cd;
      public static int defaultState = 0x7f0401cf;
      public static int deltaPolarAngle = 0x7f0401d4;
      public static int deltaPolarRadius = 0x7f0401d5;
      public static int deriveConstraintsFrom = 0x7f0401d7;
      /**
       * The dialog fields run from 0x7f0401d8 to 0x7f0401e0 with 0x1dc missing, between
       * dialogMessage (0x1db) and dialogPreferredPadding (0x1dd). dialogXosDiff stays last in the
       * group because 'X' sorts after 'T' in dialogTitle.
       */
      public static int dialogCornerRadius = 0x7f0401d8;
      public static int dialogIcon = 0x7f0401d9;
      public static int dialogLayout = 0x7f0401da;
      public static int dialogMessage = 0x7f0401db;
      public static int dialogPreferredPadding = 0x7f0401dd;
      public static int dialogTheme = 0x7f0401de;
      public static int dialogTitle = 0x7f0401df;
      public static int dialogXosDiff = 0x7f0401e0;
      public static int displayOptions = 0x7f0401e2;
      public static int divider = 0x7f0401e3;
      public static int dividerHorizontal = 0x7f0401e5;
      public static int dividerPadding = 0x7f0401e8;
      public static int dividerVertical = 0x7f0401ea;
      public static int dragDirection = 0x7f0401ec;
      public static int dragScale = 0x7f0401ed;
      public static int dragThreshold = 0x7f0401ee;
      public static int drawPath = 0x7f0401ef;
      /**
       * The drawable…Compat fields are not contiguous. drawableEndCompat is 0x1f1 and
       * drawableLeftCompat is 0x1f3, so 0x1f2 is unnamed. drawableRightCompat is 0x1f5, so 0x1f4
       * is unnamed as well.
       */
      public static int drawableBottomCompat = 0x7f0401f0;
      public static int drawableEndCompat = 0x7f0401f1;
      public static int drawableLeftCompat = 0x7f0401f3;
      public static int drawableRightCompat = 0x7f0401f5;
      public static int drawableSize = 0x7f0401f6;
      public static int drawableStartCompat = 0x7f0401f7;
      public static int drawableTint = 0x7f0401f8;
      public static int drawableTintMode = 0x7f0401f9;
      public static int drawableTopCompat = 0x7f0401fa;
      public static int drawerArrowStyle = 0x7f0401fb;
      /**
       * dropDownListViewStyle (0x7f0401ff) and dropdownListPreferredItemHeight (0x7f040200) differ
       * only in the case of one letter. Java identifiers are case-sensitive, so they are separate
       * fields. The capital 'D' (0x44) sorts below 'd' (0x64), which matches their order.
       */
      public static int dropDownListViewStyle = 0x7f0401ff;
      public static int dropdownListPreferredItemHeight = 0x7f040200;
      public static int duration = 0x7f040202;
      public static int editTextBackground = 0x7f040204;
      public static int editTextColor = 0x7f040205;
      public static int editTextStyle = 0x7f040207;
      public static int elevation = 0x7f04020a;
      public static int elevationOverlayColor = 0x7f04020c;
      public static int elevationOverlayEnabled = 0x7f04020d;
      public static int emojiCompatEnabled = 0x7f04020e;
      /**
       * The endIcon fields skip numbers. endIconDrawable is 0x21c and endIconMode is 0x21e, so
       * 0x21d is unnamed. endIconTint is 0x220, so 0x21f is unnamed too. The fields
       * enforceMaterialTheme through ensureMinTouchTargetSize then continue one step at a time.
       */
      public static int endIconCheckable = 0x7f04021a;
      public static int endIconContentDescription = 0x7f04021b;
      public static int endIconDrawable = 0x7f04021c;
      public static int endIconMode = 0x7f04021e;
      public static int endIconTint = 0x7f040220;
      public static int endIconTintMode = 0x7f040221;
      public static int enforceMaterialTheme = 0x7f040222;
      public static int enforceTextAppearance = 0x7f040223;
      public static int ensureMinTouchTargetSize = 0x7f040224;
      public static int entries = 0x7f040226;
      public static int entryValues = 0x7f040227;
      public static int errorContentDescription = 0x7f04022b;
      public static int errorEnabled = 0x7f04022c;
      public static int errorIconDrawable = 0x7f04022d;
      public static int errorIconTint = 0x7f04022e;
      public static int errorIconTintMode = 0x7f04022f;
      public static int errorTextAppearance = 0x7f040231;
      public static int errorTextColor = 0x7f040232;
      public static int expandActivityOverflowButtonDrawable = 0x7f040234;
      public static int expanded = 0x7f040235;
      public static int expandedTitleGravity = 0x7f040237;
      public static int expandedTitleMargin = 0x7f040238;
      public static int expandedTitleMarginBottom = 0x7f040239;
      public static int expandedTitleMarginEnd = 0x7f04023a;
      public static int expandedTitleMarginStart = 0x7f04023b;
      public static int expandedTitleMarginTop = 0x7f04023c;
      public static int expandedTitleTextAppearance = 0x7f04023d;
      public static int extendMotionSpec = 0x7f04023f;
      public static int extendedFloatingActionButtonStyle = 0x7f040243;
      /**
       * fabAlignmentMode is 0x7f040247, and extendedFloatingActionButtonStyle is 0x7f040243. That
       * leaves 0x244 through 0x246 unnamed. Within the fab fields, 0x248 and 0x249 are also
       * skipped before fabAnimationMode at 0x24a.
       */
      public static int fabAlignmentMode = 0x7f040247;
      public static int fabAnimationMode = 0x7f04024a;
      public static int fabCradleMargin = 0x7f04024b;
      public static int fabCradleRoundedCornerRadius = 0x7f04024c;
      public static int fabCradleVerticalOffset = 0x7f04024d;
      public static int fabCustomSize = 0x7f04024e;
      public static int fabSize = 0x7f04024f;
      public static int fastScrollEnabled = 0x7f040250;
      public static int fastScrollHorizontalThumbDrawable = 0x7f040251;
      public static int fastScrollHorizontalTrackDrawable = 0x7f040252;
      public static int fastScrollVerticalThumbDrawable = 0x7f040253;
      public static int fastScrollVerticalTrackDrawable = 0x7f040254;

      /** Specifies the color of the shadow of the shape. */
      public static int fbshadowColor = 0x7f040255;

      /** Sets the blur radius of the shadow of the shape. */
      public static int fbshadowRadius = 0x7f040256;
      public static int finishPrimaryWithPlaceholder = 0x7f040257;
      public static int finishPrimaryWithSecondary = 0x7f040258;
      public static int finishSecondaryWithPrimary = 0x7f040259;
      public static int firstBaselineToTopHeight = 0x7f04025a;
      public static int first_enable = 0x7f04025b;
      public static int first_text = 0x7f04025d;
      /**
       * The float_ fields run unbroken from 0x7f04025e to 0x7f040266. floatingActionButtonStyle
       * then jumps to 0x7f040273, leaving 0x273 − 0x267 = 12 numbers unnamed. It sorts after every
       * float_ name because '_' (0x5F) is below 'i' (0x69).
       */
      public static int float_image_background_color = 0x7f04025e;
      public static int float_image_background_pressed_color = 0x7f04025f;
      public static int float_image_height = 0x7f040260;
      public static int float_image_shadow_color = 0x7f040261;
      public static int float_image_src = 0x7f040262;
      public static int float_image_tint_color = 0x7f040263;
      public static int float_image_width = 0x7f040264;
      public static int float_require_alpha = 0x7f040265;
      public static int float_use_default_inset = 0x7f040266;
      public static int floatingActionButtonStyle = 0x7f040273;
      /**
       * The flow_ fields form an unbroken run of nineteen, 0x7f040276 through 0x7f040288. For
       * example, flow_wrapMode = 0x7f040276 + 18 = 0x7f040288, the last of the run. font follows
       * at 0x7f040289.
       */
      public static int flow_firstHorizontalBias = 0x7f040276;
      public static int flow_firstHorizontalStyle = 0x7f040277;
      public static int flow_firstVerticalBias = 0x7f040278;
      public static int flow_firstVerticalStyle = 0x7f040279;
      public static int flow_horizontalAlign = 0x7f04027a;
      public static int flow_horizontalBias = 0x7f04027b;
      public static int flow_horizontalGap = 0x7f04027c;
      public static int flow_horizontalStyle = 0x7f04027d;
      public static int flow_lastHorizontalBias = 0x7f04027e;
      public static int flow_lastHorizontalStyle = 0x7f04027f;
      public static int flow_lastVerticalBias = 0x7f040280;
      public static int flow_lastVerticalStyle = 0x7f040281;
      public static int flow_maxElementsWrap = 0x7f040282;
      public static int flow_padding = 0x7f040283;
      public static int flow_verticalAlign = 0x7f040284;
      public static int flow_verticalBias = 0x7f040285;
      public static int flow_verticalGap = 0x7f040286;
      public static int flow_verticalStyle = 0x7f040287;
      public static int flow_wrapMode = 0x7f040288;
      /**
       * The font fields take thirteen unbroken numbers, 0x7f040289 through 0x7f040295. The foot_
       * fields continue from 0x296, so the font and foot_ fields together fill 0x289 through 0x2a1
       * with no gap.
       */
      public static int font = 0x7f040289;
      public static int fontFamily = 0x7f04028a;
      public static int fontPath = 0x7f04028b;
      public static int fontProviderAuthority = 0x7f04028c;
      public static int fontProviderCerts = 0x7f04028d;
      public static int fontProviderFetchStrategy = 0x7f04028e;
      public static int fontProviderFetchTimeout = 0x7f04028f;
      public static int fontProviderPackage = 0x7f040290;
      public static int fontProviderQuery = 0x7f040291;
      public static int fontProviderSystemFontFamily = 0x7f040292;
      public static int fontStyle = 0x7f040293;
      public static int fontVariationSettings = 0x7f040294;
      public static int fontWeight = 0x7f040295;
      /**
       * The foot_ fields take twelve unbroken numbers, 0x7f040296 through 0x7f0402a1.
       * foregroundInsidePadding comes next at 0x7f0402a4 because "foo" sorts before "for". The two
       * numbers 0x2a2 and 0x2a3 are unnamed.
       */
      public static int foot_click_image_color = 0x7f040296;
      public static int foot_click_text_color = 0x7f040297;
      public static int foot_immersive = 0x7f040298;
      public static int foot_init_show = 0x7f040299;
      public static int foot_item_background = 0x7f04029a;
      public static int foot_item_icon_tint = 0x7f04029b;
      public static int foot_landscape = 0x7f04029c;
      public static int foot_max_visible_tab_count = 0x7f04029d;
      public static int foot_need_change_img_color = 0x7f04029e;
      public static int foot_normal_image_color = 0x7f04029f;
      public static int foot_opt_menu = 0x7f0402a0;
      public static int foot_text_color = 0x7f0402a1;
      public static int foregroundInsidePadding = 0x7f0402a4;
      public static int framePosition = 0x7f0402a6;
      public static int gapBetweenBars = 0x7f0402a8;
      public static int goIcon = 0x7f0402ab;
      public static int guidelineUseRtl = 0x7f0402ac;
      public static int haloColor = 0x7f0402ad;
      public static int haloRadius = 0x7f0402ae;
      public static int headerLayout = 0x7f0402af;
      /**
       * height is 0x7f0402bd, and headerLayout before it is 0x7f0402af. That leaves 0x2bd − 0x2b0
       * = 13 numbers, 0x2b0 through 0x2bc, unnamed.
       */
      public static int height = 0x7f0402bd;
      public static int helperText = 0x7f0402be;
      public static int helperTextEnabled = 0x7f0402bf;
      public static int helperTextTextAppearance = 0x7f0402c0;
      public static int helperTextTextColor = 0x7f0402c1;
      public static int hideMotionSpec = 0x7f0402c3;
      public static int hideOnContentScroll = 0x7f0402c5;
      public static int hideOnScroll = 0x7f0402c6;

      /** Enable/disable animation when the hint is displayed. */
      public static int hintAnimationEnabled = 0x7f0402c8;
      public static int hintEnabled = 0x7f0402c9;
      public static int hintTextAppearance = 0x7f0402ca;
      public static int hintTextColor = 0x7f0402cb;
      public static int homeAsUpIndicator = 0x7f0402ce;
      public static int homeLayout = 0x7f0402cf;
      public static int horizontalOffset = 0x7f0402d0;
      public static int hoveredFocusedTranslationZ = 0x7f0402d2;
      /**
       * icon is 0x7f0402dc, and hoveredFocusedTranslationZ is 0x7f0402d2. The nine numbers 0x2d3
       * through 0x2db have no field. iconifiedByDefault (0x2e5) sorts after iconTintMode (0x2e4)
       * because the capital 'T' sorts below the lowercase 'i'.
       */
      public static int icon = 0x7f0402dc;
      public static int iconEndPadding = 0x7f0402dd;
      public static int iconGravity = 0x7f0402de;
      public static int iconPadding = 0x7f0402df;
      public static int iconSize = 0x7f0402e0;
      public static int iconStartPadding = 0x7f0402e2;
      public static int iconTint = 0x7f0402e3;
      public static int iconTintMode = 0x7f0402e4;
      public static int iconifiedByDefault = 0x7f0402e5;
      public static int ifTagNotSet = 0x7f0402e6;
      public static int ifTagSet = 0x7f0402e7;
      public static int imageButtonStyle = 0x7f0402ea;
      public static int imagePanX = 0x7f0402eb;
      public static int imagePanY = 0x7f0402ec;
      public static int imageRotate = 0x7f0402ed;
      public static int imageZoom = 0x7f0402ee;
      public static int indeterminateProgressStyle = 0x7f0402f0;
      public static int initialActivityCount = 0x7f0402f6;
      public static int insetForeground = 0x7f0402fa;
      public static int isBackMode = 0x7f0402fb;
      public static int isFixPadding = 0x7f0402fc;
      public static int isFootActionBar = 0x7f0402fd;
      public static int isFootBarOnlyPortrait = 0x7f0402fe;

      /** Whether the color palette should be a dark or light version. */
      public static int isLightTheme = 0x7f0402ff;
      /**
       * isMaterialTheme is 0x7f040302, and the field before it, isLightTheme, is 0x7f0402ff. The
       * numbers 0x300 and 0x301 are unnamed, and the run crosses the 0x2ff to 0x300 byte boundary
       * here.
       */
      public static int isMaterialTheme = 0x7f040302;
      public static int isSearStatusOnInitial = 0x7f040304;
      public static int itemBackground = 0x7f040308;
      public static int itemFillColor = 0x7f040309;
      public static int itemHorizontalPadding = 0x7f04030a;
      public static int itemHorizontalTranslationEnabled = 0x7f04030b;
      public static int itemIconPadding = 0x7f04030c;
      public static int itemIconSize = 0x7f04030d;
      public static int itemIconTint = 0x7f04030e;
      public static int itemMaxLines = 0x7f04030f;
      public static int itemPadding = 0x7f040311;
      public static int itemRippleColor = 0x7f040314;
      public static int itemShapeAppearance = 0x7f040315;
      public static int itemShapeAppearanceOverlay = 0x7f040316;
      public static int itemShapeFillColor = 0x7f040317;
      public static int itemShapeInsetBottom = 0x7f040318;
      public static int itemShapeInsetEnd = 0x7f040319;
      public static int itemShapeInsetStart = 0x7f04031a;
      public static int itemShapeInsetTop = 0x7f04031b;
      public static int itemSpacing = 0x7f04031c;
      public static int itemStrokeColor = 0x7f04031d;
      public static int itemStrokeWidth = 0x7f04031e;
      public static int itemTextAppearance = 0x7f04031f;
      public static int itemTextAppearanceActive = 0x7f040320;
      public static int itemTextAppearanceInactive = 0x7f040322;
      public static int itemTextColor = 0x7f040323;
      public static int keyPositionType = 0x7f040326;
      public static int keylines = 0x7f040328;
      /**
       * lStar (0x7f040329) sits between keylines (0x328) and labelBehavior (0x32a). Its capital
       * 'S' sorts below the 'a' of labelBehavior. The field name is kept exactly as spelled.
       */
      public static int lStar = 0x7f040329;
      public static int labelBehavior = 0x7f04032a;
      public static int labelStyle = 0x7f04032b;
      public static int labelVisibilityMode = 0x7f04032c;
      public static int lastBaselineToBottomHeight = 0x7f04032e;
      public static int layout = 0x7f040330;
      public static int layoutDescription = 0x7f040331;
      public static int layoutDuringTransition = 0x7f040332;
      public static int layoutManager = 0x7f040333;
      /**
       * The layout_ fields start at 0x7f040334. layout, layoutDescription, layoutDuringTransition
       * and layoutManager (0x330 to 0x333) come first because capitals and the end of a name sort
       * before '_'. The plain name layout is the shortest, so it is lowest.
       */
      public static int layout_anchor = 0x7f040334;
      public static int layout_anchorGravity = 0x7f040335;
      public static int layout_behavior = 0x7f040336;
      public static int layout_collapseMode = 0x7f040337;
      public static int layout_collapseParallaxMultiplier = 0x7f040338;
      public static int layout_constrainedHeight = 0x7f040339;
      public static int layout_constrainedWidth = 0x7f04033a;
      /**
       * The layout_constraint fields form an unbroken run of forty-four numbers, 0x7f04033b
       * through 0x7f040366. The first is layout_constraintBaseline_creator and the last is
       * layout_constraintWidth_percent. Any field added inside this run would shift the values of
       * every later field, not only its neighbours.
       */
      public static int layout_constraintBaseline_creator = 0x7f04033b;
      public static int layout_constraintBaseline_toBaselineOf = 0x7f04033c;
      public static int layout_constraintBaseline_toBottomOf = 0x7f04033d;
      public static int layout_constraintBaseline_toTopOf = 0x7f04033e;
      public static int layout_constraintBottom_creator = 0x7f04033f;
      public static int layout_constraintBottom_toBottomOf = 0x7f040340;
      public static int layout_constraintBottom_toTopOf = 0x7f040341;
      public static int layout_constraintCircle = 0x7f040342;
      public static int layout_constraintCircleAngle = 0x7f040343;
      public static int layout_constraintCircleRadius = 0x7f040344;
      public static int layout_constraintDimensionRatio = 0x7f040345;
      public static int layout_constraintEnd_toEndOf = 0x7f040346;
      public static int layout_constraintEnd_toStartOf = 0x7f040347;
      public static int layout_constraintGuide_begin = 0x7f040348;
      public static int layout_constraintGuide_end = 0x7f040349;
      public static int layout_constraintGuide_percent = 0x7f04034a;
      public static int layout_constraintHeight = 0x7f04034b;
      public static int layout_constraintHeight_default = 0x7f04034c;
      public static int layout_constraintHeight_max = 0x7f04034d;
      public static int layout_constraintHeight_min = 0x7f04034e;
      public static int layout_constraintHeight_percent = 0x7f04034f;
      public static int layout_constraintHorizontal_bias = 0x7f040350;
      public static int layout_constraintHorizontal_chainStyle = 0x7f040351;
      public static int layout_constraintHorizontal_weight = 0x7f040352;
      public static int layout_constraintLeft_creator = 0x7f040353;
      public static int layout_constraintLeft_toLeftOf = 0x7f040354;
      public static int layout_constraintLeft_toRightOf = 0x7f040355;
      public static int layout_constraintRight_creator = 0x7f040356;
      public static int layout_constraintRight_toLeftOf = 0x7f040357;
      public static int layout_constraintRight_toRightOf = 0x7f040358;
      public static int layout_constraintStart_toEndOf = 0x7f040359;
      public static int layout_constraintStart_toStartOf = 0x7f04035a;
      public static int layout_constraintTag = 0x7f04035b;
      public static int layout_constraintTop_creator = 0x7f04035c;
      public static int layout_constraintTop_toBottomOf = 0x7f04035d;
      public static int layout_constraintTop_toTopOf = 0x7f04035e;
      public static int layout_constraintVertical_bias = 0x7f04035f;
      public static int layout_constraintVertical_chainStyle = 0x7f040360;
      public static int layout_constraintVertical_weight = 0x7f040361;
      public static int layout_constraintWidth = 0x7f040362;
      public static int layout_constraintWidth_default = 0x7f040363;
      public static int layout_constraintWidth_max = 0x7f040364;
      public static int layout_constraintWidth_min = 0x7f040365;
      public static int layout_constraintWidth_percent = 0x7f040366;
      public static int layout_dodgeInsetEdges = 0x7f040367;
      public static int layout_editor_absoluteX = 0x7f040368;
      public static int layout_editor_absoluteY = 0x7f040369;
      public static int layout_goneMarginBaseline = 0x7f04036a;
      public static int layout_goneMarginBottom = 0x7f04036b;
      public static int layout_goneMarginEnd = 0x7f04036c;
      public static int layout_goneMarginLeft = 0x7f04036d;
      public static int layout_goneMarginRight = 0x7f04036e;
      public static int layout_goneMarginStart = 0x7f04036f;
      public static int layout_goneMarginTop = 0x7f040370;
      public static int layout_insetEdge = 0x7f040371;
      public static int layout_keyline = 0x7f040372;
      public static int layout_marginBaseline = 0x7f040373;
      public static int layout_optimizationLevel = 0x7f040374;
      /**
       * layout_scrollFlags is 0x7f040376, two above layout_optimizationLevel (0x374), so 0x375 has
       * no name. layout_wrapBehaviorInParent (0x378) closes the layout_ fields.
       */
      public static int layout_scrollFlags = 0x7f040376;
      public static int layout_scrollInterpolator = 0x7f040377;
      public static int layout_wrapBehaviorInParent = 0x7f040378;
      /**
       * liftOnScroll is 0x7f04037d and liftOnScrollTargetViewId is 0x7f04037f. 0x37e between them
       * is unnamed, as are 0x37a through 0x37c before them, after layout_wrapBehaviorInParent at
       * 0x378.
       */
      public static int liftOnScroll = 0x7f04037d;
      public static int liftOnScrollTargetViewId = 0x7f04037f;
      /**
       * limitBoundsTo jumps to 0x7f04039b from liftOnScrollTargetViewId at 0x7f04037f. That leaves
       * 0x39b − 0x380 = 27 unnamed numbers, one of the larger gaps in the table.
       */
      public static int limitBoundsTo = 0x7f04039b;
      public static int lineHeight = 0x7f04039c;
      public static int lineSpacing = 0x7f04039d;
      /**
       * The list fields form an unbroken run of fifteen, 0x7f0403a3 through 0x7f0403b1.
       * listPreferredItemPaddingEnd, Left, Right and Start follow each other by name, at 0x3ae
       * through 0x3b1.
       */
      public static int listChoiceBackgroundIndicator = 0x7f0403a3;
      public static int listChoiceIndicatorMultipleAnimated = 0x7f0403a4;
      public static int listChoiceIndicatorSingleAnimated = 0x7f0403a5;
      public static int listDividerAlertDialog = 0x7f0403a6;
      public static int listItemLayout = 0x7f0403a7;
      public static int listLayout = 0x7f0403a8;
      public static int listMenuViewStyle = 0x7f0403a9;
      public static int listPopupWindowStyle = 0x7f0403aa;
      public static int listPreferredItemHeight = 0x7f0403ab;
      public static int listPreferredItemHeightLarge = 0x7f0403ac;
      public static int listPreferredItemHeightSmall = 0x7f0403ad;
      public static int listPreferredItemPaddingEnd = 0x7f0403ae;
      public static int listPreferredItemPaddingLeft = 0x7f0403af;
      public static int listPreferredItemPaddingRight = 0x7f0403b0;
      public static int listPreferredItemPaddingStart = 0x7f0403b1;
      public static int logo = 0x7f0403b2;
      public static int logoDescription = 0x7f0403b4;
      /**
       * lottieAnimationViewStyle (0x3b6) and the lottie_ fields fill twenty-two unbroken numbers,
       * up to 0x7f0403cb. The camel-case name comes first because 'A' sorts below '_'.
       */
      public static int lottieAnimationViewStyle = 0x7f0403b6;
      public static int lottie_asyncUpdates = 0x7f0403b7;
      public static int lottie_autoPlay = 0x7f0403b8;
      public static int lottie_cacheComposition = 0x7f0403b9;
      public static int lottie_clipTextToBoundingBox = 0x7f0403ba;
      public static int lottie_clipToCompositionBounds = 0x7f0403bb;
      public static int lottie_colorFilter = 0x7f0403bc;
      public static int lottie_defaultFontFileExtension = 0x7f0403bd;
      public static int lottie_enableMergePathsForKitKatAndAbove = 0x7f0403be;
      public static int lottie_fallbackRes = 0x7f0403bf;
      public static int lottie_fileName = 0x7f0403c0;
      public static int lottie_ignoreDisabledSystemAnimations = 0x7f0403c1;
      public static int lottie_imageAssetsFolder = 0x7f0403c2;
      public static int lottie_loop = 0x7f0403c3;
      public static int lottie_progress = 0x7f0403c4;
      public static int lottie_rawRes = 0x7f0403c5;
      public static int lottie_renderMode = 0x7f0403c6;
      public static int lottie_repeatCount = 0x7f0403c7;
      public static int lottie_repeatMode = 0x7f0403c8;
      public static int lottie_speed = 0x7f0403c9;
      public static int lottie_url = 0x7f0403ca;
      public static int lottie_useCompositionFrameRate = 0x7f0403cb;
      /**
       * The materialAlertDialog, materialButton and materialCalendar fields have small gaps: 0x3d2
       * and 0x3dd are unnamed, and 0x3e4 and 0x3e5 sit between materialCalendarHeaderToggleButton
       * and materialCalendarStyle. materialCardViewStyle then jumps to 0x3ec.
       */
      public static int materialAlertDialogBodyTextStyle = 0x7f0403d1;
      public static int materialAlertDialogTheme = 0x7f0403d3;
      public static int materialAlertDialogTitleIconStyle = 0x7f0403d4;
      public static int materialAlertDialogTitlePanelStyle = 0x7f0403d5;
      public static int materialAlertDialogTitleTextStyle = 0x7f0403d6;
      public static int materialButtonOutlinedStyle = 0x7f0403d7;
      public static int materialButtonStyle = 0x7f0403d8;
      public static int materialButtonToggleGroupStyle = 0x7f0403d9;
      public static int materialCalendarDay = 0x7f0403da;
      public static int materialCalendarFullscreenTheme = 0x7f0403dc;
      public static int materialCalendarHeaderConfirmButton = 0x7f0403de;
      public static int materialCalendarHeaderDivider = 0x7f0403df;
      public static int materialCalendarHeaderLayout = 0x7f0403e0;
      public static int materialCalendarHeaderSelection = 0x7f0403e1;
      public static int materialCalendarHeaderTitle = 0x7f0403e2;
      public static int materialCalendarHeaderToggleButton = 0x7f0403e3;
      public static int materialCalendarStyle = 0x7f0403e6;
      public static int materialCalendarTheme = 0x7f0403e7;
      public static int materialCardViewStyle = 0x7f0403ec;
      /**
       * materialThemeOverlay is 0x7f0403fc. maxAcceleration follows at 0x7f040400, leaving 0x3fd
       * through 0x3ff unnamed, and the values cross into the 0x400 range there.
       */
      public static int materialThemeOverlay = 0x7f0403fc;
      public static int maxAcceleration = 0x7f040400;
      public static int maxActionInlineWidth = 0x7f040401;
      public static int maxButtonHeight = 0x7f040402;
      public static int maxCharacterCount = 0x7f040403;
      public static int maxHeight = 0x7f040404;
      public static int maxImageSize = 0x7f040405;
      public static int maxLines = 0x7f040406;
      public static int maxMarkerNum = 0x7f040407;
      public static int maxVelocity = 0x7f040409;
      public static int maxWidth = 0x7f04040a;
      public static int measureWithLargestChild = 0x7f04040d;
      public static int menu = 0x7f04040f;
      public static int menuContentBg = 0x7f040411;
      public static int methodName = 0x7f040413;
      public static int minHeight = 0x7f040415;
      public static int minTouchTargetSize = 0x7f040418;
      public static int minWidth = 0x7f040419;

      /** Color of the diagonal lines */
      public static int mock_diagonalsColor = 0x7f04041a;

      /** Text label to show */
      public static int mock_label = 0x7f04041b;

      /** Background color of label */
      public static int mock_labelBackgroundColor = 0x7f04041c;

      /** Color of label text */
      public static int mock_labelColor = 0x7f04041d;

      /** Set to true if you want to show the diagonals */
      public static int mock_showDiagonals = 0x7f04041e;

      /** Set to false if you don't want to show the label */
      public static int mock_showLabel = 0x7f04041f;

      /** Turn on debugging information during Transition */
      public static int motionDebug = 0x7f040420;
      /**
       * motionEffect_alpha is 0x7f04043d, and motionDebug before it is 0x7f040420. That leaves
       * 0x43d − 0x421 = 28 numbers unnamed. The motionEffect_ fields then run unbroken through
       * motionEffect_viewTransition at 0x444.
       */
      public static int motionEffect_alpha = 0x7f04043d;
      public static int motionEffect_end = 0x7f04043e;
      public static int motionEffect_move = 0x7f04043f;
      public static int motionEffect_start = 0x7f040440;
      public static int motionEffect_strict = 0x7f040441;
      public static int motionEffect_translationX = 0x7f040442;
      public static int motionEffect_translationY = 0x7f040443;
      public static int motionEffect_viewTransition = 0x7f040444;
      public static int motionInterpolator = 0x7f040445;
      public static int motionPathRotate = 0x7f040447;
      public static int motionProgress = 0x7f040448;
      public static int motionStagger = 0x7f040449;
      public static int motionTarget = 0x7f04044a;
      /**
       * motion_postLayoutCollision (0x44b) comes after motionTarget (0x44a) because 'T' sorts
       * below '_'. moveWhenScrollAtTop (0x44d) follows because "mot" sorts below "mov".
       */
      public static int motion_postLayoutCollision = 0x7f04044b;
      public static int motion_triggerOnCollision = 0x7f04044c;
      public static int moveWhenScrollAtTop = 0x7f04044d;
      public static int multiChoiceItemLayout = 0x7f04044e;
      public static int navigationContentDescription = 0x7f040450;
      public static int navigationIcon = 0x7f040451;
      public static int navigationMode = 0x7f040453;
      public static int navigationViewStyle = 0x7f040455;
      public static int negativeButtonText = 0x7f04045b;
      public static int nestedScrollFlags = 0x7f04045c;
      public static int nestedScrollViewStyle = 0x7f04045d;
      public static int normalColor = 0x7f040462;
      public static int number = 0x7f04047a;
      public static int numericModifiers = 0x7f04047b;
      public static int onCross = 0x7f04047d;
      public static int onHide = 0x7f04047e;
      public static int onNegativeCross = 0x7f04047f;
      public static int onPositiveCross = 0x7f040480;
      public static int onShow = 0x7f040481;
      public static int onStateTransition = 0x7f040482;
      public static int onTouchUp = 0x7f040483;
      /**
       * The osColor, osSearchBar, osSeekbar, osTab and osWatch fields take 0x7f040486 through
       * 0x7f0404b2. Every camel-case os name sorts before the os_ names, because capitals sort
       * below '_'.
       */
      public static int osColorControlActivated = 0x7f040486;
      public static int osColorControlNormal = 0x7f040487;
      public static int osColorDisableActivated = 0x7f040488;
      public static int osIsFirstLevelTab = 0x7f040489;
      public static int osMultiSeekbarMax = 0x7f04048a;
      public static int osMultiSeekbarMin = 0x7f04048b;
      public static int osMultiSeekbarProgress = 0x7f04048c;
      public static int osRedPointTextViewBg = 0x7f04048d;
      public static int osRedPointTextViewHaveOuterCircle = 0x7f04048e;
      public static int osRedPointTextViewNum = 0x7f04048f;
      public static int osRedPointTextViewOutCircleBg = 0x7f040490;
      public static int osRedPointTextViewType = 0x7f040491;
      public static int osSearchBarEditLeft = 0x7f040492;
      public static int osSearchBarIconInEdittext = 0x7f040493;
      public static int osSearchBarIconMargin = 0x7f040494;
      public static int osSearchBarMargin = 0x7f040495;
      public static int osSearchBarRadius = 0x7f040496;
      public static int osSectionSeekbarDisplayCharacters = 0x7f040497;
      public static int osSectionSeekbarMax = 0x7f040498;
      public static int osSectionSeekbarMin = 0x7f040499;
      public static int osSectionSeekbarProgress = 0x7f04049a;
      public static int osSectionSeekbarSectionCount = 0x7f04049b;
      public static int osSeekbarMax = 0x7f04049c;
      public static int osSeekbarMin = 0x7f04049d;
      public static int osSeekbarNoThumb = 0x7f04049e;
      public static int osSeekbarOnlyHiOSStyle = 0x7f04049f;
      public static int osSeekbarProgress = 0x7f0404a0;
      public static int osSeekbarSecondTrackColor = 0x7f0404a1;
      public static int osSeekbarThumb = 0x7f0404a2;
      public static int osSeekbarTrackColor = 0x7f0404a3;
      public static int osShowBottomLine = 0x7f0404a4;
      public static int osTabHeight = 0x7f0404a5;
      public static int osTabLayoutBackground = 0x7f0404a6;
      public static int osTabLayoutTextSize = 0x7f0404a7;
      public static int osTabSelectTitleColor = 0x7f0404a8;
      public static int osTabUnSelectTitleColor = 0x7f0404a9;
      public static int osWatchPIAngle = 0x7f0404aa;
      public static int osWatchPINDirection = 0x7f0404ab;
      public static int osWatchPINormalColor = 0x7f0404ac;
      public static int osWatchPINormalRadius = 0x7f0404ad;
      public static int osWatchPISelectedColor = 0x7f0404ae;
      public static int osWatchPISelectedRadius = 0x7f0404af;
      public static int osWideSeekbarMax = 0x7f0404b0;
      public static int osWideSeekbarMin = 0x7f0404b1;
      public static int osWideSeekbarProgress = 0x7f0404b2;
      /**
       * os_bg_navigation_bar is 0x7f0404b3, one above osWideSeekbarProgress (0x4b2). From here to
       * os_warning_primary at 0x7f04056a, the os_ fields keep name order, with a few gaps.
       */
      public static int os_bg_navigation_bar = 0x7f0404b3;
      public static int os_bg_primary = 0x7f0404b4;
      public static int os_bg_secondary = 0x7f0404b5;
      public static int os_border_default = 0x7f0404b6;
      public static int os_border_disable = 0x7f0404b7;
      public static int os_border_focus = 0x7f0404b8;
      public static int os_brand_background = 0x7f0404b9;
      public static int os_brand_disabled = 0x7f0404ba;
      public static int os_brand_primary = 0x7f0404bb;
      public static int os_button_outline_color = 0x7f0404bc;
      public static int os_button_outline_disable_color = 0x7f0404bd;
      public static int os_checkbox_bg_fill_color = 0x7f0404be;
      public static int os_comp_color_actionbar_bg = 0x7f0404bf;
      public static int os_comp_color_guide_bg = 0x7f0404c0;
      public static int os_comp_color_loading = 0x7f0404c1;
      public static int os_comp_color_navbar_icon = 0x7f0404c2;
      public static int os_comp_color_page_default = 0x7f0404c3;
      public static int os_comp_color_page_focus = 0x7f0404c4;
      public static int os_comp_color_switch = 0x7f0404c5;
      public static int os_comp_color_switch_bg = 0x7f0404c6;
      public static int os_comp_color_switch_bg_disabled = 0x7f0404c7;
      public static int os_comp_color_tab_bg = 0x7f0404c8;
      public static int os_comp_color_tab_icon = 0x7f0404c9;
      public static int os_comp_space_title_search = 0x7f0404ca;
      public static int os_damping_bar_margin_right = 0x7f0404cb;
      public static int os_damping_bar_margin_top = 0x7f0404cc;
      public static int os_damping_bar_use_scene = 0x7f0404cd;
      public static int os_damping_bar_width = 0x7f0404ce;
      public static int os_damping_mode = 0x7f0404cf;
      public static int os_ef_bg_color = 0x7f0404d0;
      public static int os_ef_field_label = 0x7f0404d1;
      public static int os_ef_field_radius = 0x7f0404d2;
      public static int os_ef_hios = 0x7f0404d3;
      public static int os_ef_show_background_round = 0x7f0404d4;
      public static int os_ef_show_error = 0x7f0404d5;
      public static int os_et_bg_color = 0x7f0404d6;
      public static int os_et_dialog_mode = 0x7f0404d7;
      public static int os_et_hint = 0x7f0404d8;
      public static int os_et_hios = 0x7f0404d9;
      public static int os_et_hios_background_multi_mode = 0x7f0404da;
      public static int os_et_label = 0x7f0404db;
      public static int os_et_layout_type = 0x7f0404dc;
      public static int os_et_left_image = 0x7f0404dd;
      public static int os_et_left_image_secord = 0x7f0404de;
      public static int os_et_left_right_padding = 0x7f0404df;
      public static int os_et_left_text = 0x7f0404e0;
      public static int os_et_right_button_text = 0x7f0404e1;
      public static int os_et_right_image = 0x7f0404e2;
      public static int os_et_right_show_delete = 0x7f0404e3;
      public static int os_et_right_show_divide_line = 0x7f0404e4;
      public static int os_et_right_text = 0x7f0404e5;
      public static int os_et_show_error = 0x7f0404e6;
      public static int os_et_show_error_text = 0x7f0404e7;
      public static int os_et_show_help = 0x7f0404e8;
      public static int os_et_show_help_text = 0x7f0404e9;
      public static int os_et_wrap_left_right_padding = 0x7f0404ea;
      public static int os_fab_bg_pressed_color = 0x7f0404eb;
      public static int os_fab_shadow_color = 0x7f0404ec;
      public static int os_fill_base = 0x7f0404ed;
      public static int os_fill_strong = 0x7f0404ee;
      public static int os_fill_stronger = 0x7f0404ef;
      public static int os_fill_strongest = 0x7f0404f0;
      public static int os_fill_weak = 0x7f0404f1;
      public static int os_fill_weaker = 0x7f0404f2;
      public static int os_fill_weakest = 0x7f0404f3;
      /**
       * os_foot_more is 0x7f0404f7, and os_fill_weakest before it is 0x7f0404f3. The three numbers
       * 0x4f4 through 0x4f6 have no field in this class.
       */
      public static int os_foot_more = 0x7f0404f7;
      public static int os_grayfill_base = 0x7f0404f8;
      public static int os_grayfill_strong = 0x7f0404f9;
      public static int os_grayfill_stronger = 0x7f0404fa;
      public static int os_grayfill_weak = 0x7f0404fb;
      public static int os_grayfill_weaker = 0x7f0404fc;
      public static int os_ic_add = 0x7f0404fd;
      public static int os_ic_back = 0x7f0404fe;
      public static int os_ic_close = 0x7f0404ff;
      public static int os_ic_close_second = 0x7f040500;
      public static int os_ic_edit = 0x7f040501;
      public static int os_ic_more = 0x7f040502;
      public static int os_ic_save = 0x7f040503;
      public static int os_ic_search = 0x7f040504;
      public static int os_ic_settings = 0x7f040505;
      public static int os_icon_disable = 0x7f040506;
      public static int os_icon_primary = 0x7f040507;
      public static int os_icon_secondary = 0x7f040508;
      public static int os_icon_support_rtl = 0x7f040509;
      public static int os_icon_tertiary = 0x7f04050a;
      public static int os_layer_high = 0x7f04050b;
      public static int os_layer_higher = 0x7f04050c;
      public static int os_layer_low = 0x7f04050d;
      public static int os_layer_medium = 0x7f04050e;
      public static int os_letter_fixed_width = 0x7f04050f;
      public static int os_letter_slide_outside = 0x7f040510;
      public static int os_limit_damping_edge = 0x7f040511;
      public static int os_lv_dot_color = 0x7f040512;
      public static int os_lv_running_type = 0x7f040513;
      public static int os_lv_type = 0x7f040514;
      public static int os_mask_primary = 0x7f040515;
      public static int os_mask_secondary = 0x7f040516;
      public static int os_mask_tertiary = 0x7f040517;
      public static int os_platform_basic_color = 0x7f040518;
      public static int os_platform_basic_color_secondary = 0x7f040519;
      public static int os_platform_basic_color_tertiary = 0x7f04051a;
      public static int os_platform_bg_color = 0x7f04051b;
      public static int os_platform_clickable_color = 0x7f04051c;
      public static int os_platform_disabled_color = 0x7f04051d;
      public static int os_platform_disabled_solid_color = 0x7f04051e;
      public static int os_platform_ripple_color = 0x7f04051f;
      public static int os_popup_tip_color = 0x7f040520;
      public static int os_press_primary = 0x7f040521;
      public static int os_press_secondary = 0x7f040522;
      /**
       * os_scrollbar_margin_right is 0x7f040524, and os_press_secondary is 0x7f040522. 0x523 has
       * no name here.
       */
      public static int os_scrollbar_margin_right = 0x7f040524;
      public static int os_scrollbar_margin_top = 0x7f040525;
      public static int os_scrollbar_width = 0x7f040526;
      public static int os_searchbar_input_area_color = 0x7f040527;

      /** seekbar second track width */
      public static int os_seekbar_second_track_width = 0x7f040528;
      /**
       * Among the os_seekbar_ fields, os_seekbar_second_track_width comes first because "seco"
       * sorts below "sect". os_seekbar_section_t_track_width (0x52c) comes before
       * os_seekbar_section_text_top_margin (0x52d) because '_' sorts below 'e'.
       */
      public static int os_seekbar_section_dot_disable_color = 0x7f040529;
      public static int os_seekbar_section_dot_size = 0x7f04052a;
      public static int os_seekbar_section_second_track_width = 0x7f04052b;
      public static int os_seekbar_section_t_track_width = 0x7f04052c;
      public static int os_seekbar_section_text_top_margin = 0x7f04052d;
      public static int os_seekbar_section_thumb_in_color = 0x7f04052e;
      public static int os_seekbar_section_thumb_in_disable_color = 0x7f04052f;
      public static int os_seekbar_section_thumb_in_width = 0x7f040530;
      public static int os_seekbar_section_thumb_out_width = 0x7f040531;
      public static int os_seekbar_section_track_width = 0x7f040532;
      public static int os_seekbar_t_track_width = 0x7f040533;
      public static int os_seekbar_thumb_in_color = 0x7f040534;
      public static int os_seekbar_thumb_in_disable_color = 0x7f040535;
      public static int os_seekbar_thumb_in_width = 0x7f040536;
      public static int os_seekbar_thumb_out_width = 0x7f040537;
      public static int os_seekbar_track_width = 0x7f040538;
      public static int os_shadow_angle = 0x7f040539;
      public static int os_shadow_color = 0x7f04053a;
      public static int os_shadow_color_level1_attr = 0x7f04053b;
      public static int os_shadow_color_level2_attr = 0x7f04053c;
      public static int os_shadow_color_level3_attr = 0x7f04053d;
      public static int os_shadow_color_level4_attr = 0x7f04053e;
      public static int os_shadow_corner = 0x7f04053f;
      public static int os_shadow_distance = 0x7f040540;
      public static int os_shadow_level = 0x7f040541;
      public static int os_shadow_radius = 0x7f040542;
      public static int os_shadow_text = 0x7f040543;
      /**
       * os_shadowed (0x544) comes after os_shadow_text (0x543) because '_' (0x5F) sorts below 'e'
       * (0x65). The os_shadow_color_levelN_attr fields come straight after os_shadow_color, since
       * it is their prefix.
       */
      public static int os_shadowed = 0x7f040544;
      public static int os_shimmer_angle = 0x7f040545;
      public static int os_shimmer_animation_duration = 0x7f040546;
      public static int os_shimmer_auto_start = 0x7f040547;
      public static int os_shimmer_color = 0x7f040548;
      public static int os_shimmer_gradient_center_color_width = 0x7f040549;
      public static int os_shimmer_mask_width = 0x7f04054a;
      public static int os_shimmer_reverse_animation = 0x7f04054b;
      /**
       * os_success_background is 0x7f040559, and os_shimmer_reverse_animation is 0x7f04054b. That
       * leaves 0x559 − 0x54c = 13 numbers unnamed.
       */
      public static int os_success_background = 0x7f040559;
      public static int os_success_disabled = 0x7f04055a;
      public static int os_success_primary = 0x7f04055b;
      public static int os_switch_bg_inset_hor_attr = 0x7f04055c;
      public static int os_switch_height_attr = 0x7f04055d;
      public static int os_switch_thumb_size_attr = 0x7f04055e;
      public static int os_switch_thumb_thickness_attr = 0x7f04055f;
      public static int os_switch_thumb_unchecked_disable_color_attr = 0x7f040560;
      public static int os_switch_uncheck_color_attr = 0x7f040561;
      public static int os_switch_uncheck_unable_color_attr = 0x7f040562;
      public static int os_text_disable = 0x7f040563;
      public static int os_text_info = 0x7f040564;
      public static int os_text_primary = 0x7f040565;
      public static int os_text_secondary = 0x7f040566;
      public static int os_text_tertiary = 0x7f040567;
      public static int os_warning_background = 0x7f040568;
      public static int os_warning_disabled = 0x7f040569;
      public static int os_warning_primary = 0x7f04056a;
      /**
       * overflowMenuBgColor is 0x7f04056b, one above os_warning_primary (0x56a). It follows
       * because "os" sorts below "ov". The overflowMenu fields through overflowMenuStyle take
       * 0x56b to 0x56e without a break.
       */
      public static int overflowMenuBgColor = 0x7f04056b;
      public static int overflowMenuColor = 0x7f04056c;
      public static int overflowMenuGravity = 0x7f04056d;
      public static int overflowMenuStyle = 0x7f04056e;
      public static int overlapAnchor = 0x7f04056f;
      public static int overlay = 0x7f040570;
      public static int paddingBottomNoButtons = 0x7f040571;
      public static int paddingBottomSystemWindowInsets = 0x7f040572;
      public static int paddingEnd = 0x7f040573;
      public static int paddingLeftSystemWindowInsets = 0x7f040574;
      public static int paddingRightSystemWindowInsets = 0x7f040575;
      public static int paddingStart = 0x7f040576;
      public static int paddingTopNoTitle = 0x7f040578;
      public static int panelBackground = 0x7f04057b;
      public static int panelMenuListTheme = 0x7f04057c;
      public static int panelMenuListWidth = 0x7f04057d;
      public static int passwordToggleContentDescription = 0x7f04057f;
      public static int passwordToggleDrawable = 0x7f040580;
      public static int passwordToggleEnabled = 0x7f040581;
      public static int passwordToggleTint = 0x7f040582;
      public static int passwordToggleTintMode = 0x7f040583;
      public static int pathMotionArc = 0x7f040585;
      /**
       * path_percent (0x586) comes after pathMotionArc (0x585) because 'M' sorts below '_'. The
       * percent fields follow it, then perpendicularPath_percent at 0x58b, because "perc" sorts
       * below "perp".
       */
      public static int path_percent = 0x7f040586;
      public static int percentHeight = 0x7f040587;
      public static int percentWidth = 0x7f040588;
      public static int percentX = 0x7f040589;
      public static int percentY = 0x7f04058a;
      public static int perpendicularPath_percent = 0x7f04058b;
      public static int picture_mode = 0x7f04058d;
      public static int pivotAnchor = 0x7f04058e;
      public static int placeholderActivityName = 0x7f04058f;
      public static int placeholderText = 0x7f040590;
      public static int placeholderTextAppearance = 0x7f040591;
      public static int placeholderTextColor = 0x7f040592;
      public static int placeholder_emptyVisibility = 0x7f040593;
      public static int polarRelativeTo = 0x7f040594;
      public static int popupMenuBackground = 0x7f040595;
      public static int popupMenuStyle = 0x7f040596;
      public static int popupMenuStyleRtl = 0x7f040597;
      public static int popupTheme = 0x7f040598;
      public static int popupWindowStyle = 0x7f040599;
      public static int positiveButtonText = 0x7f04059d;

      /** Text that is displayed ahead of the edit text input area. */
      public static int prefixText = 0x7f0405a8;
      public static int prefixTextAppearance = 0x7f0405a9;
      public static int prefixTextColor = 0x7f0405aa;
      public static int preserveIconSpacing = 0x7f0405b4;
      public static int pressedTranslationZ = 0x7f0405b5;
      public static int primaryActivityName = 0x7f0405b6;
      public static int progressBarPadding = 0x7f0405b7;
      public static int progressBarStyle = 0x7f0405b8;
      public static int quantizeMotionInterpolator = 0x7f0405b9;
      public static int quantizeMotionPhase = 0x7f0405ba;
      public static int quantizeMotionSteps = 0x7f0405bb;
      public static int queryBackground = 0x7f0405bc;
      public static int queryHint = 0x7f0405bd;
      public static int queryPatterns = 0x7f0405be;
      public static int radioButtonStyle = 0x7f0405c7;
      public static int rangeFillColor = 0x7f0405cb;
      public static int ratingBarStyle = 0x7f0405cc;
      public static int ratingBarStyleIndicator = 0x7f0405cd;
      public static int ratingBarStyleSmall = 0x7f0405ce;
      public static int reactiveGuide_animateChange = 0x7f0405d4;
      public static int reactiveGuide_applyToAllConstraintSets = 0x7f0405d5;
      public static int reactiveGuide_applyToConstraintSet = 0x7f0405d6;
      public static int reactiveGuide_valueId = 0x7f0405d7;
      public static int recyclerViewStyle = 0x7f0405d8;
      public static int region_heightLessThan = 0x7f0405da;
      public static int region_heightMoreThan = 0x7f0405db;
      public static int region_widthLessThan = 0x7f0405dc;
      public static int region_widthMoreThan = 0x7f0405dd;
      public static int reverseLayout = 0x7f0405e0;
      /**
       * rippleColor is 0x7f0405ea and rotationCenterId is 0x7f0405f9. That leaves 0x5f9 − 0x5eb =
       * 14 numbers unnamed. round and roundPercent follow directly at 0x5fa and 0x5fb.
       */
      public static int rippleColor = 0x7f0405ea;
      public static int rotationCenterId = 0x7f0405f9;
      public static int round = 0x7f0405fa;
      public static int roundPercent = 0x7f0405fb;
      /**
       * saturation is 0x7f04061d, and roundPercent is 0x7f0405fb. That leaves 0x61d − 0x5fc = 33
       * numbers unnamed, the widest gap in the main run.
       */
      public static int saturation = 0x7f04061d;
      public static int scaleFromTextSize = 0x7f04061e;
      public static int scrimAnimationDuration = 0x7f040621;
      public static int scrimBackground = 0x7f040622;
      public static int scrimVisibleHeightTrigger = 0x7f040623;
      public static int scrollableTabMinWidth = 0x7f040624;
      public static int searchHintIcon = 0x7f040625;
      public static int searchIcon = 0x7f040626;
      public static int searchViewStyle = 0x7f040628;
      public static int second_enable = 0x7f040629;
      public static int second_text = 0x7f04062b;
      public static int secondaryActivityAction = 0x7f04062c;
      public static int secondaryActivityName = 0x7f04062d;
      public static int seekBarStyle = 0x7f040630;
      /**
       * The segmentTab fields take ten unbroken numbers, 0x7f040631 through 0x7f04063a.
       * segmentTabBackground is the lowest and segmentTabUnSelectTextSize the highest.
       */
      public static int segmentTabBackground = 0x7f040631;
      public static int segmentTabCornerRadius = 0x7f040632;
      public static int segmentTabIndicatorAnimDuration = 0x7f040633;
      public static int segmentTabIndicatorColor = 0x7f040634;
      public static int segmentTabPadding = 0x7f040635;
      public static int segmentTabSelectTextSize = 0x7f040636;
      public static int segmentTabTextNormalColor = 0x7f040637;
      public static int segmentTabTextPadding = 0x7f040638;
      public static int segmentTabTextSelectedColor = 0x7f040639;
      public static int segmentTabUnSelectTextSize = 0x7f04063a;
      public static int selectableItemBackground = 0x7f04063e;
      public static int selectableItemBackgroundBorderless = 0x7f04063f;
      public static int selectedColor = 0x7f040640;
      public static int selectionRequired = 0x7f040641;
      public static int setsTag = 0x7f040648;
      public static int shapeAppearance = 0x7f04064a;
      public static int shapeAppearanceLargeComponent = 0x7f040650;
      public static int shapeAppearanceMediumComponent = 0x7f040651;
      public static int shapeAppearanceOverlay = 0x7f040652;
      public static int shapeAppearanceSmallComponent = 0x7f040653;
      public static int shortcutMatchRequired = 0x7f040659;
      public static int showAsAction = 0x7f04065d;
      public static int showDividers = 0x7f04065f;
      public static int showMotionSpec = 0x7f040660;
      public static int showPaths = 0x7f040661;
      public static int showText = 0x7f040663;
      public static int showTitle = 0x7f040664;
      public static int shrinkMotionSpec = 0x7f040665;
      public static int singleChoiceItemLayout = 0x7f04066c;
      public static int singleLine = 0x7f04066d;
      public static int singleSelection = 0x7f04066f;
      public static int sizePercent = 0x7f040670;
      public static int sliderStyle = 0x7f040671;
      public static int snackbarButtonStyle = 0x7f040672;
      public static int snackbarStyle = 0x7f040673;
      public static int snackbarTextViewStyle = 0x7f040674;
      public static int spanCount = 0x7f040675;
      public static int spinBars = 0x7f040676;
      public static int spinnerDropDownItemStyle = 0x7f040677;
      public static int spinnerStyle = 0x7f040678;
      /**
       * The split fields, 0x679 through 0x680, and the spring fields, 0x681 through 0x685,
       * together form one unbroken run of thirteen numbers. splitTrack (0x680) directly precedes
       * springBoundary (0x681).
       */
      public static int splitLayoutDirection = 0x7f040679;
      public static int splitMaxAspectRatioInLandscape = 0x7f04067a;
      public static int splitMaxAspectRatioInPortrait = 0x7f04067b;
      public static int splitMinHeightDp = 0x7f04067c;
      public static int splitMinSmallestWidthDp = 0x7f04067d;
      public static int splitMinWidthDp = 0x7f04067e;
      public static int splitRatio = 0x7f04067f;
      public static int splitTrack = 0x7f040680;
      public static int springBoundary = 0x7f040681;
      public static int springDamping = 0x7f040682;
      public static int springMass = 0x7f040683;
      public static int springStiffness = 0x7f040684;
      public static int springStopThreshold = 0x7f040685;
      public static int srcCompat = 0x7f040686;
      public static int stackFromEnd = 0x7f040687;
      public static int staggered = 0x7f040688;

      /** Whether the start icon is checkable. */
      public static int startIconCheckable = 0x7f040689;
      public static int startIconContentDescription = 0x7f04068a;
      public static int startIconDrawable = 0x7f04068b;
      public static int startIconTint = 0x7f04068e;
      public static int startIconTintMode = 0x7f04068f;
      /**
       * The state_ fields skip numbers. state_above_anchor is 0x690 and state_collapsed is 0x692,
       * so 0x691 is unnamed. state_liftable is 0x697, so 0x695 and 0x696 are unnamed.
       */
      public static int state_above_anchor = 0x7f040690;
      public static int state_collapsed = 0x7f040692;
      public static int state_collapsible = 0x7f040693;
      public static int state_dragged = 0x7f040694;
      public static int state_liftable = 0x7f040697;
      public static int state_lifted = 0x7f040698;
      public static int statusBarBackground = 0x7f04069a;
      public static int statusBarForeground = 0x7f04069b;
      public static int statusBarScrim = 0x7f04069c;
      public static int stickyPlaceholder = 0x7f04069d;
      public static int strokeColor = 0x7f04069e;
      public static int strokeWidth = 0x7f04069f;
      public static int style_mod = 0x7f0406a0;
      public static int subMenuArrow = 0x7f0406a1;
      public static int submitBackground = 0x7f0406a6;
      public static int subtitle = 0x7f0406a7;
      public static int subtitleTextAppearance = 0x7f0406a9;
      public static int subtitleTextColor = 0x7f0406aa;
      public static int subtitleTextStyle = 0x7f0406ab;
      public static int suffixText = 0x7f0406ad;
      public static int suffixTextAppearance = 0x7f0406ae;
      public static int suffixTextColor = 0x7f0406af;
      public static int suggestionRowLayout = 0x7f0406b0;
      public static int switchMinWidth = 0x7f0406b4;
      public static int switchPadding = 0x7f0406b5;
      public static int switchStyle = 0x7f0406b8;
      public static int switchTextAppearance = 0x7f0406b9;
      /**
       * The tab fields run from 0x6bc to 0x6d8 with gaps. 0x6c3 is missing before
       * tabIndicatorColor, and 0x6d2 and 0x6d3 are missing before tabSelectedTextColor. tag then
       * follows at 0x6d9.
       */
      public static int tabBackground = 0x7f0406bc;
      public static int tabContentStart = 0x7f0406bd;
      public static int tabGravity = 0x7f0406be;
      public static int tabIconTint = 0x7f0406bf;
      public static int tabIconTintMode = 0x7f0406c0;
      public static int tabIndicator = 0x7f0406c1;
      public static int tabIndicatorAnimationDuration = 0x7f0406c2;
      public static int tabIndicatorColor = 0x7f0406c4;
      public static int tabIndicatorFullWidth = 0x7f0406c5;
      public static int tabIndicatorGravity = 0x7f0406c6;
      public static int tabIndicatorHeight = 0x7f0406c7;
      public static int tabInlineLabel = 0x7f0406c8;
      public static int tabMaxWidth = 0x7f0406c9;
      public static int tabMinWidth = 0x7f0406ca;
      public static int tabMode = 0x7f0406cb;
      public static int tabPadding = 0x7f0406cc;
      public static int tabPaddingBottom = 0x7f0406cd;
      public static int tabPaddingEnd = 0x7f0406ce;
      public static int tabPaddingStart = 0x7f0406cf;
      public static int tabPaddingTop = 0x7f0406d0;
      public static int tabRippleColor = 0x7f0406d1;
      public static int tabSelectedTextColor = 0x7f0406d4;
      public static int tabStyle = 0x7f0406d5;
      public static int tabTextAppearance = 0x7f0406d6;
      public static int tabTextColor = 0x7f0406d7;
      public static int tabUnboundedRipple = 0x7f0406d8;
      public static int tag = 0x7f0406d9;
      public static int targetId = 0x7f0406dc;
      public static int telltales_tailColor = 0x7f0406df;
      public static int telltales_tailScale = 0x7f0406e0;
      public static int telltales_velocityMode = 0x7f0406e1;
      public static int textAllCaps = 0x7f0406e2;
      /**
       * The textAppearance fields are not contiguous. 0x6e5 through 0x6e7, 0x6ea through 0x6ec and
       * 0x6f3 through 0x6f8 are unnamed. For example, textAppearanceHeadline6 is 0x6f2 and
       * textAppearanceLargePopupMenu is 0x6f9.
       */
      public static int textAppearanceBody1 = 0x7f0406e3;
      public static int textAppearanceBody2 = 0x7f0406e4;
      public static int textAppearanceButton = 0x7f0406e8;
      public static int textAppearanceCaption = 0x7f0406e9;
      public static int textAppearanceHeadline1 = 0x7f0406ed;
      public static int textAppearanceHeadline2 = 0x7f0406ee;
      public static int textAppearanceHeadline3 = 0x7f0406ef;
      public static int textAppearanceHeadline4 = 0x7f0406f0;
      public static int textAppearanceHeadline5 = 0x7f0406f1;
      public static int textAppearanceHeadline6 = 0x7f0406f2;
      public static int textAppearanceLargePopupMenu = 0x7f0406f9;
      public static int textAppearanceLineHeightEnabled = 0x7f0406fa;
      public static int textAppearanceListItem = 0x7f0406fb;
      public static int textAppearanceListItemSecondary = 0x7f0406fc;
      public static int textAppearanceListItemSmall = 0x7f0406fd;
      public static int textAppearanceOverline = 0x7f0406fe;
      public static int textAppearancePopupMenuHeader = 0x7f0406ff;
      public static int textAppearanceSearchResultSubtitle = 0x7f040700;
      public static int textAppearanceSearchResultTitle = 0x7f040701;
      public static int textAppearanceSmallPopupMenu = 0x7f040702;
      public static int textAppearanceSubtitle1 = 0x7f040703;
      public static int textAppearanceSubtitle2 = 0x7f040704;
      public static int textBackground = 0x7f040708;
      public static int textBackgroundPanX = 0x7f040709;
      public static int textBackgroundPanY = 0x7f04070a;
      public static int textBackgroundRotate = 0x7f04070b;
      public static int textBackgroundZoom = 0x7f04070c;
      public static int textColorAlertDialogListItem = 0x7f04070e;
      public static int textColorSearchUrl = 0x7f040710;
      public static int textEndPadding = 0x7f040711;
      public static int textFillColor = 0x7f040712;
      public static int textInputLayoutFocusedRectEnabled = 0x7f040716;
      public static int textInputStyle = 0x7f04071a;
      public static int textLocale = 0x7f04071b;
      public static int textOutlineColor = 0x7f04071c;
      public static int textOutlineThickness = 0x7f04071d;
      /**
       * textPanX and textPanY (0x71e, 0x71f) and textStartPadding (0x720) come before
       * textureBlurFactor (0x721) because capital 'P' and 'S' sort below lowercase 'u'.
       */
      public static int textPanX = 0x7f04071e;
      public static int textPanY = 0x7f04071f;
      public static int textStartPadding = 0x7f040720;
      public static int textureBlurFactor = 0x7f040721;
      public static int textureEffect = 0x7f040722;
      public static int textureHeight = 0x7f040723;
      public static int textureWidth = 0x7f040724;
      public static int theme = 0x7f040725;
      public static int thickness = 0x7f040729;
      public static int thumbColor = 0x7f04072a;
      public static int thumbElevation = 0x7f04072b;
      public static int thumbRadius = 0x7f040730;
      public static int thumbTextPadding = 0x7f040733;
      public static int thumbTint = 0x7f040734;
      public static int thumbTintMode = 0x7f040735;
      public static int tickColor = 0x7f040736;
      public static int tickColorActive = 0x7f040737;
      public static int tickColorInactive = 0x7f040738;
      public static int tickMark = 0x7f040739;
      public static int tickMarkTint = 0x7f04073a;
      public static int tickMarkTintMode = 0x7f04073b;
      public static int tint = 0x7f040742;
      public static int tintMode = 0x7f040743;
      public static int title = 0x7f040746;
      public static int titleEnabled = 0x7f040749;
      public static int titleMargin = 0x7f04074a;
      public static int titleMarginBottom = 0x7f04074b;
      public static int titleMarginEnd = 0x7f04074c;
      public static int titleMarginStart = 0x7f04074d;
      public static int titleMarginTop = 0x7f04074e;
      public static int titleMargins = 0x7f04074f;
      public static int titleTextAppearance = 0x7f040751;
      public static int titleTextColor = 0x7f040752;
      public static int titleTextStyle = 0x7f040754;
      /**
       * tlayout is 0x7f040755, after titleTextStyle (0x754), because 'i' sorts below 'l'.
       * toolbarId follows at 0x7f040763, leaving 0x763 − 0x756 = 13 numbers unnamed.
       */
      public static int tlayout = 0x7f040755;
      public static int toolbarId = 0x7f040763;
      public static int toolbarNavigationButtonStyle = 0x7f040764;
      public static int toolbarStyle = 0x7f040765;
      public static int tooltipForegroundColor = 0x7f040767;
      public static int tooltipFrameBackground = 0x7f040768;
      public static int tooltipStyle = 0x7f040769;
      public static int tooltipText = 0x7f04076a;
      public static int touchAnchorId = 0x7f04076c;
      public static int touchAnchorSide = 0x7f04076d;
      public static int touchRegionId = 0x7f04076e;
      public static int track = 0x7f04076f;
      public static int trackColor = 0x7f040770;
      public static int trackColorActive = 0x7f040771;
      public static int trackColorInactive = 0x7f040772;
      public static int trackHeight = 0x7f040777;
      public static int trackTint = 0x7f040779;
      public static int trackTintMode = 0x7f04077a;
      public static int transformPivotTarget = 0x7f04077b;
      public static int transitionDisable = 0x7f04077c;
      public static int transitionEasing = 0x7f04077d;
      public static int transitionFlags = 0x7f04077e;
      public static int transitionPathRotate = 0x7f04077f;
      public static int transitionShapeAppearance = 0x7f040780;
      public static int triggerId = 0x7f040782;
      public static int triggerReceiver = 0x7f040783;
      public static int triggerSlack = 0x7f040784;
      public static int ttcIndex = 0x7f040785;
      public static int upDuration = 0x7f040786;
      public static int useCompatPadding = 0x7f040788;
      public static int useMaterialThemeColors = 0x7f04078a;
      public static int verticalOffset = 0x7f04078d;
      public static int viewInflaterClass = 0x7f04078f;
      public static int viewTransitionMode = 0x7f040790;
      public static int viewTransitionOnCross = 0x7f040791;
      public static int viewTransitionOnNegativeCross = 0x7f040792;
      public static int viewTransitionOnPositiveCross = 0x7f040793;
      public static int visibilityMode = 0x7f040794;
      public static int voiceIcon = 0x7f040795;
      public static int warmth = 0x7f040796;
      /**
       * The wave fields take six unbroken numbers, 0x7f040797 through 0x7f04079c. wheelWidth
       * follows at 0x79d, and the window fields start at 0x79f, after one unnamed number.
       */
      public static int waveDecay = 0x7f040797;
      public static int waveOffset = 0x7f040798;
      public static int wavePeriod = 0x7f040799;
      public static int wavePhase = 0x7f04079a;
      public static int waveShape = 0x7f04079b;
      public static int waveVariesBy = 0x7f04079c;
      public static int wheelWidth = 0x7f04079d;
      /**
       * The window fields fill ten unbroken numbers, 0x7f04079f through 0x7f0407a8. The Major and
       * Minor names within each pair sort by their capital letters.
       */
      public static int windowActionBar = 0x7f04079f;
      public static int windowActionBarOverlay = 0x7f0407a0;
      public static int windowActionModeOverlay = 0x7f0407a1;
      public static int windowFixedHeightMajor = 0x7f0407a2;
      public static int windowFixedHeightMinor = 0x7f0407a3;
      public static int windowFixedWidthMajor = 0x7f0407a4;
      public static int windowFixedWidthMinor = 0x7f0407a5;
      public static int windowMinWidthMajor = 0x7f0407a6;
      public static int windowMinWidthMinor = 0x7f0407a7;
      public static int windowNoTitle = 0x7f0407a8;
      /**
       * The year fields end the main run. yearTodayStyle, at 0x7f0407ab, holds the highest number
       * in this class. Everything after it starts again at the bottom of the range.
       */
      public static int yearSelectedStyle = 0x7f0407a9;
      public static int yearStyle = 0x7f0407aa;
      public static int yearTodayStyle = 0x7f0407ab;
      /**
       * The capitalized fields from here to the end restart at 0x7f040000 and take twenty-five
       * unbroken numbers, up to 0x7f040018. 0x18 + 1 = 0x19 is actionBarDivider, the first field
       * of the main run. So the main run's numbers lie just above this block's, in the same name
       * order, because capital letters sort below lowercase ones.
       */
      public static int OsActionBarPaddingEnd = 0x7f040000;
      public static int OsActionBarPaddingStart = 0x7f040001;
      public static int OsAltitudePrimary = 0x7f040002;
      public static int OsBgPrimary = 0x7f040003;
      public static int OsContentPaddingEnd = 0x7f040004;
      public static int OsContentPaddingStart = 0x7f040005;
      public static int OsDialogPreferenceStyle = 0x7f040006;
      public static int OsEditTextPreferenceStyle = 0x7f040007;
      public static int OsExpandedTitleTextAppearance = 0x7f040008;
      public static int OsListItemBgNormalColor = 0x7f040009;
      public static int OsListItemCornersRadius = 0x7f04000a;
      public static int OsListItemCornersRadiusInset = 0x7f04000b;
      public static int OsListItemInsetPadding = 0x7f04000c;
      public static int OsListItemPaddingLR = 0x7f04000d;
      /**
       * OsTabGravity and OsTabMode are separate fields from tabGravity and tabMode, and from the
       * osTab fields. Case matters in Java identifiers, so each spelling has its own number:
       * 0x7f04000e here, against 0x7f0406be for tabGravity.
       */
      public static int OsTabGravity = 0x7f04000e;
      public static int OsTabMode = 0x7f04000f;
      public static int OsWindowBgPaddingEnd = 0x7f040010;
      public static int OsWindowBgPaddingStart = 0x7f040011;
      /**
       * SharedValue (0x12) comes before SharedValueId (0x13) because a name that is a prefix of
       * another sorts first. Both come after the Os fields because 'S' sorts above 'O'.
       */
      public static int SharedValue = 0x7f040012;
      public static int SharedValueId = 0x7f040013;
      /**
       * The SwipeMenuLayout fields close the class, at 0x7f040014 through 0x7f040018.
       * SwipeMenuLayoutSwipeEnable is the last field in the source, but its value is one below
       * actionBarDivider. Source position here does not follow numeric order.
       */
      public static int SwipeMenuLayoutAutoClipCorner = 0x7f040014;
      public static int SwipeMenuLayoutCornerSize = 0x7f040015;
      public static int SwipeMenuLayoutIsHios = 0x7f040016;
      public static int SwipeMenuLayoutLeftSwipe = 0x7f040017;
      public static int SwipeMenuLayoutSwipeEnable = 0x7f040018;
}
