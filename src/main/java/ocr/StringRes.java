/*
 * Named integer string identifiers as public static fields; the class has only a private
 * constructor.
 */
package ocr;

public final class StringRes {

    public static int string_button_search = 2131952892;
    public static int tv_widget_load = 2131953089;

    public static int ocr_copy = 2131952278;
    public static int ocr_share = 2131952284;

    private StringRes() {
    }
}
