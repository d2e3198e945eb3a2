/*
 * Shows the canvas gesture guide dialog and sizes its buttons. attach supplies the Context and
 * clearContext drops it. showGuide does nothing unless a FragmentActivity is attached and the
 * runtime flag is on. updateGuideSize resizes the dialog while it is visible. The button size
 * comes from a compact/normal dimension or an orientation-specific dimension, decided by the
 * ActionListener's isCompact.
 */
package com.transsion.notebook.widget.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.transsion.notebook.views.fragment.EditGestureGuideDlg;

import feature.flags.RuntimeFlags;

import app.resources2.DimenIds;

import canvas.ActionListener;

public class GestureGuideHelper {

    private EditGestureGuideDlg guideDialog = null;
    private ActionListener detach;
    private Context context;
    private String guideText;

    public GestureGuideHelper(ActionListener detach) {
        this.detach = detach;
    }

    /**
     * Compact layouts use gesture_normal. Otherwise the value depends on orientation.
     */
    private int getGuideOffset() {
        int guideOffset = context.getResources().getDimensionPixelSize(DimenIds.gesture_normal);
        boolean isCompact = detach.isCompact();
        Log.d("CanvasPresenter", "checkShowGuide, isCompact = " + isCompact);

        return isCompact ? guideOffset : getOrientationGuideOffset();
    }

    private int getOrientationGuideOffset() {
        // Any orientation other than landscape, including undefined, uses the portrait dimension.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return context.getResources().getDimensionPixelSize(DimenIds.gesture_landscape);
        } else {
            return context.getResources().getDimensionPixelSize(DimenIds.gesture_portrait);
        }
    }

    public void updateGuideSize() {
        // Does nothing if showGuide never created a dialog or the dialog is not currently visible.
        if (guideDialog != null && guideDialog.isVisible()) {
            guideDialog.setButtonSize(getGuideOffset(), true);
        }
    }

    public void showGuide() {
        // Each call that passes the check creates a new dialog and replaces the stored reference.
        if (RuntimeFlags.isCanvasGuideEnabled() && context != null && context instanceof FragmentActivity) {
            guideDialog = new EditGestureGuideDlg();
            // Passes false at first show and true from updateGuideSize.
            guideDialog.setButtonSize(getGuideOffset(), false);
            // showNow commits the fragment transaction right away, so the dialog is attached when
            // this call returns.
            guideDialog.showNow(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    public void clearContext() {
        // After this, showGuide shows nothing until attach is called again.
        context = null;
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }
}
