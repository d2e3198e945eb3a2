package res;

import com.transsion.notebook.R;

/** style resource ids under the names the code uses, taken from the app's R. */
public final class StyleRes {
    private StyleRes() {
    }

    public static final int HiosFragment80 = R.style.HiosFragment80;
    public static final int XosFragment80 = R.style.XosFragment80;
}
