/*
 * Groups named integer color identifiers as public static fields; the private constructor blocks
 * instantiation from outside, so values are read by field name.
 */
package ocr;

public final class ColorRes {
    private ColorRes() {
    }

    /**
     * The fields are not final, so an assignment anywhere changes the value every reader sees.
     */
    public static int line_divider_color = 2131099991;
    public static int color_select_text = 2131099817;
    public static int color_select_paint = 2131099816;
    public static int color_label_word_select = 2131099812;
    public static int color_card_action_press = 2131099805;
    public static int color_card_action_normal = 2131099804;
    public static int positive_btn_bg_color = 2131101404;
    public static int ocr_text_image_color = 2131100709;
    public static int ocr_text_image_press_color = 2131100710;
    public static int ocr_drag_text_color = 2131100708;
    public static int ocr_drag_background_color = 2131100707;
    public static int ocr_card_button_press_color = 2131100706;
}
