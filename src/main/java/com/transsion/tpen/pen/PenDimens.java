/*
 * Exposes two fixed sizes of 12 dp and 10 dp, converted once to pixels through DrawUtils when the
 * class loads.
 */
package com.transsion.tpen.pen;

import com.transsion.tpen.DrawUtils;

public abstract class PenDimens {

    private static final float largeSize = DrawUtils.INSTANCE.dpToPx(12f);

    private static final float smallSize = DrawUtils.INSTANCE.dpToPx(10f);

    public static final float getLargeSize() {
        return largeSize;
    }

    public static final float getSmallSize() {
        return smallSize;
    }
}
