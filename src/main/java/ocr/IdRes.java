/*
 * Named integer view identifiers held as public static fields and read by field name; the private
 * constructor blocks outside instantiation.
 */
package ocr;

public final class IdRes {

    private IdRes() {
    }

    public static int tv_button = 2131363293;
    public static int tv_loading = 2131363316;

    public static int card_layout = 2131362011;
    public static int iv_icon = 2131362405;
    public static int tv_title = 2131363347;
    public static int tv_content = 2131363298;

    public static int floating_toolbar_menu_item_text = 2131362240;
    public static int floating_toolbar_menu_item_image = 2131362239;
}
