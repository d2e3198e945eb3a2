package com.transsion.notebook.utils;

/**
 * The app's log calls under their short names; each goes through app.log.LogUtils2, so its
 * debug switch and delegate hold for them too.
 */
public abstract class LogUtils2 extends app.log.LogUtils2 {
    public static int debug(String tag, String message) {
        return app.log.LogUtils2.debug(tag, message);
    }

    public static int info(String tag, String message) {
        return app.log.LogUtils2.info(tag, message);
    }

    public static int error(String tag, String message) {
        return app.log.LogUtils2.error(tag, message);
    }

    public static int warning(String tag, String message) {
        return app.log.LogUtils2.warning(tag, message);
    }

    public static int d(String tag, String message) {
        return debug(tag, message);
    }

    public static int i(String tag, String message) {
        return info(tag, message);
    }

    public static int e(String tag, String message) {
        return error(tag, message);
    }

    public static int warn(String tag, String message) {
        return warning(tag, message);
    }

    public static int log(String tag, String message) {
        return info(tag, message);
    }

    public static int logError(String tag, String message) {
        return error(tag, message);
    }

    /** Logs under the tag's string form. */
    public static int logString(Object tag, String message) {
        return info(String.valueOf(tag), message);
    }
}
