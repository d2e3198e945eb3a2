/*
 * Holds a flat table of named int ids as public static fields in a holder class that cannot be
 * instantiated; callers read them by name, and nothing here computes or checks them. As the fields
 * are static but not final, they are not compile-time constants: they cannot be used as switch
 * case labels, they are read at run time rather than inlined into callers, and any code can
 * overwrite one, after which later reads see the new value.
 */
package app.privacy;

public final class AttrIds {
  /**
   * Names appear in alphabetical order with values rising down the list, but values are skipped
   * between some neighbours, such as 2130968616 to 2130968618, so no id can be worked out from its
   * place in the list.
   */
  public static int actionBarDivider = 2130968601;

  public static int actionBarItemBackground = 2130968602;

  public static int actionBarPopupTheme = 2130968603;

  public static int actionBarSize = 2130968604;

  public static int actionBarSplitStyle = 2130968605;

  public static int actionBarStyle = 2130968606;

  public static int actionBarTabBarStyle = 2130968607;

  public static int actionBarTabStyle = 2130968608;

  public static int actionBarTabTextStyle = 2130968609;

  public static int actionBarTheme = 2130968610;

  public static int actionBarWidgetTheme = 2130968611;

  public static int actionButtonStyle = 2130968612;

  public static int actionDropDownStyle = 2130968613;

  public static int actionLayout = 2130968614;

  public static int actionMenuTextAppearance = 2130968615;

  public static int actionMenuTextColor = 2130968616;

  public static int actionModeBackground = 2130968618;

  public static int actionModeCloseButtonStyle = 2130968619;

  public static int actionModeCloseDrawable = 2130968621;

  public static int actionModeCopyDrawable = 2130968622;

  public static int actionModeCutDrawable = 2130968623;

  public static int actionModeFindDrawable = 2130968624;

  public static int actionModePasteDrawable = 2130968625;

  public static int actionModePopupWindowStyle = 2130968626;

  public static int actionModeSelectAllDrawable = 2130968627;

  public static int actionModeShareDrawable = 2130968628;

  public static int actionModeSplitBackground = 2130968629;

  public static int actionModeStyle = 2130968630;

  public static int actionModeWebSearchDrawable = 2130968632;

  public static int actionOverflowButtonStyle = 2130968633;

  public static int actionOverflowMenuStyle = 2130968634;

  public static int actionProviderClass = 2130968635;

  public static int actionViewClass = 2130968637;

  public static int activityAction = 2130968639;

  public static int activityChooserViewStyle = 2130968640;

  public static int activityName = 2130968641;

  public static int alertDialogButtonGroupStyle = 2130968645;

  public static int alertDialogCenterButtons = 2130968646;

  public static int alertDialogStyle = 2130968647;

  public static int alertDialogTheme = 2130968648;

  public static int allowStacking = 2130968653;

  public static int alpha = 2130968654;

  public static int alphabeticModifiers = 2130968655;

  public static int alwaysExpand = 2130968657;

  public static int animationBackgroundColor = 2130968662;

  public static int arrowHeadLength = 2130968668;

  public static int arrowShaftLength = 2130968669;

  public static int autoCompleteTextViewStyle = 2130968675;

  public static int autoSizeMaxTextSize = 2130968677;

  public static int autoSizeMinTextSize = 2130968678;

  public static int autoSizePresetSizes = 2130968679;

  public static int autoSizeStepGranularity = 2130968680;

  public static int autoSizeTextType = 2130968681;

  public static int background = 2130968684;

  public static int backgroundSplit = 2130968691;

  public static int backgroundStacked = 2130968692;

  public static int backgroundTint = 2130968693;

  public static int backgroundTintMode = 2130968694;

  public static int barLength = 2130968712;

  public static int borderlessButtonStyle = 2130968747;

  public static int buttonBarButtonStyle = 2130968770;

  public static int buttonBarNegativeButtonStyle = 2130968771;

  public static int buttonBarNeutralButtonStyle = 2130968772;

  public static int buttonBarPositiveButtonStyle = 2130968773;

  public static int buttonBarStyle = 2130968774;

  public static int buttonCompat = 2130968775;

  public static int buttonGravity = 2130968776;

