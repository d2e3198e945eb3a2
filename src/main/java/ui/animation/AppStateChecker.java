package ui.animation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.transsion.widgetslib.util.DensityUtils2;

import java.util.Locale;

/** Layout direction and screen-state checks used by animations and layouts. */
public final class AppStateChecker {
    private AppStateChecker() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl() {
        return isRtl();
    }

    public static boolean isRtlLanguage() {
        return isRtl();
    }

    /** True on a phone-sized screen, where the landscape screens give way to the portrait ones. */
    public static boolean check(Context context) {
        return !DensityUtils2.isPad(context);
    }

    public static boolean isNavigationHidden(Context context) {
        return DensityUtils2.isNavigationBarHidden(context);
    }
}
