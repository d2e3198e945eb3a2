/*
 * Converts pixel sizes to density-independent pixels using the density of the default display's
 * real metrics, which are read through reflection. It falls back to the system Resources density
 * when there is no context or the reflective call fails.
 */
package app.bootstrap;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.util.Utils2;

public abstract class DisplayUtils {
    /** Pixels to density-independent pixels, rounded. */
    public static int px2dp(int px) {
        // Adding 0.5 before the int cast rounds to nearest for positive input: at density 3.0, 302
        // px gives 100.67 + 0.5 = 101.17, so 101.
        return (int) (px / densityOrSystem() + 0.5f);
    }

    private static float densityOrSystem() {
        final float density = getDensity();
        return density > 0 ? density : Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getDensity() {
        final DisplayMetrics realMetrics = getRealMetrics();
        if (realMetrics == null) {
            // -1 marks that no density was found; densityOrSystem replaces any non-positive value
            // with the system density.
            return -1.0f;
        }
        return realMetrics.density;
    }

    private static DisplayMetrics getRealMetrics() {
        if (Utils2.getContext() == null) {
            return null;
        }
        final Display defaultDisplay = ((WindowManager)Utils2.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Object[] args = { null };
        args[0] = new DisplayMetrics();
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(defaultDisplay, args);
            return (DisplayMetrics)args[0];
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static int pxToDp(final float px) {
        return (int)(px / densityOrSystem() + 0.5f);
    }
}
