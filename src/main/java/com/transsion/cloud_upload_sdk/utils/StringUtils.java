/*
 * Helpers that treat null as empty instead of throwing.
 */
package com.transsion.cloud_upload_sdk.utils;

/** String helpers of the upload module that take null. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String toNonnullString(Object o) {
        return o == null ? "" : o.toString();
    }

    public static boolean isBlank(String s) {
        // Strings of only whitespace count as blank too.
        return s == null || s.trim().isEmpty();
    }

    public static boolean endsWith(String s, String suffix) {
        // False when either argument is null.
        return s != null && suffix != null && s.endsWith(suffix);
    }
}
