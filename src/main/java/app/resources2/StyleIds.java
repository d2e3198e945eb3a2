/*
 * Gives style and theme names fixed integer values as public static int fields. Because the fields
 * are not final, they are read at run time and cannot be switch case labels. Unlike the other
 * classes of this kind, the declaration order here does not follow the values. A value must be
 * looked up by its field, never by position or by its numeric neighbours.
 */
package app.resources2;

public final class StyleIds {
  public static int ActionModeStyle = 2132017152;

  public static int AppThemeSheet = 2132017168;

  public static int AppThemeSheetNoTranslucent = 2132017169;

  public static int AppThemeSheetXos = 2132017170;

  /**
   * This field is declared after AppThemeSheetXos, which holds 2132017170, yet it holds the
   * smaller 2132017165, and its two siblings hold 2132017166 and 2132017167. The fields sit in
   * character order of their names, where an uppercase letter sorts before an underscore, not in
   * value order.
   */
  public static int AppTheme_hios_NoActionBar = 2132017165;

  public static int AppTheme_itel_NoActionBar = 2132017166;

  public static int AppTheme_xos_NoActionBar = 2132017167;

  public static int BlurDialogTheme = 2132017450;

  public static int Bottom_CancelButtonStyle = 2132017451;

  public static int Bottom_ConfirmButtonStyle = 2132017452;

  public static int BubblePopupWindowStyle = 2132017453;

  public static int CustomMediumButton = 2132017457;

  public static int GdprStyle = 2132017466;

  public static int HiosFragment80 = 2132017468;

  public static int ItelActionOverflowStyle = 2132017469;

  public static int MyDialogStyleBottomCompatHios = 2132017491;

  public static int MyDialogStyleBottomCompatItel = 2132017492;

  public static int MyDialogStyleBottomCompatXos = 2132017493;

  public static int MyDialogStyleBottom_Hios = 2132017494;

  public static int MyDialogStyleBottom_Itel = 2132017495;

  public static int MyDialogStyleBottom_Xos = 2132017496;

  public static int MyPermissionDialogStyle_hios = 2132017497;

  public static int MyPermissionDialogStyle_itel = 2132017498;

  public static int MyPermissionDialogStyle_xos = 2132017499;

  public static int NoteEditContentFont = 2132017501;

  /**
   * Note_Edit_TextBorder holds 2132017500, one below NoteEditContentFont declared above it,
   * another place where name order and value order differ.
   */
  public static int Note_Edit_TextBorder = 2132017500;

  public static int Notes_AppTheme_hios_HasActionBar = 2132017502;

  public static int Notes_AppTheme_itel_HasActionBar = 2132017503;

  public static int Notes_AppTheme_xos_HasActionBar = 2132017504;

  public static int RadioButtonStyle = 2132017738;

  public static int RoundImageViewStyle = 2132017740;

  public static int SelectFolderPopupWindowAnimation = 2132017758;

  public static int SetLanguageTheme = 2132017759;

  public static int TextColorIconStyle = 2132017951;

  public static int TextColorItemStyle = 2132017952;

  public static int TextStyleIconStyle = 2132017953;

  public static int TextStyleTitleStyle = 2132017954;

  public static int ToolbarTitleCollapsedStyle = 2132018173;

  public static int ToolbarTitleCollapsedStyle_xos = 2132018174;

  public static int ToolbarTitleExpandedStyle = 2132018175;

  public static int ToolbarTitleExpandedStyle_Font = 2132018176;

  public static int ToolbarTitleExpandedStyle_xos = 2132018177;

  public static int TransFullFragmentDlg = 2132018178;

  public static int TranslucentStyle = 2132018179;

  public static int XosFragment80 = 2132018565;

  /**
   * _XPopup_TransparentDialog falls between XosFragment80 and base_fragment both by name and by
   * value: 2132018565, 2132018566 and 2132018569.
   */
  public static int _XPopup_TransparentDialog = 2132018566;

  public static int base_fragment = 2132018569;

  public static int canvas_guide = 2132018570;

  public static int note_excerpt_Hios = 2132018574;

  public static int note_medium_back_font = 2132018575;

  public static int note_regular_font = 2132018576;

  public static int popup_bottom_anim_canvas = 2132018597;

  public static int popup_left_anim_canvas = 2132018598;

  public static int popup_right_anim_canvas = 2132018602;

  public static int popup_top_anim_canvas = 2132018603;

  public static int style_select_pop_tv = 2132018604;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private StyleIds() {}
}
