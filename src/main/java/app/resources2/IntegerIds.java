/*
 * Maps named keys to int identifiers through public static non-final fields, which are assigned at
 * class initialization and read directly by name. Values rise strictly from 2131427353 to
 * 2131427428 with gaps, for instance from 2131427359 to 2131427417, so no value may be computed
 * from another. Because the fields are not final, readers load them at run time and they cannot
 * serve as switch case labels. The private constructor keeps the class uninstantiable.
 */
package app.resources2;

public final class IntegerIds {
    public static int lock_logo_landscape_thunback_paddingbottom = 2131427353;
    public static int lock_logo_top_margin_normal_check = 2131427354;
    public static int lock_logo_top_margin_normal_nocheck = 2131427355;
    public static int lock_logo_top_margin_small = 2131427356;
    public static int lock_logo_top_margin_xhide = 2131427357;
    public static int lock_logo_view_size = 2131427358;
    public static int lock_logo_view_size_xhide = 2131427359;
    public static int pattern_view_size_inner_landscape = 2131427417;
    public static int pattern_view_size_inner_split = 2131427418;
    public static int pattern_view_size_normal = 2131427419;
    public static int pattern_view_size_small = 2131427420;
    public static int pattern_view_top_margin_normal_check = 2131427421;
    public static int pattern_view_top_margin_normal_nocheck = 2131427422;
    public static int pattern_view_top_margin_normal_nocheck_inner = 2131427423;
    public static int pattern_view_top_margin_small = 2131427424;
    public static int privacy_os_lock_pattern_dot_line_alpha = 2131427427;
    public static int seek_bar_max_progress = 2131427428;

    private IntegerIds() {
    }
}
