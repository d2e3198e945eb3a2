package com.transsion.notebook.utils;

public final class InputTextUtils {
    private InputTextUtils() {
    }

    /** Null, empty, or only white space. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
