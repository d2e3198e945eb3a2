/*
 * Paints a filled circle centred in its bounds: a sweep gradient that cycles through seven colour
 * stops, overlaid by a radial gradient that fades from opaque white at the centre to transparent
 * at the edge. Both shaders are rebuilt on each draw from the current bounds. Alpha and colour
 * filter are applied to both paints.
 */
package app.drawable3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;

public class RainbowRingDrawable extends BitmapDrawable {
    private final Paint sweepPaint;
    private final Paint radialPaint;

    public RainbowRingDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);

        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        // Centre and radius come from the bounds. For example, bounds of 200x100 at the origin give
        // a centre of (100, 50) and a radius of 50.
        float cx = getBounds().left + width * 0.5f;
        float cy = getBounds().top + height * 0.5f;
        // Using the shorter side keeps the circle inside the bounds; a zero width or height gives
        // a radius of 0, which RadialGradient rejects with IllegalArgumentException.
        float radius = Math.min(width, height) * 0.5f;

        int[] colors = {0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000};
        // The first and last stops carry the same colour, so the sweep meets itself at the start
        // angle without a visible seam.
        float[] positions = {0, 0.166f, 0.333f, 0.499f, 0.666f, 0.833f, 0.999f};
        SweepGradient sweepGradient = new SweepGradient(cx, cy, colors, positions);
        sweepPaint.setShader(sweepGradient);

        RadialGradient radialGradient = new RadialGradient(cx, cy, radius,
                0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        radialPaint.setShader(radialGradient);

        canvas.drawCircle(cx, cy, radius, sweepPaint);
        canvas.drawCircle(cx, cy, radius, radialPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        sweepPaint.setAlpha(alpha);
        radialPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        sweepPaint.setColorFilter(cf);
        radialPaint.setColorFilter(cf);
    }
}
