/*
 * Clips its children to a rounded rectangle whose four corner radii come from XML attributes.
 * onSizeChanged rebuilds the clip path for the current size, and dispatchDraw applies it around
 * child drawing, so the path must be built before the first draw.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.resources2.StyleableIds;

public class CustomCornerViewGroup extends FrameLayout {

    public CustomCornerViewGroup(Context context) {
        super(context);
    }

    /**
     * Reads the four radii, each defaulting to 0 (a square corner). The one-argument constructor
     * reads no attributes, so all corners stay square. The field initializers below run before
     * this body, so they do not overwrite the values read here.
     */
    public CustomCornerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.CornerView);
        try {
            leftTopRadius = ta.getDimension(StyleableIds.CornerView_left_top_radius_value, 0);
            leftBottomRadius = ta.getDimension(StyleableIds.CornerView_left_bottom_radius_value, 0);
            rightTopRadius = ta.getDimension(StyleableIds.CornerView_right_top_radius_value, 0);
            rightBottomRadius = ta.getDimension(StyleableIds.CornerView_right_bottom_radius_value, 0);
        } finally {
            ta.recycle();
        }
    }

    private Path clipPath = new Path();
    private float leftTopRadius = 0f;
    private float leftBottomRadius = 0f;
    private float rightTopRadius = 0f;
    private float rightBottomRadius = 0f;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring the canvas limits the clip to child drawing, leaving the parent's
        // later drawing unclipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectF = new RectF();
        clipPath.reset();
        rectF.set(0, 0, w, h);
        // Radii order: top-left, top-right, bottom-right, bottom-left
        clipPath.addRoundRect(rectF, new float[]{
                leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius
        }, Path.Direction.CW);

        clipPath.close();
    }
}
