/*
 * Caches per-process flags in static Boolean fields, where null means not yet read. The bubble and
 * canvas guide flags read their preference once, with a default of true. The setters let callers
 * replace a cached value, or clear it with null so that the next call reads the preference again.
 */
package feature.flags;

import android.app.ActivityManager;

import com.transsion.notebook.utils.PreferenceUtils;

public abstract class RuntimeFlags {
    private static Boolean monkeyCache = null;
    private static Boolean bubbleCache = null;
    private static Boolean canvasGuideCache = null;

    public static boolean isUserMonkey() {
        try {
            if (monkeyCache != null) {
                // A cached true is checked again on each call, while a cached false is returned
                // without asking again.
                if (monkeyCache) {
                    monkeyCache = ActivityManager.isUserAMonkey();
                }
                return monkeyCache;
            }
            monkeyCache = ActivityManager.isUserAMonkey();
        } catch (Exception ignored) {
        }
        return monkeyCache;
    }

    public static boolean isBubbleEnabled() {
        if (bubbleCache != null) {
            return bubbleCache;
        }
        // Boolean.TRUE.equals maps a null result to false.
        bubbleCache = Boolean.TRUE.equals(PreferenceUtils.getBoolean2("show_bubble_key", true));
        return bubbleCache;
    }

    public static boolean isCanvasGuideEnabled() {
        if (canvasGuideCache != null) {
            return canvasGuideCache;
        }
        canvasGuideCache = Boolean.TRUE.equals(PreferenceUtils.getBoolean2("canvas_guide_key", true));
        return canvasGuideCache;
    }

    public static void setBubbleCache(Boolean cache) {
        bubbleCache = cache;
    }

    public static void setCanvasGuideCache(Boolean cache) {
        canvasGuideCache = cache;
    }
}
