/*
 * Draws a stop icon centred in the view with expanding, fading filled circles behind it. Each
 * ripple records its creation time; on every draw its radius grows from initialRadius toward
 * maxRadius over duration milliseconds through the interpolator, its alpha falls as the radius
 * grows, and ripples older than duration are dropped. addRipple adds at most one ripple per speed
 * milliseconds, and onDraw reschedules itself every 500 ms while any ripple remains.
 */
package com.transsion.notebook.widget.record;

import interpolator.CurveInterpolator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.transsion.notebook.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resources2.StyleableIds;
import app.resources2.DrawableRes;

public class WaveView extends View {
    /**
     * Time of the last added ripple, compared with speed to throttle addRipple.
     */
    private long lastRippleTime;
    private long duration = 6000;
    private Bitmap stopIcon;
    int iconHalfSize;

    private float initialRadius = 30;
    private float maxRadius = 90;
    /**
     * Milliseconds: both the minimum gap between ripples and the ticker's repeat delay.
     */
    private int speed = 400;

    private boolean running;

    private Paint wavePaint, iconPaint;
    int color;

    private float sizeRatio = 1f;
    private boolean maxRadiusFixed = true;

    private List<WaveCircle> ripples = new ArrayList<>();

    private Interpolator interpolator = new LinearInterpolator();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The field defaults are overwritten here with 20 dp and 50 dp converted to pixels.
        initialRadius = ScreenUtils.dpToPixel(context, 20.0F);
        maxRadius = ScreenUtils.dpToPixel(context, 50.0F);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ThemColor, 0, 0);
        // Reads the accent colour from the ThemColor attributes, falling back to grey; it must be
        // read before initPaints, which copies it into both paints.
        color = typedArray.getColor(StyleableIds.ThemColor_transsion_colorAccent, Color.parseColor("#9B9B9B"));
        typedArray.recycle();
        initPaints(context);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        // Opaque drawables get RGB_565, which has no alpha channel; others keep alpha with
        // ARGB_8888. The intrinsic width and height must be positive, as createBitmap rejects zero
        // or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        drawable.draw(canvas);

        return bitmap;

    }

    private void initPaints(Context context) {
        // Replaces the linear default, so ripple growth and fading both follow this curve.
        interpolator = new CurveInterpolator();
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(color);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setColor(color);
        stopIcon = drawableToBitmap(context.getDrawable(DrawableRes.ic_stop_record));
        if (stopIcon != null) {
            // Only the width is halved and the same offset is used on both axes, so the icon is
            // centred exactly only when it is square.
            iconHalfSize = stopIcon.getWidth() / 2;
        }
    }

    private void addRipple() {
        long now = System.currentTimeMillis();
        // Example: with speed 400, a call 300 ms after the last ripple returns without adding one.
        if (now - lastRippleTime < speed) {
            return;
        }
        WaveCircle waveCircle = new WaveCircle();
        ripples.add(waveCircle);
        invalidate();
        lastRippleTime = now;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        Iterator<WaveCircle> iterator = ripples.iterator();
        while (iterator.hasNext()) {
            WaveCircle waveCircle = iterator.next();
            float radius = waveCircle.getRadius();

            // Expired ripples are removed through the iterator, which avoids a
            // ConcurrentModificationException during the loop.
            if (System.currentTimeMillis() - waveCircle.startTime < duration) {
                wavePaint.setAlpha(waveCircle.getAlpha());
                canvas.drawCircle(centerX, centerY, radius, wavePaint);
            } else {
                iterator.remove();
            }
        }
        if (stopIcon != null) {
            canvas.drawBitmap(stopIcon, centerX - iconHalfSize, centerY - iconHalfSize, iconPaint);
        }
        if (ripples.size() > 0) {
            // Redraws continue only while ripples exist; once the last one expires, drawing stops
            // until a new ripple invalidates the view.
            postInvalidateDelayed(500);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusFixed) {
            // Example: a 300 by 200 view with sizeRatio 1 gets maxRadius 100.
            maxRadius = Math.min(w, h) * sizeRatio / 2.0f;
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addRipple();
                postDelayed(ticker, speed);
            }
        }
    };

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setMaxRadius(float radius) {
        maxRadius = radius;
        maxRadiusFixed = true;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    private class WaveCircle {
        private long startTime;

        WaveCircle() {
            startTime = System.currentTimeMillis();
        }

        int getAlpha() {
            // Alpha is derived from the radius, so the interpolator is applied twice. Example: if
            // it returns 0.5 here, alpha is (int) 127.5 = 127. The radius range must be non-zero
            // for this ratio to be finite.
            float percent = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            return (int) (255 - interpolator.getInterpolation(percent) * 255);
        }

        float getRadius() {
            // Elapsed time over duration; onDraw drops a ripple before this passes 1. Example:
            // 3000 ms into 6000 gives 0.5, and with a radius range of 20 to 50 px an interpolated
            // 0.5 gives 35 px.
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }
    }
}