  public static int buttonIconDimen = 2130968778;

  public static int buttonPanelSideLayout = 2130968781;

  public static int buttonStyle = 2130968783;

  public static int buttonStyleSmall = 2130968784;

  public static int buttonTint = 2130968785;

  public static int buttonTintMode = 2130968786;

  public static int checkboxStyle = 2130968816;

  public static int checkedTextViewStyle = 2130968829;

  public static int clearTop = 2130968863;

  public static int closeIcon = 2130968870;

  public static int closeItemLayout = 2130968877;

  public static int collapseContentDescription = 2130968884;

  public static int collapseIcon = 2130968885;

  public static int color = 2130968895;

  public static int colorAccent = 2130968896;

  public static int colorBackgroundFloating = 2130968897;

  public static int colorButtonNormal = 2130968898;

  public static int colorControlActivated = 2130968900;

  public static int colorControlHighlight = 2130968901;

  public static int colorControlNormal = 2130968902;

  public static int colorError = 2130968903;

  public static int colorPrimary = 2130968928;

  public static int colorPrimaryDark = 2130968930;

  public static int colorSwitchThumbNormal = 2130968952;

  public static int commitIcon = 2130968958;

  public static int contentDescription = 2130968968;

  public static int contentInsetEnd = 2130968969;

  public static int contentInsetEndWithActions = 2130968970;

  public static int contentInsetLeft = 2130968971;

  public static int contentInsetRight = 2130968972;

  public static int contentInsetStart = 2130968973;

  public static int contentInsetStartWithNavigation = 2130968974;

  public static int contentLinkTextColor = 2130968975;

  public static int controlBackground = 2130968985;

  public static int customNavigationLayout = 2130969025;

  public static int defaultQueryHint = 2130969037;

  public static int dialogCornerRadius = 2130969048;

  public static int dialogPreferredPadding = 2130969053;

  public static int dialogTheme = 2130969054;

  public static int displayOptions = 2130969058;

  public static int divider = 2130969059;

  public static int dividerHorizontal = 2130969061;

  public static int dividerPadding = 2130969064;

  public static int dividerVertical = 2130969066;

  public static int drawableBottomCompat = 2130969072;

  public static int drawableEndCompat = 2130969073;

  public static int drawableLeftCompat = 2130969075;

  public static int drawableRightCompat = 2130969077;

  public static int drawableSize = 2130969078;

  public static int drawableStartCompat = 2130969079;

  public static int drawableTint = 2130969080;

  public static int drawableTintMode = 2130969081;

  public static int drawableTopCompat = 2130969082;

  public static int drawerArrowStyle = 2130969083;

  public static int dropDownListViewStyle = 2130969087;

  public static int dropdownListPreferredItemHeight = 2130969088;

  public static int editTextBackground = 2130969092;

  public static int editTextColor = 2130969093;

  public static int editTextStyle = 2130969095;

  public static int elevation = 2130969098;

  public static int expandActivityOverflowButtonDrawable = 2130969140;

  public static int finishPrimaryWithPlaceholder = 2130969175;

  public static int finishPrimaryWithSecondary = 2130969176;

  public static int finishSecondaryWithPrimary = 2130969177;

  public static int firstBaselineToTopHeight = 2130969178;

  public static int font = 2130969225;

  public static int fontFamily = 2130969226;

  public static int fontProviderAuthority = 2130969228;

  public static int fontProviderCerts = 2130969229;

  public static int fontProviderFetchStrategy = 2130969230;

  public static int fontProviderFetchTimeout = 2130969231;

  public static int fontProviderPackage = 2130969232;

  public static int fontProviderQuery = 2130969233;

  public static int fontProviderSystemFontFamily = 2130969234;

  public static int fontStyle = 2130969235;

  public static int fontVariationSettings = 2130969236;

  public static int fontWeight = 2130969237;

  public static int gapBetweenBars = 2130969256;

  public static int gdprTheme = 2130969257;

  public static int goIcon = 2130969259;

  public static int height = 2130969277;

  public static int hideOnContentScroll = 2130969285;

  public static int homeAsUpIndicator = 2130969294;

  public static int homeLayout = 2130969295;

