package resources;

import com.transsion.notebook.R;

/** dimen resource ids under the names the code uses, taken from the app's R. */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int add_button_size = R.dimen.add_button_size;
    public static final int popup_window_min_width_for_list_style = R.dimen.popup_window_min_width_for_list_style;
    public static final int style_list_popup_window_offsetx = R.dimen.style_list_popup_window_offsetx;
    public static final int title_margin_start = R.dimen.title_margin_start;
}
