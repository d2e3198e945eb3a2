package com.transsion.notebook.utils;

/** Short log calls of the database and guide code, through LogUtils2. */
public final class LogUtils {
    private LogUtils() {
    }

    public static int d(String tag, String message) {
        return LogUtils2.debug(tag, message);
    }

    public static int log(String tag, String message) {
        return LogUtils2.info(tag, message);
    }
}
