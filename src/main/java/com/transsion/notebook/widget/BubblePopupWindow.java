/*
 * Base popup that inflates a layout and shows it as an elevated, focusable, wrap-content bubble,
 * then records where an anchor view sits so subclasses can place the bubble and its triangle
 * arrow. The constructor reads the current window bounds and halves the width in mirrored freeform
 * mode. It then calls the overridable initViews before setContentView. Before showing, subclasses
 * call measureAnchor. It refreshes the window size, copies an optional PaintBean into the shared
 * NotePaintBean, and fills mAnchorX, mAnchorY, mPopupWidth and mPopupHeight, which subclasses read
 * to compute their offsets.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.resources.StyleResources;
import app.resources2.ColorRes;
import app.resources2.DimenIds;
import app.resources2.ViewIds;

import com.transsion.notebook.beans.NotePaintBean;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.tpen.data.bean.PaintBean;

import ui.animation.AppStateChecker;

public abstract class BubblePopupWindow extends PopupWindow {
    private final WindowManager windowManager;
    protected Context context;
    protected NotePaintBean paintBean;
    protected int mAnchorX = 0;
    protected int mAnchorY = 0;
    protected int mPopupHeight = 0;
    protected int mPopupWidth = 0;
    /**
     * isRtl and gravity are evaluated once, when the instance is built.
     */
    protected final boolean isRtl = AppStateChecker.isLayoutRtl();
    protected final int gravity = (isRtl ? Gravity.END : Gravity.START) | Gravity.BOTTOM;
    /**
     * Last bounds read by updateScreenSize; its top is subtracted from the anchor's screen Y so
     * that mAnchorY is relative to the window.
     */
    private Rect windowBounds;
    /**
     * 屏幕宽度
     */
    protected int screenWidth;
    /**
     * 屏幕高度
     */
    protected int screenHeight;
    /**
     * x方向的偏移值
     */
    protected int offsetX, arrowX, arrowTranslation;
    protected int padding;
    protected ImageView triangleView;


    public BubblePopupWindow(Context context, int layoutId) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        updateScreenSize();
        padding = (int) context.getResources().getDimension(DimenIds.note_category_padding);

        // The halving only happens here; every measureAnchor call runs updateScreenSize again,
        // which resets screenWidth to the full window width.
        if (isMirrored()) {
            // use half of the window width
            screenWidth *= .5;
        }
        Log.d("BubblePopupWindow", "BubblePopupWindow, mScreenWidth = " + screenWidth);

        this.paintBean = new NotePaintBean();
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // initViews runs inside the superclass constructor, before subclass field initializers and
        // constructor bodies. Subclass fields assigned there must have no initializer, or they
        // would be overwritten after this constructor returns.
        initViews(contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setElevation(this.context.getResources().getDimension(DimenIds.bubble_popup_elevation));
        contentView.setOutlineSpotShadowColor(this.context.getColor(ColorRes.bubble_pop_elevation));
        setAnimationStyle(StyleResources.popup_anim);
    }

    private void updateScreenSize() {
        windowBounds = windowManager.getCurrentWindowMetrics().getBounds();
        screenWidth = windowBounds.width();
        screenHeight = windowBounds.height();
    }

    /**
     * @return {@code true} when in freeform multi-window mode with a right-to-left layout,
     * else {@code false}
     */
    protected boolean isMirrored() {
        return WindowModeUtilsKt.isInFreeformMultiWindow(context) && isRtl;
    }

    public NotePaintBean getPaintBean() {
        return this.paintBean;
    }

    protected void initViews(View contentView) {
        triangleView = contentView.findViewById(ViewIds.iv_triangle);
    }

    public boolean shouldKeepShowing() {
        return false;
    }

    public void measureAnchor(View anchor, PaintBean paintBean) {
        updateScreenSize();
        setPaintBean(paintBean);
        // With a null anchor, the anchor and popup sizes keep the values from the previous call,
        // which may still be zero.
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            this.mAnchorX = location[0];
            this.mAnchorY = location[1] - windowBounds.top;
            // In freeform mode the X comes from anchor.getLeft(), which is relative to the
            // anchor's parent, not from its screen position.
            if (WindowModeUtilsKt.isInFreeformMultiWindow(context) || isMirrored()) {
                this.mAnchorX = anchor.getLeft();
            } else {
                // In RTL the X is measured from the right edge to match END gravity. For example,
                // screenWidth 1080 with an anchor at 900 that is 60 wide gives 1080 - 900 - 60 =
                // 120.
                this.mAnchorX = isRtl ? screenWidth - this.mAnchorX - anchor.getWidth() : this.mAnchorX;
            }

            // measure(0, 0) passes UNSPECIFIED specs, so the content is sized at its desired size,
            // and only the first time it is still unmeasured.
            if (getContentView().getMeasuredWidth() == 0) {
                getContentView().measure(0, 0);
            }

            this.mPopupWidth = getContentView().getMeasuredWidth();
            this.mPopupHeight = getContentView().getMeasuredHeight();
            Log.d("BubblePopupWindow", "mAnchorX=" + this.mAnchorX + "  mAnchorY=" + this.mAnchorY + "  mPopupWidth=" + this.mPopupWidth + "  mPopupHeight=" + this.mPopupHeight);
        }
    }

    /**
     * A null bean leaves the current paint values as they are.
     */
    protected void setPaintBean(PaintBean bean) {
        if (bean != null) {
            this.paintBean.set(bean);
        }
    }
}