  public static int icon = 2130969308;

  public static int iconTint = 2130969315;

  public static int iconTintMode = 2130969316;

  public static int iconifiedByDefault = 2130969317;

  public static int imageButtonStyle = 2130969322;

  public static int indeterminateProgressStyle = 2130969328;

  public static int initialActivityCount = 2130969334;

  public static int isLightTheme = 2130969343;

  public static int itemPadding = 2130969361;

  public static int lastBaselineToBottomHeight = 2130969390;

  public static int layout = 2130969392;

  public static int lineHeight = 2130969500;

  public static int listChoiceBackgroundIndicator = 2130969507;

  public static int listChoiceIndicatorMultipleAnimated = 2130969508;

  public static int listChoiceIndicatorSingleAnimated = 2130969509;

  public static int listDividerAlertDialog = 2130969510;

  public static int listItemLayout = 2130969511;

  public static int listLayout = 2130969512;

  public static int listMenuViewStyle = 2130969513;

  public static int listPopupWindowStyle = 2130969514;

  public static int listPreferredItemHeight = 2130969515;

  public static int listPreferredItemHeightLarge = 2130969516;

  public static int listPreferredItemHeightSmall = 2130969517;

  public static int listPreferredItemPaddingEnd = 2130969518;

  public static int listPreferredItemPaddingLeft = 2130969519;

  public static int listPreferredItemPaddingRight = 2130969520;

  public static int listPreferredItemPaddingStart = 2130969521;

  public static int logo = 2130969522;

  public static int logoDescription = 2130969524;

  public static int maxButtonHeight = 2130969602;

  public static int measureWithLargestChild = 2130969613;

  public static int menu = 2130969615;

  public static int multiChoiceItemLayout = 2130969678;

  public static int navigationContentDescription = 2130969680;

  public static int navigationIcon = 2130969681;

  public static int navigationMode = 2130969683;

  public static int negativeBtnBgColor = 2130969686;

  public static int negativeBtnBgColorOld = 2130969687;

  public static int negativeBtnRippleColor = 2130969688;

  public static int negativeBtnRippleColorOld = 2130969689;

  public static int negativeBtnTextColor = 2130969690;

  public static int nestedScrollViewStyle = 2130969693;

  public static int numericModifiers = 2130969723;

  public static int overlapAnchor = 2130969967;

  public static int paddingBottomNoButtons = 2130969969;

  public static int paddingEnd = 2130969971;

  public static int paddingStart = 2130969974;

  public static int paddingTopNoTitle = 2130969976;

  public static int panelBackground = 2130969979;

  public static int panelMenuListTheme = 2130969980;

  public static int panelMenuListWidth = 2130969981;

  public static int placeholderActivityName = 2130969999;

  public static int popupMenuStyle = 2130970006;

  public static int popupTheme = 2130970008;

  public static int popupWindowStyle = 2130970009;

  public static int positiveBtnBgColor = 2130970010;

  public static int positiveBtnRippleColor = 2130970011;

  public static int positiveBtnTextColor = 2130970012;

  public static int preserveIconSpacing = 2130970036;

  public static int primaryActivityName = 2130970038;

  public static int progressBarPadding = 2130970039;

  public static int progressBarStyle = 2130970040;

  public static int queryBackground = 2130970044;

  public static int queryHint = 2130970045;

  public static int queryPatterns = 2130970046;

  public static int radioButtonStyle = 2130970055;

  public static int ratingBarStyle = 2130970060;

  public static int ratingBarStyleIndicator = 2130970061;

  public static int ratingBarStyleSmall = 2130970062;

  public static int searchHintIcon = 2130970149;

  public static int searchIcon = 2130970150;

  public static int searchViewStyle = 2130970152;

  public static int secondaryActivityAction = 2130970156;

  public static int secondaryActivityName = 2130970157;

  public static int seekBarStyle = 2130970160;

  public static int selectableItemBackground = 2130970174;

  public static int selectableItemBackgroundBorderless = 2130970175;

  public static int shortcutMatchRequired = 2130970201;

  public static int showAsAction = 2130970205;

  public static int showDividers = 2130970207;

  public static int showText = 2130970211;

  public static int showTitle = 2130970212;

