package app.context;

import android.content.Context;

import app.log.LogUtils2;
import app.startup.AppStartup;

/**
 * Holds the application context process-wide. getContext() returns null until init() has run.
 */
public class AppContext {

    private static Context sApplicationContext;

    private static AppContext sInstance;

    private AppContext() {
    }

    public static Context getContext() {
        return sApplicationContext;
    }

    public static AppContext getInstance() {
        if (sInstance == null) {
            sInstance = new AppContext();
        }
        return sInstance;
    }

    public void init(Context context) {
        // Keeps only the application context, so an Activity passed in is never held by the static
        // field.
        sApplicationContext = context.getApplicationContext();

        AppStartup.init(sApplicationContext);
        LogUtils2.filterLevel(0);
    }
}
