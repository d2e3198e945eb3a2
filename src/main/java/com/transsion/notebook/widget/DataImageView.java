/*
 * An image view that also carries a file path and a separate Bitmap reference, and can draw a
 * rectangular border over its image. The border paint is configured once at construction from the
 * default gray color and 5px width.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DataImageView extends AppCompatImageView {
    private String absolutePath;
    private Bitmap bitmap;
    /**
     * Read by onDraw on each draw. Changing it does not invalidate the view, so it shows on the
     * next redraw.
     */
    private boolean showBorder = false;
    private Paint borderPaint;
    private int borderColor = Color.GRAY;
    private int borderWidth = 5;
    private Rect clipBounds = new Rect();

    public DataImageView(Context context) {
        this(context, null);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * The border is drawn after the image, along the canvas clip bounds. The stroke is centered on
     * those edges, so about half its width falls outside and is clipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBorder) {
            canvas.getClipBounds(clipBounds);
            canvas.drawRect(clipBounds, borderPaint);
        }
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    /**
     * Only stores the reference; the displayed drawable is unchanged.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The paint was configured in initPaint, so this and setBorderWidth change only the values the
     * getters return, not the drawn border.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setShowBorder(boolean drawBorder) {
        showBorder = drawBorder;
    }
}
