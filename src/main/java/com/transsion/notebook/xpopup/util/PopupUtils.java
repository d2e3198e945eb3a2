/*
 * Converts dp to pixels with the display density and rounds to the nearest pixel. For example, 200
 * dp at density 2.0 gives 400 px.
 */
package com.transsion.notebook.xpopup.util;

import android.content.Context;
import android.util.TypedValue;

/** Size helpers of the popup library. */
public final class PopupUtils {
    private PopupUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
