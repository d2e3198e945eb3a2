package res;

import com.transsion.notebook.R;

/** bool resource ids under the names the code uses, taken from the app's R. */
public final class BoolRes {
    private BoolRes() {
    }

    public static final int note_elegantTextHeight = R.bool.note_elegantTextHeight;
}
