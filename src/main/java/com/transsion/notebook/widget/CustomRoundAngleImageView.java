/*
 * Draws an image clipped to a rounded rectangle. The rectangle is inset by a padding resource, and
 * each corner can have its own radius, falling back to a shared radius. onLayout records the view
 * bounds and size, and onDraw converts the bounds into a local clip path. setImageBitmap defers a
 * bitmap until the view has a nonzero measured size, and onLayout then applies the pending bitmap.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.onegravity.rteditor.utils.Helper;

import app.resources2.DimenIds;
import app.resources2.StyleableIds;

public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Fallback used for any corner whose own attribute is missing or 0.
     */
    private int radius;
    private int defaultRadius = 0;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftTopRadius;
    private int leftBottomRadius;
    private final Matrix imageMatrix = new Matrix();
    private final RectF unusedRectF = new RectF();
    private final RectF unusedRectF2 = new RectF();
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();
    private Context context;
    /**
     * Inset on every side of the clip rectangle, read from a dimension resource.
     */
    private int padding = 0;
    private Matrix clipMatrix = new Matrix();
    float viewWidth;
    float viewHeight;
    /**
     * Holds a bitmap set before layout, until onLayout can apply it.
     */
    private Bitmap pendingBitmap;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * Each corner that reads as 0, whether missing or explicitly 0, takes the shared radius. For
     * example, radius 8px with left_top unset gives left_top 8px, while left_top 12px stays 12px.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.Custom_Round_Image_View);
        radius = ta.getDimensionPixelOffset(StyleableIds.Custom_Round_Image_View_radius, defaultRadius);
        leftTopRadius = ta.getDimensionPixelOffset(StyleableIds.Custom_Round_Image_View_left_top_radius, defaultRadius);
        rightTopRadius = ta.getDimensionPixelOffset(StyleableIds.Custom_Round_Image_View_right_top_radius, defaultRadius);
        rightBottomRadius = ta.getDimensionPixelOffset(StyleableIds.Custom_Round_Image_View_right_bottom_radius, defaultRadius);
        leftBottomRadius = ta.getDimensionPixelOffset(StyleableIds.Custom_Round_Image_View_left_bottom_radius, defaultRadius);
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        ta.recycle();
        padding = context.getResources().getDimensionPixelSize(DimenIds.round_image_padding);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The clip rectangle comes from onLayout in parent coordinates and is shifted so its
        // corner lands at (padding, padding). For example, bounds 100,50,300,250 with padding 4
        // become 104,54,296,246 in onLayout and then 4,4,196,196 here. On later draws the shift is
        // 0, so the result stays stable.
        clipMatrix.reset();
        clipMatrix.postTranslate(-clipRect.left + padding, -clipRect.top + padding);
        clipMatrix.mapRect(clipRect, clipRect);
        clipPath.reset();
        clipPath.addRoundRect(clipRect, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CCW);
        canvas.clipPath(clipPath);

        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
            // A missing or recycled bitmap skips image drawing entirely; the clip is still
            // applied.
            if (bm == null || bm.isRecycled()) return;
        }

        super.onDraw(canvas);
    }

    /**
     * Stores the padded bounds for onDraw and the measured size for setImageBitmap. A bitmap that
     * arrived before layout is applied once both sizes are positive.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        clipRect.set(left, top, right, bottom);
        clipRect.inset(padding, padding);

        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();

        if (viewWidth > 0 && viewHeight > 0 && pendingBitmap != null) {
            setImageBitmap(pendingBitmap);
            pendingBitmap = null;
        }
    }

    /**
     * While either measured size is 0, the bitmap is only stored and no image is shown. During
     * monkey runs, a bitmap without a color space is logged and not displayed.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (viewWidth == 0 || viewHeight == 0) {
            pendingBitmap = bm;
            return;
        }

        pendingBitmap = null;
        if (bm != null && Helper.isRunningByMonkey() && bm.getColorSpace() == null) {
            Log.e("CustomRoundAngleImageView", "getColorSpace is null");
        } else {
            super.setImageBitmap(bm);
        }
    }
}
