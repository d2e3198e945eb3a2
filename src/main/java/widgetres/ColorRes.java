package widgetres;

import com.transsion.notebook.R;

/** color resource ids under the names the code uses, taken from the app's R. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int os_platform_basic_color_hios = R.color.os_platform_basic_color_hios;
    public static final int os_swipe_menu_delete_bg_color = R.color.os_swipe_menu_delete_bg_color;
}
