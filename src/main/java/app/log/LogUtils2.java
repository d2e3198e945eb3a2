/*
 * Static logging facade that forwards to a Logger2, by default one that writes to
 * android.util.Log. debug and info are dropped unless debugEnabled is true, in which case they
 * return 0 without calling the delegate. error, warning and errorWithThrowable always forward.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public abstract class LogUtils2 {
    private static Logger2 delegate = new LogUtils2.AndroidLogger();
    /**
     * Public and mutable, so callers can override the build-type default after class
     * initialization.
     */
    public static boolean debugEnabled;

    public LogUtils2() {
    }

    public static int debug(String tag, String message) {
        return debugEnabled ? delegate.debug(tag, message) : 0;
    }

    public static int error(String tag, String message) {
        return delegate.error(tag, message);
    }

    public static int errorWithThrowable(String tag, String message, Throwable throwable) {
        return delegate.errorWithThrowable(tag, message, throwable);
    }

    public static int info(String tag, String message) {
        return debugEnabled ? delegate.info(tag, message) : 0;
    }

    public static int filterLevel(int logLevel) {
        return delegate.filterLevel(logLevel);
    }

    public static int warning(String tag, String message) {
        return delegate.warning(tag, message);
    }

    static {
        // True on any build whose Build.TYPE is not "user", for example "userdebug" or "eng".
        debugEnabled = !"user".equals(Build.TYPE);
    }

    static class AndroidLogger implements Logger2 {
        AndroidLogger() {
        }

        public int error(String tag, String message) {
            return Log.e(tag, message);
        }

        public int errorWithThrowable(String tag, String message, Throwable throwable) {
            return Log.e(tag, message, throwable);
        }

        public int debug(String tag, String message) {
            return Log.d(tag, message);
        }

        public int warning(String tag, String message) {
            return Log.w(tag, message);
        }

        /**
         * Always 0 for this logger, whatever level is passed.
         */
        public int filterLevel(int logLevel) {
            return 0;
        }

        public int info(String tag, String message) {
            return Log.i(tag, message);
        }
    }
}
