package com.transsion.widgetslib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.text.BidiFormatter;
import androidx.core.view.WindowCompat;

import java.util.Locale;

import android.os.SystemProperties;

/**
 * Screen, theme and density helpers of the OS widget library, written from the calls the app
 * makes. The OS flavour (hios, xos, itel) is the ro.tranos.type system property.
 */
public final class DensityUtils2 {
    /** OS flavours in the order the themed calls take their arguments: hios, xos, itel. */
    public static final String[] OS_TYPES = {"hios", "xos", "itel"};
    public static final boolean IS_HIOS = OS_TYPES[0].equals(getOsType());
    public static boolean VIBRATE_SUPPORTED = true;
    public static boolean VIBRATE_ENABLED = true;
    public static boolean isOverScrollDisabled = false;

    private DensityUtils2() {
    }

    /** The ro.tranos.type system property; any value but xos or itel counts as hios. */
    public static String getOsType() {
        String type = SystemProperties.get("ro.tranos.type", "");
        if (OS_TYPES[1].equalsIgnoreCase(type)) {
            return OS_TYPES[1];
        }
        if (OS_TYPES[2].equalsIgnoreCase(type)) {
            return OS_TYPES[2];
        }
        return OS_TYPES[0];
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dpToPixelInt(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /** Colour of the theme attribute, or of the colour resource when the theme lacks it. */
    public static int getAttrColor(Context context, int attr, int defaultColorRes) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
            if (value.resourceId != 0) {
                return context.getColor(value.resourceId);
            }
        }
        return defaultColorRes == 0 ? Color.TRANSPARENT : context.getColor(defaultColorRes);
    }

    /** Pixel size of the theme attribute, or the given default. */
    public static int getAttrDimension(int attr, int defaultValue, Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDimensionPixelSize(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getNavigationBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    public static boolean isDarkTheme(Context context) {
        return isNightMode(context);
    }

    /** OLED devices draw dark surfaces pure black; none is known here. */
    public static boolean isOledMode() {
        return false;
    }

    private static float smallestWidthDp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    public static boolean isPad(Context context) {
        return smallestWidthDp(context) >= 600;
    }

    public static boolean isPad(Window window) {
        return window != null && isPad(window.getContext());
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    public static boolean isTabletLayout(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    public static boolean isLargeScreen(Context context) {
        return isPad(context) || isInnerScreen(context);
    }

    public static boolean isCompactScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 600;
    }

    public static boolean isSmallHeight(Context context) {
        return context.getResources().getConfiguration().screenHeightDp < 480;
    }

    /** The unfolded inner screen of a foldable: a phone whose window is nearly square. */
    public static boolean isInnerScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return isXFoldableDevice(context) && shortSide > 0 && longSide < shortSide * 1.4f;
    }

    public static boolean isXFoldableDevice(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isMultiWindowMode(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    public static boolean isSplitScreen(Context context) {
        return isMultiWindowMode(context) && !((Activity) context).isInPictureInPictureMode();
    }

    public static boolean isFullScreen(Context context) {
        if (context instanceof Activity) {
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        }
        return false;
    }

    /** 2 is NAV_BAR_MODE_GESTURAL of Settings.Secure "navigation_mode". */
    public static boolean isGestureNavigation(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    public static boolean isNavigationBarHidden(Context context) {
        return getNavigationBarHeight(context.getResources()) == 0;
    }

    public static boolean isNavigationBarShowing(Window window) {
        if (window == null) {
            return false;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets != null && insets.isVisible(WindowInsets.Type.navigationBars());
    }

    /** Drops the narrow and no-break spaces that date formats put in, so text wraps plainly. */
    public static String normalizeText(String text) {
        return text == null ? null : text.replace('\u202F', ' ').replace('\u00A0', ' ');
    }

    /** Wraps the text in direction marks so it reads right in either layout direction. */
    public static String wrapText(String text) {
        return text == null ? null : BidiFormatter.getInstance().unicodeWrap(text);
    }

    public static int selectTheme(int hiosTheme, int xosTheme, int itelTheme) {
        String os = getOsType();
        return OS_TYPES[1].equals(os) ? xosTheme : OS_TYPES[2].equals(os) ? itelTheme : hiosTheme;
    }

    public static int selectOsTheme(int hiosTheme, int xosTheme, int itelTheme) {
        return selectTheme(hiosTheme, xosTheme, itelTheme);
    }

    public static int selectOsStyle(int hiosStyle, int xosStyle, int itelStyle) {
        return selectTheme(hiosStyle, xosStyle, itelStyle);
    }

    /** Sets the theme of the device's OS flavour; with edgeToEdge the content draws behind the bars. */
    public static void applyTheme(Activity activity, int hiosTheme, int xosTheme, int itelTheme, boolean edgeToEdge) {
        activity.setTheme(selectTheme(hiosTheme, xosTheme, itelTheme));
        if (edgeToEdge) {
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        }
    }

    public static void applyOsTheme(Activity activity, int hiosTheme, int xosTheme, int itelTheme, boolean edgeToEdge) {
        applyTheme(activity, hiosTheme, xosTheme, itelTheme, edgeToEdge);
    }

    /**
     * Transparent system bars whose icons follow the theme (dark icons on a light theme).
     * The theme argument and mode are the OS library's; the plain bars ignore them.
     */
    public static void applyWindowStyle(Activity activity, boolean transparentBars, int theme, int mode) {
        Window window = activity.getWindow();
        if (transparentBars) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setSystemBarLight(activity, !isNightMode(activity));
    }

    public static void applyActivityStyle(Activity activity, boolean transparentBars, int theme, int mode) {
        applyWindowStyle(activity, transparentBars, theme, mode);
    }

    public static void setupWindowStyle(Activity activity, boolean transparentBars, int theme, int mode) {
        applyWindowStyle(activity, transparentBars, theme, mode);
    }

    /** Dark bar icons when light is true. */
    public static void setSystemBarLight(Activity activity, boolean light) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(light);
    }

    /** Bar style of a sheet-like activity; fullScreen false keeps the window within the bars. */
    public static void applyDensity(Activity activity, boolean fullScreen) {
        adjustWindow(activity, fullScreen);
    }

    public static void adjustWindow(Activity activity, boolean fullScreen) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), !fullScreen);
        setSystemBarLight(activity, !isNightMode(activity));
    }

    public static void configureWindow(Activity activity, boolean fullScreen) {
        adjustWindow(activity, fullScreen);
    }
}
