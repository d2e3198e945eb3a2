package com.transsion.notebook.utils;

import android.content.res.Resources;

public final class PluralUtils {
    private PluralUtils() {
    }

    /** The one-item string for a count of 1, else the other string, each formatted with the count. */
    public static String getQuantityText(Resources resources, int oneRes, int otherRes, Integer count) {
        return resources.getString(count != null && count == 1 ? oneRes : otherRes, count);
    }
}
