package noteres;

import com.transsion.notebook.R;

/** color resource ids under the names the code uses, taken from the app's R. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int grid_view_text_color = R.color.grid_view_text_color;
    public static final int os_fab_bg_color_hios = R.color.os_fab_bg_color_hios;
    public static final int os_fab_bg_color_xos = R.color.os_fab_bg_color_xos;
    public static final int os_platform_basic_color_xos = R.color.os_platform_basic_color_xos;
}
