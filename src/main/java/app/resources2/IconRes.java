package app.resources2;

import com.transsion.notebook.R;

/** drawable resource ids under the names the code uses, taken from the app's R. */
public final class IconRes {
    private IconRes() {
    }

    public static final int xspace_floatmenu_delete_light = R.drawable.xspace_floatmenu_delete_light;
    public static final int xspace_floatmenu_save_light = R.drawable.xspace_floatmenu_save_light;
}
