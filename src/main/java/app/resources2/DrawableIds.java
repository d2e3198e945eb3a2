/*
 * Gives 47 names a fixed integer each, as public static fields on a class with no methods. The
 * fields are not final, so the compiler does not copy their values into callers. A reader gets
 * whatever a field holds at run time, and none of them can serve as a switch case label.
 */
package app.resources2;

/**
 * The values run without a gap, each field one more than the field above, from 2131755008 to
 * 2131755054. For example, icon is 2131755008 plus 13, since it is the fourteenth field.
 */
public final class DrawableIds {
  public static int bg_new_build = 2131755008;

  public static int ic_guide_bg = 2131755009;

  public static int ic_guide_bg_xos = 2131755010;

  public static int ic_guide_page1 = 2131755011;

  public static int ic_guide_page2 = 2131755012;

  public static int ic_guide_page3 = 2131755013;

  public static int ic_guide_page4 = 2131755014;

  public static int ic_guide_page5 = 2131755015;

  public static int ic_guide_page_xos1 = 2131755016;

  public static int ic_guide_page_xos2 = 2131755017;

  public static int ic_guide_page_xos3 = 2131755018;

  public static int ic_guide_page_xos4 = 2131755019;

  public static int ic_guide_page_xos5 = 2131755020;

  public static int icon = 2131755021;

  public static int icon_ai_creation_bg_default = 2131755022;

  public static int icon_bg_new_build = 2131755023;

  public static int icon_gradient_cover1 = 2131755024;

  public static int icon_gradient_cover2 = 2131755025;

  public static int icon_gradient_cover3 = 2131755026;

  public static int icon_gradient_cover4 = 2131755027;

  public static int icon_gradient_cover5 = 2131755028;

  public static int icon_gradient_cover6 = 2131755029;

  public static int icon_graphics_cover1 = 2131755030;

  public static int icon_graphics_cover2 = 2131755031;

  public static int icon_graphics_cover3 = 2131755032;

  public static int icon_graphics_cover4 = 2131755033;

  public static int icon_graphics_cover5 = 2131755034;

  public static int icon_graphics_cover6 = 2131755035;

  public static int icon_local_cover1 = 2131755036;

  public static int icon_local_cover2 = 2131755037;

  public static int icon_local_cover3 = 2131755038;

  public static int icon_local_cover4 = 2131755039;

  public static int icon_local_cover5 = 2131755040;

  public static int icon_local_cover6 = 2131755041;

  public static int icon_locked = 2131755042;

  public static int icon_note = 2131755043;

  public static int icon_note_xos = 2131755044;

  public static int icon_solid_cover1 = 2131755045;

  public static int icon_solid_cover2 = 2131755046;

  public static int icon_solid_cover3 = 2131755047;

  public static int icon_solid_cover4 = 2131755048;

  public static int icon_solid_cover5 = 2131755049;

  public static int icon_solid_cover6 = 2131755050;

  public static int icon_solid_cover_xos = 2131755051;

  public static int ocr_image_extract_hios = 2131755052;

  public static int ocr_image_extract_xos = 2131755053;

  public static int ocr_image_press = 2131755054;

  /**
   * The private constructor stops instances being made from outside the class, so it is used only
   * through its static fields.
   */
  private DrawableIds() {}
}
