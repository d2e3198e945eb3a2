package com.transsion.notebook.utils;

/** Short log calls of the sync and widget code, through LogUtils2. */
public final class Logger2 {
    private Logger2() {
    }

    public static int log(String tag, String message) {
        return LogUtils2.info(tag, message);
    }

    public static int d(String tag, String message) {
        return LogUtils2.debug(tag, message);
    }

    public static int e(String tag, String message) {
        return LogUtils2.error(tag, message);
    }
}
