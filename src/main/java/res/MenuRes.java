package res;

import com.transsion.notebook.R;

/** menu resource ids under the names the code uses, taken from the app's R. */
public final class MenuRes {
    private MenuRes() {
    }

    public static final int note_menu_actionbar = R.menu.note_menu_actionbar;
}
