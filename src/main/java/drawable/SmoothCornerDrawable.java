package drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A filled rectangle with smooth ("squircle") corners: each corner's curve starts
 * radius * (1 + smoothness) from the corner and bends in along a cubic curve, so it meets the
 * straight edges without the kink of a circular arc. Smoothness 0 draws plain round corners.
 */
public class SmoothCornerDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float radius;
    private final float smoothness;

    public SmoothCornerDrawable(Context context, RectF rect, int fillColor, float radius, float smoothness) {
        paint.setColor(fillColor);
        this.radius = radius;
        this.smoothness = smoothness;
        buildPath(rect.left, rect.top, rect.right, rect.bottom);
    }

    /** Redraws the shape for a new size (a view's onSizeChanged), keeping radius and smoothness. */
    public void updateBounds(float left, float top, int right, int bottom) {
        buildPath(left, top, right, bottom);
        invalidateSelf();
    }

    /** Fills the shape with a new color (a view's setFillColor), keeping its path. */
    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidateSelf();
    }

    private void buildPath(float left, float top, float right, float bottom) {
        float w = right - left;
        float h = bottom - top;
        float r = Math.min(radius, Math.min(w, h) / 2f);
        float reach = Math.min(r * (1f + smoothness), Math.min(w, h) / 2f);
        path.reset();
        path.moveTo(left + reach, top);
        path.lineTo(right - reach, top);
        path.cubicTo(right - reach + r * 0.55f, top, right, top + reach - r * 0.55f, right, top + reach);
        path.lineTo(right, bottom - reach);
        path.cubicTo(right, bottom - reach + r * 0.55f, right - reach + r * 0.55f, bottom, right - reach, bottom);
        path.lineTo(left + reach, bottom);
        path.cubicTo(left + reach - r * 0.55f, bottom, left, bottom - reach + r * 0.55f, left, bottom - reach);
        path.lineTo(left, top + reach);
        path.cubicTo(left, top + reach - r * 0.55f, left + reach - r * 0.55f, top, left + reach, top);
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
