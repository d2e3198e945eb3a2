/*
 * Window and screen helpers for activities: toggle the light status bar flag, and read the
 * navigation bar, status bar and screen heights in pixels. hasNavigationBar builds on the height
 * helpers. It compares the status bar plus the app display height with the real screen height, and
 * if the bar takes no room it falls back to the navigation interaction mode config.
 */
package com.transsion.notebook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import app.log.ResourceLookup;

public abstract class WindowUtils {

    private static void setLightStatusBarFlags(Window window, boolean enableLightStatusBar) {
        WindowUtils.applyLightStatusBarFlag(window, enableLightStatusBar);
    }

    //设置或清除状态栏亮色标志，对应状态栏字体的暗色、亮色
    private static void applyLightStatusBarFlag(Window window, boolean enableLightStatusBar) {
        // The flags are read, changed and written back, so other system UI flags stay as they are.
        // Only 0x2000 is set or cleared.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();

        if (enableLightStatusBar) {
            systemUiVisibility |= 0x2000; // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility &= ~0x2000; // ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static int getNavigationBarHeight(final Context context){
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimension, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen","android");
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int getScreenHeight(final Context context) {
        if (context != null){
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        return 0;
    }

    //真实的屏幕高度是包含虚拟按键的
    public static int getRealScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // If the window service is missing, this falls back to the app display height, which can
        // be smaller than the real height.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null){
            return getScreenHeight(context);
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeightId = ResourceLookup.DimenLookup.getDimenId("status_bar_height");
        return context.getResources().getDimensionPixelSize(statusBarHeightId);
    }

    /**
     * 判断是否存在NavigationBar
     */
    public static boolean hasNavigationBar(Context context) {
        // Example: a status bar of 80 plus an app height of 2200 gives 2280. That is below a real
        // height of 2400, so something else, taken to be a navigation bar, fills the gap.
        int realHeight = getStatusBarHeight(context) + WindowUtils.getScreenHeight(context);
        int screenHeight = WindowUtils.getRealScreenHeight(context);
        if (realHeight < screenHeight){
            return true;
        }

        //导航栏交互模式为0时也视为存在NavigationBar
        int navgationSlot = 0;
        try {
            navgationSlot = context.getResources().getInteger( ResourceIdCache.getInstance().getIntegerResId("config_navBarInteractionMode"));
        }catch (Exception e){
            Log.e("hasNavigationBar", "error: " + e);
            // A failed lookup means no navigation bar.
            return false;
        }
        return navgationSlot == 0;
    }

    public static void setLightStatusBar(Activity activity) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // get() is called right away while the caller still holds the activity. A null activity
        // throws NullPointerException here.
        setLightStatusBarFlags(activityWeakReference.get().getWindow(), true);
    }

    public static void clearLightStatusBar(Activity activity) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        setLightStatusBarFlags(activityWeakReference.get().getWindow(), false);
    }
}
