/*
 * Keeps the application Context for static access after a one-time init, which also calls
 * AdvertisingIdCache.getAdvertisingId and PreferenceHelper.init. getContext throws until a context
 * is stored.
 */
package app.util;

import android.content.Context;

import app.adid.AdvertisingIdCache;

import app.bootstrap.PreferenceHelper;

public abstract class Utils2 {

    private static boolean initialized;
    private static Context context;

    public static Context getContext() {
        if (context == null)
            throw new NullPointerException("u should init first");
        return context;
    }

    public static void init(Context context) {
        // Only the first call takes effect; initialized is set last, so it stays false if either
        // later call throws.
        if (Utils2.context != null) return;
        Utils2.context = context.getApplicationContext();
        AdvertisingIdCache.getAdvertisingId();
        PreferenceHelper.init(getContext());
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
