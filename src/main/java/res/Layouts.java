package res;

import com.transsion.notebook.R;

/** layout resource ids under the names the code uses, taken from the app's R. */
public final class Layouts {
    private Layouts() {
    }

    public static final int tupdate_layout_upgrade_dialog = app.drawable.Layout2.tupdate_layout_upgrade_dialog;
    public static final int tupdate_score_dialog = app.drawable.Layout2.tupdate_score_dialog;
}
