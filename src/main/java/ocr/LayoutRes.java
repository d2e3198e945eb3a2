/*
 * Named integer layout identifiers held as public static fields; the private constructor blocks
 * instantiation from outside.
 */
package ocr;

public final class LayoutRes {

    private LayoutRes() {
    }

    public static int ocr_text_drag_thumbnail = 2131558682;

    public static int ocr_loading_mask = 2131558681;

    public static int large_card_inner_item = 2131558595;

    /**
     * Four large card item variants: large, left, mini and right.
     */
    public static int large_card_item_large = 2131558596;
    public static int large_card_item_left = 2131558597;
    public static int large_card_item_mini = 2131558598;
    public static int large_card_item_right = 2131558599;
    public static int floating_toolbar_pre_button = 2131558540;
    public static int floating_toolbar_next_button = 2131558539;
    public static int floating_toolbar_menu_button = 2131558538;
}
