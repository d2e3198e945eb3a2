package widgetres;

import com.transsion.notebook.R;

/** attr resource ids under the names the code uses, taken from the app's R. */
public final class AttrRes {
    private AttrRes() {
    }

    public static final int OsAltitudePrimary = R.attr.OsAltitudePrimary;
    public static final int OsBgPrimary = R.attr.OsBgPrimary;
}
