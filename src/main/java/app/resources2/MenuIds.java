/*
 * Two mutable static int fields with consecutive values, in a class that cannot be instantiated.
 */
package app.resources2;

public final class MenuIds {
  public static int menu_share_preview = 2131689474;

  public static int note_menu_actionbar = 2131689475;

  private MenuIds() {}
}
