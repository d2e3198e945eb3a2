package resources;

import com.transsion.notebook.R;

/** string resource ids under the names the code uses, taken from the app's R. */
public final class StringRes {
    private StringRes() {
    }

    public static final int menu_setting = R.string.menu_setting;
    public static final int note_setting_cloud_switch = R.string.note_setting_cloud_switch;
    public static final int off = R.string.off;
    public static final int on = R.string.on;
}
