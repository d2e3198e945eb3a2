/*
 * Copies a bitmap into a new ARGB_8888 bitmap of the same size, painted through a shader so that
 * only a rounded rectangle of it is drawn.
 */
package com.transsion.notebook.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** A copy of the bitmap with its corners rounded by radius pixels. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The round rect covers exactly the source's bounds, so CLAMP never has to extend the
        // source; pixels outside the corners stay transparent in the new bitmap.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
