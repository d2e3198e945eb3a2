/*
 * Pen settings bubble that edits a PaintBean: five stroke-width thumbnails pick the width and a
 * seek bar sets the opacity. initViews wires the thumbnails and seek bar. setPaintBean mirrors the
 * bean's width index and alpha into them, and user taps or drags write back into the same
 * inherited paintBean. setCurrentPen swaps the thumbnail images for a pen type, choosing light or
 * dark sets. measureAnchor both positions and shows the window.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.ViewUtils;
import com.transsion.tpen.data.bean.PaintBean;
import com.transsion.widgetslib.util.DensityUtils2;

import androidx.appcompat.content.res.AppCompatResources;


import app.resources2.ArrayIds;
import app.resources2.ColorRes;
import app.resources2.DrawableRes;
import app.resources2.IntegerIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PenPopupWindow extends BubblePopupWindow implements View.OnClickListener {
    /**
     * Thumbnail view ids in list order; a view's position in strokeViews is its width index and
     * its index into each five-entry drawable array below.
     */
    private static final int[] strokeViewIds = new int[]{ViewIds.strokes0, ViewIds.strokes1, ViewIds.strokes2, ViewIds.strokes3, ViewIds.strokes4};
    /**
     * Width arrays indexed through getStrokeWidth's type mapping: types 10, 0, 1, 3, 11, 12 and 13
     * use slots 0 to 6 in that order.
     */
    private static final int[] strokeWidthRes = new int[]{ArrayIds.ballpoint_pen_width, ArrayIds.steel_pen_width, ArrayIds.pencil_width, ArrayIds.mark_pen_width, ArrayIds.steel_pen_width, ArrayIds.pencil_width, ArrayIds.mark_pen_width};
    private static final int[] markerLightRes = new int[]{DrawableRes.marker_strokes0_light, DrawableRes.marker_strokes1_light, DrawableRes.marker_strokes2_light, DrawableRes.marker_strokes3_light, DrawableRes.marker_strokes4_light};
    private static final int[] penLightRes = new int[]{DrawableRes.pen_strokes0_light, DrawableRes.pen_strokes1_light, DrawableRes.pen_strokes2_light, DrawableRes.pen_strokes3_light, DrawableRes.pen_strokes4_light};
    private static final int[] pencilLightRes = new int[]{DrawableRes.pencil_strokes0_light, DrawableRes.pencil_strokes1_light, DrawableRes.pencil_strokes2_light, DrawableRes.pencil_strokes3_light, DrawableRes.pencil_strokes4_light};
    private static final int[] ballpointLightRes = new int[]{DrawableRes.ballpoint_pen_stroke0_light, DrawableRes.ballpoint_pen_stroke1_light, DrawableRes.ballpoint_pen_stroke2_light, DrawableRes.ballpoint_pen_stroke3_light, DrawableRes.ballpoint_pen_stroke4_light};
    private static final int[] markerDarkRes = new int[]{DrawableRes.marker_strokes0_dark, DrawableRes.marker_strokes1_dark, DrawableRes.marker_strokes2_dark, DrawableRes.marker_strokes3_dark, DrawableRes.marker_strokes4_dark};
    private static final int[] penDarkRes = new int[]{DrawableRes.pen_strokes0_dark, DrawableRes.pen_strokes1_dark, DrawableRes.pen_strokes2_dark, DrawableRes.pen_strokes3_dark, DrawableRes.pen_strokes4_dark};
    private static final int[] pencilDarkRes = new int[]{DrawableRes.pencil_strokes0_dark, DrawableRes.pencil_strokes1_dark, DrawableRes.pencil_strokes2_dark, DrawableRes.pencil_strokes3_dark, DrawableRes.pencil_strokes4_dark};
    private static final int[] ballpointDarkRes = new int[]{DrawableRes.ballpoint_pen_stroke0_dark, DrawableRes.ballpoint_pen_stroke1_dark, DrawableRes.ballpoint_pen_stroke2_dark, DrawableRes.ballpoint_pen_stroke3_dark, DrawableRes.ballpoint_pen_stroke4_dark};
    /**
     * Raw maps from pen type (boxed int) to a five-drawable thumbnail array; filled by
     * initStrokeMaps and read by setCurrentPen.
     */
    private final HashMap lightStrokeMap = new HashMap();
    private final HashMap darkStrokeMap = new HashMap();
    private View contentView;
    private LinearLayout strokesParentLayout;
    /**
     * Set true by a user drag of the seek bar and not cleared anywhere in this class.
     */
    private boolean alphaChanged;
    /**
     * Seek bar track built once by createProgressDrawable and only recoloured on later calls.
     */
    private LayerDrawable progressLayer;
    private android.widget.SeekBar seekBar;
    private ImageView selectedView;
    /**
     * Seek bar maximum, read from a resource in initViews, used to scale between progress and the
     * 0 to 255 alpha.
     */
    private int seekMax;
    private List strokeViews;
    private boolean isBubble;
    private boolean isLight;

    public PenPopupWindow(Context context, boolean isLight, boolean isBubble) {
        super(context, LayoutIds.pen_popup_window);
        this.isLight = isLight;
        this.isBubble = isBubble;
        setElevation((float) DensityUtils2.dpToPixelInt(context, 8));
        initStrokeMaps();
    }

    /**
     * Package-level accessors used by the anonymous seek bar listener in initViews.
     */
    static int getSeekMax(PenPopupWindow penPopupWindow) {
        return penPopupWindow.seekMax;
    }

    static void setAlphaChanged(PenPopupWindow penPopupWindow, boolean flag) {
        penPopupWindow.alphaChanged = flag;
    }

    /**
     * Keeps at most one thumbnail selected: the current one is tracked in selectedView and cleared
     * before another is chosen.
     */
    private void clearSelection() {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    /**
     * Builds the seek bar track as a left-to-right gradient from the window's background colour to
     * the pen colour, over an ic_seek_bg layer. The first call creates the LayerDrawable with a
     * 24dp, vertically centred gradient layer with 15dp corners. Later calls only reset the
     * gradient colours, so the same instance is returned each time.
     */
    private Drawable createProgressDrawable(int color) {
        int[] gradientColors;
        if (isBubble) {
            gradientColors = new int[]{context.getColor(ColorRes.bubble_bg_color), color};
        } else {
            gradientColors = new int[]{context.getColor(ColorRes.c_white), color};
        }
        if (progressLayer == null) {
            GradientDrawable gradient = new GradientDrawable();
            gradient.setShape(GradientDrawable.RECTANGLE);
            gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradient.setColors(gradientColors);
            gradient.setCornerRadius(ScreenUtils.dpToPixel(context, 15.0F));
            Drawable[] layers = new Drawable[]{gradient, ResourcesCompat.getDrawable(context.getResources(), DrawableRes.ic_seek_bg, null)};
            progressLayer = new LayerDrawable(layers);
            progressLayer.setLayerHeight(0, (int) ScreenUtils.dpToPixel(context, 24.0F));
            progressLayer.setLayerGravity(0, Gravity.CENTER_VERTICAL);
        } else {
            GradientDrawable gradient = (GradientDrawable) progressLayer.getDrawable(0);
            gradient.setColors(gradientColors);
        }
        return progressLayer;
    }

    /**
     * Reads the width for a pen type from the matching integer array resource at index. Example:
     * type 11 uses strokeWidthRes[4], steel_pen_width, and index 2 returns that array's third
     * entry. Any type outside the seven handled returns 0, and an index outside the array makes
     * the array access throw.
     */
    private float getStrokeWidth(int type, int index) {
        int width;
        if (type == 10) {
            width = context.getResources().getIntArray(strokeWidthRes[0])[index];
        } else if (type == 0) {
            width = context.getResources().getIntArray(strokeWidthRes[1])[index];
        } else if (type == 1) {
            width = context.getResources().getIntArray(strokeWidthRes[2])[index];
        } else if (type == 3) {
            width = context.getResources().getIntArray(strokeWidthRes[3])[index];
        } else if (type == 11) {
            width = context.getResources().getIntArray(strokeWidthRes[4])[index];
        } else if (type == 12) {
            width = context.getResources().getIntArray(strokeWidthRes[5])[index];
        } else {
            if (type != 13) {
                return 0.0F;
            }
            width = context.getResources().getIntArray(strokeWidthRes[6])[index];
        }
        return (float) width;
    }

    /**
     * Types 11, 12 and 13 reuse the images of types 0, 1 and 3, and getStrokeWidth reads the same
     * width arrays for them too.
     */
    private void initStrokeMaps() {
        lightStrokeMap.put(10, ballpointLightRes);
        lightStrokeMap.put(0, penLightRes);
        lightStrokeMap.put(1, pencilLightRes);
        lightStrokeMap.put(3, markerLightRes);
        lightStrokeMap.put(11, penLightRes);
        lightStrokeMap.put(12, pencilLightRes);
        lightStrokeMap.put(13, markerLightRes);
        darkStrokeMap.put(10, ballpointDarkRes);
        darkStrokeMap.put(0, penDarkRes);
        darkStrokeMap.put(1, pencilDarkRes);
        darkStrokeMap.put(3, markerDarkRes);
        darkStrokeMap.put(11, penDarkRes);
        darkStrokeMap.put(12, pencilDarkRes);
        darkStrokeMap.put(13, markerDarkRes);
    }

    private void selectStrokeView(ImageView view) {
        selectedView = view;
        view.setSelected(true);
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        this.contentView = contentView;
        // Views are appended in strokeViewIds order, which fixes their index for setPaintBean and
        // setCurrentPen.
        if (strokeViews == null) {
            strokeViews = new ArrayList();
        }
        // Read before any seek bar change can arrive, since the alpha conversion divides by it.
        seekMax = context.getResources().getInteger(IntegerIds.seek_bar_max_progress);
        for (int id : strokeViewIds) {
            ImageView view = contentView.findViewById(id);
            view.setOnClickListener(this);
            strokeViews.add(view);
        }
        strokesParentLayout = contentView.findViewById(ViewIds.strokes_parent_layout);
        seekBar = contentView.findViewById(ViewIds.seekBar);
        seekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                if (paintBean != null && fromUser) {
                    // Scales progress to a 0 to 255 alpha. Example with seekMax 100: progress 40
                    // gives round(2.55 * 40) = 102.
                    int alpha = Math.round(255.0f / (float) getSeekMax(PenPopupWindow.this) * (float) progress);
                    // Only user changes reach here. A setProgress call in setPaintBean leaves the
                    // pen and the changed flag alone.
                    setAlphaChanged(PenPopupWindow.this, true);
                    paintBean.setAlpha(alpha);
                    // Keeps the colour's alpha byte equal to the bean's alpha field.
                    paintBean.setColor(ColorUtils.setAlphaComponent(paintBean.getColor(), alpha));
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }
        });
    }

    @Override
    public void measureAnchor(View anchor, PaintBean paintBean) {
        super.measureAnchor(anchor, paintBean);
        setAnimationStyle(StyleIds.popup_bottom_anim_canvas);
        // Centres the popup over the anchor, keeps it at least 16dp from the start edge and places
        // it 9dp above the anchor. Example: anchor x 100, width 40, popup width 300 gives 100 + 20
        // - 150 = -30, raised to 16dp.
        int x = mAnchorX + anchor.getWidth() / 2 - mPopupWidth / 2;
        if (x < DensityUtils2.dpToPixelInt(context, 16)) {
            x = DensityUtils2.dpToPixelInt(context, 16);
        }
        int y = mAnchorY - DensityUtils2.dpToPixelInt(context, 9) - mPopupHeight;
        // Horizontal gravity becomes END in right-to-left layouts, so x is measured from that
        // edge.
        showAtLocation(anchor, (isRtl ? Gravity.END : Gravity.START) | Gravity.TOP, x, y);
    }

    @Override
    public void setPaintBean(PaintBean paintBean) {
        super.setPaintBean(paintBean);
        // The null check uses the argument, but the width index is read from this.paintBean, so
        // super.setPaintBean must have stored it.
        PaintBean bean = paintBean;
        if (bean != null) {
            clearSelection();
            // widthIndex picks the thumbnail by its strokeViews position; a value outside 0 to 4
            // throws.
            selectStrokeView((ImageView) strokeViews.get(this.paintBean.getWidthIndex()));
            // The track always ends in the fully opaque pen colour, whatever the current alpha.
            seekBar.setProgressDrawable(createProgressDrawable(ColorUtils.setAlphaComponent(paintBean.getColor(), 255)));
            // Inverse of the listener's conversion: alpha 102 with seekMax 100 gives progress 40.
            seekBar.setProgress(Math.round((float) seekMax * (((float) bean.getAlpha()) / 255.0f)));
        }
        // Background and thumb follow isBubble even when the bean is null.
        if (isBubble) {
            contentView.setBackgroundResource(DrawableRes.pen_popup_bg);
        } else {
            contentView.setBackgroundResource(DrawableRes.pen_popup_bg_light);
        }
        if (isBubble) {
            seekBar.setThumb(AppCompatResources.getDrawable(context, DrawableRes.seek_bar_thumb_alpha_pen));
        } else {
            seekBar.setThumb(AppCompatResources.getDrawable(context, DrawableRes.seek_bar_thumb_alpha_pen_light));
        }
        // A negative thumb offset lets the thumb reach 2dp past the ends of the track.
        seekBar.setThumbOffset(-DensityUtils2.dpToPixelInt(context, 2));
    }

    public boolean isAlphaChanged() {
        return alphaChanged;
    }

    @Override
    public void onClick(View anchor) {
        // Only unselected thumbnails react, so tapping the current width does nothing.
        if ((anchor instanceof ImageView) && !anchor.isSelected()) {
            clearSelection();
            selectStrokeView((ImageView) anchor);
            if (paintBean != null) {
                // The index is the view's position among strokesParentLayout's children; it must
                // match the strokeViews order that setPaintBean indexes.
                paintBean.setWidthIndex(strokesParentLayout.indexOfChild(anchor));
                paintBean.setWidth(getStrokeWidth(paintBean.getType(), paintBean.getWidthIndex()));
            }
        }
    }

    /**
     * An unknown type finds no drawable array and leaves the thumbnails unchanged. Night mode is
     * consulted only in bubble style; otherwise the light set is always used.
     */
    public void setCurrentPen(int type) {
        Log.d("BubblePopupWindow", "setCurChoosePen, index = " + type);
        int[] resIds;
        if (isBubble) {
            resIds = ViewUtils.isNightMode(context) ? (int[]) darkStrokeMap.get(type) : (int[]) lightStrokeMap.get(type);
        } else {
            resIds = (int[]) lightStrokeMap.get(type);
        }
        if (resIds != null && resIds.length != 0) {
            for (ImageView strokeView : (List<ImageView>) strokeViews) {
                // Each thumbnail takes the drawable at its own list position, so strokeViews must
                // not outgrow the five-entry arrays and must keep the same order.
                strokeView.setImageDrawable(context.getDrawable(resIds[strokeViews.indexOf(strokeView)]));
                if (isBubble) {
                    strokeView.setBackgroundResource(DrawableRes.pen_strokes_selector);
                } else {
                    strokeView.setBackgroundResource(DrawableRes.pen_strokes_selector_light);
                }
            }
        }
    }
}