  public static int singleChoiceItemLayout = 2130970220;

  public static int spinBars = 2130970230;

  public static int spinnerDropDownItemStyle = 2130970231;

  public static int spinnerStyle = 2130970232;

  public static int splitLayoutDirection = 2130970233;

  public static int splitMaxAspectRatioInLandscape = 2130970234;

  public static int splitMaxAspectRatioInPortrait = 2130970235;

  public static int splitMinHeightDp = 2130970236;

  public static int splitMinSmallestWidthDp = 2130970237;

  public static int splitMinWidthDp = 2130970238;

  public static int splitRatio = 2130970239;

  public static int splitTrack = 2130970240;

  public static int srcCompat = 2130970246;

  public static int state_above_anchor = 2130970256;

  public static int stickyPlaceholder = 2130970269;

  public static int subMenuArrow = 2130970273;

  public static int submitBackground = 2130970278;

  public static int subtitle = 2130970279;

  public static int subtitleTextAppearance = 2130970281;

  public static int subtitleTextColor = 2130970282;

  public static int subtitleTextStyle = 2130970283;

  public static int suggestionRowLayout = 2130970288;

  public static int switchMinWidth = 2130970292;

  public static int switchPadding = 2130970293;

  public static int switchStyle = 2130970296;

  public static int switchTextAppearance = 2130970297;

  public static int tag = 2130970329;

  public static int textAllCaps = 2130970338;

  public static int textAppearanceLargePopupMenu = 2130970361;

  public static int textAppearanceListItem = 2130970363;

  public static int textAppearanceListItemSecondary = 2130970364;

  public static int textAppearanceListItemSmall = 2130970365;

  public static int textAppearancePopupMenuHeader = 2130970367;

  public static int textAppearanceSearchResultSubtitle = 2130970368;

  public static int textAppearanceSearchResultTitle = 2130970369;

  public static int textAppearanceSmallPopupMenu = 2130970370;

  public static int textColorAlertDialogListItem = 2130970382;

  public static int textColorSearchUrl = 2130970384;

  public static int textLocale = 2130970395;

  public static int theme = 2130970405;

  public static int thickness = 2130970409;

  public static int thumbTextPadding = 2130970419;

  public static int thumbTint = 2130970420;

  public static int thumbTintMode = 2130970421;

  public static int tickMark = 2130970425;

  public static int tickMarkTint = 2130970426;

  public static int tickMarkTintMode = 2130970427;

  public static int tint = 2130970434;

  public static int tintMode = 2130970435;

  public static int title = 2130970438;

  public static int titleMargin = 2130970442;

  public static int titleMarginBottom = 2130970443;

  public static int titleMarginEnd = 2130970444;

  public static int titleMarginStart = 2130970445;

  public static int titleMarginTop = 2130970446;

  public static int titleMargins = 2130970447;

  public static int titleTextAppearance = 2130970449;

  public static int titleTextColor = 2130970450;

  public static int titleTextStyle = 2130970452;

  public static int toolbarNavigationButtonStyle = 2130970468;

  public static int toolbarStyle = 2130970469;

  public static int tooltipForegroundColor = 2130970471;

  public static int tooltipFrameBackground = 2130970472;

  public static int tooltipText = 2130970474;

  public static int track = 2130970479;

  public static int trackTint = 2130970489;

  public static int trackTintMode = 2130970490;

  public static int ttcIndex = 2130970501;

  public static int viewInflaterClass = 2130970511;

  public static int voiceIcon = 2130970517;

  public static int windowActionBar = 2130970527;

  public static int windowActionBarOverlay = 2130970528;

  public static int windowActionModeOverlay = 2130970529;

  public static int windowFixedHeightMajor = 2130970530;

  public static int windowFixedHeightMinor = 2130970531;

  public static int windowFixedWidthMajor = 2130970532;

  public static int windowFixedWidthMinor = 2130970533;

  public static int windowMinWidthMajor = 2130970534;

  public static int windowMinWidthMinor = 2130970535;

  public static int windowNoTitle = 2130970536;

  /**
   * The private constructor leaves the static fields as the only way to use the class.
   */
  private AttrIds() {
  }
}
