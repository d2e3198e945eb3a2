package com.transsion.notebook.utils;

import java.util.Locale;

public final class RegionUtils {
    private RegionUtils() {
    }

    /** Country of the default locale, upper case, such as "NG". */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }
}
