package anim.util;

import android.util.Log;

/** Error log of the animation helpers. */
public final class Logger {
    private Logger() {
    }

    public static int e(String tag, String message, Throwable throwable) {
        return Log.e(tag, message, throwable);
    }
}
