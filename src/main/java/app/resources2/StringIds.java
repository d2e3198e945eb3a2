/*
 * Nine names with mutable public static int values, in a class that its private constructor keeps
 * from being instantiated.
 */
package app.resources2;

public final class StringIds {
  public static int dashboard_editmode_select_items = 2131820544;

  public static int edit_delete_dialog_body = 2131820545;

  public static int edit_delete_dialog_title_fold = 2131820546;

  public static int edit_delete_dialog_title_plurals = 2131820547;

  public static int edit_delete_todo_dialog_body = 2131820548;

  public static int edit_delete_todo_dialog_title_plurals = 2131820549;

  /**
   * note_delete_tint is 2131820551, two above the field before it, so 2131820550 is not named
   * here. The other neighbouring values run one apart.
   */
  public static int note_delete_tint = 2131820551;

  public static int show_num = 2131820552;

  public static int todo_delete_dialog_title_fold = 2131820553;

  private StringIds() {}
}
