package com.transsion.notebook.utils;

import java.lang.reflect.Method;

/** Reads an Android system property (android.os.SystemProperties is hidden, so by reflection). */
public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    /** The property's value, or defaultValue when it is unset or cannot be read. */
    public static String get(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }
}
