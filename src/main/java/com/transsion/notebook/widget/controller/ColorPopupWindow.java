/*
 * Shows a colour picker in a bubble popup above an anchor view. The base class measureAnchor sizes
 * the popup, then showAtAnchor works out the horizontal offset and arrow position from base-class
 * fields (mAnchorX, mPopupWidth, offsetX, arrowTranslation, isRtl) and places the bubble.
 * setPaintBean copies the pen colour into the picker and picks the dark or light background and
 * arrow. It reads contentView, which initViews sets.
 */
package com.transsion.notebook.widget.controller;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.transsion.notebook.folder.WindowInfo;
import com.transsion.notebook.sketchimage.SketchToImageActivity;
import com.transsion.notebook.sketchimage.SketchToImageCanvasActivity;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.notebook.views.activity.BaseActivity;
import com.transsion.notebook.widget.BubblePopupWindow;
import com.transsion.notebook.widget.colorpickerview.ColorPickerView;
import com.transsion.tpen.data.bean.PaintBean;
import com.transsion.widgetslib.util.DensityUtils2;

import androidx.core.graphics.ColorUtils;
import app.drawable3.StateListener;

import app.resources2.DrawableRes;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

public class ColorPopupWindow extends BubblePopupWindow {

    /**
     * Space in pixels kept to the left of the anchor when the screen is expanded (43dp, which is
     * 129px at density 3).
     */
    private final int marginPx;
    private View contentView;
    /**
     * Chooses between the dark and light background/arrow drawable pairs in setPaintBean. The
     * constructor always overwrites the default.
     */
    private boolean dark = true;
    /**
     * Stays null until initViews runs, so the methods that forward to it check for null first.
     */
    private ColorPickerView colorPickerView;

    public ColorPopupWindow(Context context, boolean dark) {
        super(context, LayoutIds.color_ai_popup_window);
        marginPx = (int) ScreenUtils.dpToPixel(context, 43f);
        this.dark = dark;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Kept so setPaintBean can swap the background later. setPaintBean uses it without a null
        // check, so initViews has to run before it.
        contentView = view;
        colorPickerView = view.findViewById(ViewIds.color_ai_picker_view);
    }

    @Override
    public void measureAnchor(View anchor, PaintBean bean) {
        super.measureAnchor(anchor, bean);
        // A zero width or height means the base measurement gave no usable size, so nothing is
        // shown and only a warning is logged.
        if (mPopupWidth != 0 && mPopupHeight != 0) {
            // The animation style is set before showAtLocation so that it applies to this show.
            setAnimationStyle(StyleIds.popup_bottom_anim_canvas);
            showAtAnchor(anchor);
        } else {
            Log.w("BubblePopupWindow", "can't show ColorPopupWindow");
        }
    }

    private void showAtAnchor(View v) {
        int gravity = Gravity.TOP;
        if (isMirrored()) {
            // In the mirrored case the popup sits a fixed 4dp from its gravity edge, and only the
            // arrow follows the anchor.
            offsetX = (int) ScreenUtils.dpToPixel(context, 4f);
            // Arrow offset is measured from the anchor's right edge against the screen width.
            // Example: mAnchorX 900, anchor width 60, offsetX 12, screenWidth 1080 gives -108.
            arrowTranslation = mAnchorX + v.getWidth() + offsetX - screenWidth;
        } else {
            WindowInfo windowInfo = ((BaseActivity) context).getWindowInfo();
            // Centre the popup in the window unless the screen is expanded outside freeform mode
            if (WindowModeUtilsKt.isInFreeformMultiWindow(context) || !windowInfo.screenIsExpand()) {
                int realWindowWidth = windowInfo.getWidth();
                Log.d("BubblePopupWindow", "colorPopShow, realWindowWidth = " + realWindowWidth);
                // Centres the popup in the window. For example, window width 1080 and popup width
                // 800 give offsetX 140.
                offsetX = (realWindowWidth - mPopupWidth) / 2;
            } else {
                // Starts the popup marginPx before the anchor but never closer to the edge than
                // padding. For example, mAnchorX 100 and marginPx 129 give -29, which is clamped
                // to padding.
                offsetX = Math.max(mAnchorX - marginPx, padding);
            }
            // arrowX is the anchor's x position measured from the popup's left edge.
            arrowX = mAnchorX - offsetX;
            // Per-screen nudges: +8dp in an expanded SketchToImageActivity, -6.33dp in
            // SketchToImageCanvasActivity.
            if (windowInfo.screenIsExpand()&& v.getContext() instanceof SketchToImageActivity) {
                arrowX += DensityUtils2.dpToPx(context, 8);
            }else if(v.getContext() instanceof SketchToImageCanvasActivity){
                arrowX -= ScreenUtils.dpToPixelInt(context, 6.33f);
            }
            // The sign flips under RTL so the arrow moves the other way along the x axis.
            arrowTranslation = isRtl ? -arrowX : arrowX;
        }

        Log.d("BubblePopupWindow", "colorPopShow, offsetX = " + offsetX);
        if (triangleView != null) {
            triangleView.setTranslationX(arrowTranslation);
        }
        // With END gravity under RTL, offsetX is measured from the right edge of the window
        // instead of the left.
        gravity |= isRtl ? Gravity.END : Gravity.START;
        if(v.getContext() instanceof SketchToImageActivity){
            // In SketchToImageActivity the popup is moved 21dp down toward the anchor. Elsewhere
            // its bottom edge sits at mAnchorY.
            showAtLocation(v, gravity, offsetX, mAnchorY - mPopupHeight+DensityUtils2.dpToPx(context,21));
        }else {
            showAtLocation(v, gravity, offsetX, mAnchorY - mPopupHeight);
        }
    }

    @Override
    protected void setPaintBean(PaintBean bean) {
        super.setPaintBean(bean);
        if (colorPickerView != null && bean != null) {
            // The alpha is forced to 255 so the picker gets an opaque colour. For example,
            // 0x80FF0000 becomes 0xFFFF0000.
            colorPickerView.setSelectedColor(ColorUtils.setAlphaComponent(bean.getColor(), 255));
        }
        // The background and arrow are chosen again on every setPaintBean call, always as a
        // matched pair.
        if (dark) {
            contentView.setBackgroundResource(DrawableRes.color_popup_bg);
            triangleView.setImageResource(DrawableRes.triangle_down);
        } else {
            contentView.setBackgroundResource(DrawableRes.color_popup_bg_light);
            triangleView.setImageResource(DrawableRes.triangle_down_light);
        }
    }

    /**
     * If this is called before initViews, the listener is silently dropped.
     */
    public void setColorChangeListener(StateListener colorlistener) {
        if (colorPickerView != null) {
            colorPickerView.setColorListener(colorlistener);
        }
    }

}
