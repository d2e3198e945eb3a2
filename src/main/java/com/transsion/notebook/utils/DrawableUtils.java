/*
 * Gets a bitmap for any drawable: a bitmap drawable's own bitmap is returned as it is, and any
 * other drawable is rendered into a new ARGB_8888 bitmap.
 */
package com.transsion.notebook.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** The drawable drawn at its intrinsic size (1x1 when it has none). */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Callers receive the same bitmap the drawable holds.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour and shape drawables report -1 as their intrinsic size; the floor of 1 keeps
        // createBitmap from throwing on a zero or negative size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // These bounds stay set on the drawable after the call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
