/*
 * Guide bubble whose text dismisses the popup when tapped; the constructor records two analytics
 * events. showGuide measures the anchor without a paint bean and positions the bubble only when
 * the content has a non-zero measured size. Otherwise it logs a warning and does not show.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.transsion.notebook.application.LazyInitializer;

public class FolderGuidePopupWindow extends BubblePopupWindow {
    private TextView textLayout;

    public FolderGuidePopupWindow(Context context) {
        super(context, LayoutIds.canvas_guide_popup_window);
        textLayout.getPaint().setElegantTextHeight(true);
        textLayout.setOnClickListener(this::onGuideClicked);
        LazyInitializer.instance.getAnalytics().trackBruButtonBubble();
        LazyInitializer.instance.getAnalytics().trackPenSizeBubble();
    }

    private void positionAndShow(View anchor) {
        if (isMirrored()) {
            offsetX = 0;
            // In mirrored mode the popup stays at offset 0 and only the arrow is shifted, by the
            // anchor's right edge minus the halved width plus half the anchor width.
            arrowTranslation =
                    mAnchorX + anchor.getWidth() + offsetX - screenWidth + anchor.getWidth() / 2;
        } else {
            // Example: mAnchorX 300, mPopupWidth 600 and padding 24 give offsetX 300 - 200 + 24 =
            // 124, then arrowX = 300 - 124 - 24 = 152. A negative offset is clamped to 0.
            offsetX = mAnchorX - mPopupWidth / 3 + padding;
            offsetX = offsetX <= 0 ? 0 : offsetX;
            arrowX = mAnchorX - offsetX - padding;
            arrowTranslation = isRtl ? -arrowX : arrowX;
        }
        Log.d("BubblePopupWindow_FolderGuide", "canvasGuidePopShow, offsetX = " + offsetX);
        if (triangleView != null) {
            triangleView.setTranslationX(arrowTranslation);
        }
        // With BOTTOM gravity, this distance from the window bottom puts the popup's bottom edge
        // at the anchor's top.
        int y = screenHeight - mAnchorY;
        int gravity = (isRtl ? Gravity.END : Gravity.START) | Gravity.BOTTOM;
        showAtLocation(anchor, gravity, offsetX, y);
    }

    private void onGuideClicked(View v) {
        dismiss();
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        textLayout = contentView.findViewById(ViewIds.text_layout);
    }

    public void showGuide(View anchor) {
        super.measureAnchor(anchor, null);
        if (mPopupWidth != 0 && mPopupHeight != 0) {
            positionAndShow(anchor);
        } else {
            Log.w("BubblePopupWindow_FolderGuide", "can't show FolderGuidePopupWindow");
        }
    }
}
