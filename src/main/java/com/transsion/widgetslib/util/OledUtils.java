/*
 * Forwards to DensityUtils2.isOledMode, which returns false.
 */
package com.transsion.widgetslib.util;

public final class OledUtils {
    private OledUtils() {
    }

    public static boolean isOledMode() {
        return DensityUtils2.isOledMode();
    }
}
