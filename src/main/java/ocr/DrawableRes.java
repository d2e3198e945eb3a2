/*
 * Groups named integer drawable identifiers as public static fields on a class with a private
 * constructor, read by field name rather than through an instance.
 */
package ocr;

public final class DrawableRes {

    private DrawableRes() {
    }

    public static int bg_scan_line_view = 2131231072;
    public static int ic_camera = 2131231336;

    /**
     * Toolbar menu entries come in left, middle and right groups, each with a selector, press and
     * normal identifier.
     */
    public static int toolbar_menu_left_selector = 2131232384;
    public static int toolbar_menu_left_press = 2131232383;
    public static int toolbar_menu_left_normal = 2131232382;
    public static int toolbar_menu_middle_selector = 2131232387;
    public static int toolbar_menu_middle_press = 2131232386;
    public static int toolbar_menu_middle_normal = 2131232385;
    public static int toolbar_menu_right_selector = 2131232390;
    public static int toolbar_menu_right_press = 2131232389;
    public static int toolbar_menu_right_normal = 2131232388;

    /**
     * Large card identifiers follow the same selector, press and normal naming for both the card
     * and its button, plus separate background entries.
     */
    public static int large_card_selector = 2131231814;
    public static int large_card_btn_selector = 2131231810;
    public static int large_card_press = 2131231813;
    public static int large_card_normal = 2131231812;
    public static int large_card_background = 2131231808;
    public static int large_card_btn_press = 2131231809;
    public static int large_card_button_background = 2131231811;
    public static int loading_dia_background = 2131231816;
    public static int floating_toolbar_slide_button = 2131231143;

    /**
     * 悬浮工具栏背景图
     */
    public static int floating_toolbar_background = 2131231141;
    public static int floating_toolbar_search = 2131231142;
    public static int ocr_drag_background = 2131231944;
    public static int icon_bubble_bottom = 2131231793;
    public static int icon_bubble_top = 2131231794;
    public static int icon_ocr_pics = 2131231796;
}
