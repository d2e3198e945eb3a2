/*
 * A generic ternary; the caller evaluates both values before the choice.
 */
package com.transsion.notebook.utils;

public final class ChoiceUtils {
    private ChoiceUtils() {
    }

    public static <T> T select(boolean condition, T whenTrue, T whenFalse) {
        return condition ? whenTrue : whenFalse;
    }
}
