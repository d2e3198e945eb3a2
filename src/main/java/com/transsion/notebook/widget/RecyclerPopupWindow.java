/*
 * Shows a list menu in a popup, placed by offsets the caller computes. The constructor inflates a
 * RecyclerView, lets setupLayoutManager configure it and attaches a PopupMenuAdapter. Item taps
 * come back through onItemClick to the PopupCallback. showAsDropDown measures the anchor and
 * popup, asks the callback for offsets, then drops down; showAt places the popup at given
 * coordinates instead.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.notebook.adapter.PopupMenuAdapter;

import app.resources.DimenRes;
import app.resources.StyleResources;

import app.resources2.DimenIds;
import app.resources2.LayoutIds;

import java.util.List;

public class RecyclerPopupWindow extends PopupWindow implements PopupMenuAdapter.OnPopupItemClickListener {
    private PopupCallback listener;
    private PopupMenuAdapter adapter;
    private Context context;
    private int popupHeight = 0;
    private int popupWidth = 0;
    private int anchorX = 0;
    private int anchorY = 0;
    private int xOffset;
    private int yOffset;
    private boolean dark;
    private int minWidth = 0;

    public RecyclerPopupWindow(Context context, List items, boolean isDarkMode, PopupCallback listener) {
        super(context, null, 0, StyleResources.OsListPopupWindowStyle);
        this.context = context;
        this.listener = listener;
        this.dark = isDarkMode;
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(LayoutIds.function_popup_window, null);
        // setupLayoutManager is called from the constructor, so an override runs before the
        // subclass's own field initializers.
        setupLayoutManager(recyclerView);
        setContentView(recyclerView);
        adapter = new PopupMenuAdapter(context, items, isDarkMode);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
    }

    /**
     * Records the anchor's screen position and the popup size, widening the popup to minWidth when
     * needed, then asks the listener for the drop-down offsets. Example: a 120px list with a 10px
     * inset becomes 140px; against a 160px minimum the window is set to 160.
     */
    private void measureAnchor(View anchor) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        anchorX = anchorLocation[0];
        anchorY = anchorLocation[1];
        // Measures only while no measured width exists, so later calls reuse the first size.
        if (getContentView().getMeasuredWidth() == 0) {
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        popupWidth = getContentView().getMeasuredWidth() + context.getResources().getDimensionPixelSize(DimenRes.os_popup_menu_inset_left) * 2;
        popupHeight = getContentView().getMeasuredHeight() + context.getResources().getDimensionPixelSize(DimenRes.os_popup_menu_bg_margin) * 2;
        // Zero means unset: the resource default is loaded unless setMinWidth supplied a non-zero
        // value.
        if (minWidth == 0) {
            minWidth = context.getResources().getDimensionPixelSize(DimenIds.popup_window_min_width);
        }
        if (popupWidth < minWidth) {
            setWidth(minWidth);
            popupWidth = minWidth;
        }
        // Arguments go as written: xOffset comes from calculateY with the x position and width,
        // yOffset from calculateX with the y position and height.
        xOffset = listener.calculateY(anchor, anchorX, popupWidth);
        yOffset = listener.calculateX(anchor, anchorY, popupHeight);
    }

    @Override
    public void onItemClick(int position) {
        listener.onItemSelected(position);
    }

    protected void setupLayoutManager(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setMinWidth(int width) {
        minWidth = width;
    }

    public void showAt(View anchor, int x, int y) {
        if (getContentView().getMeasuredWidth() == 0) {
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        popupWidth = getContentView().getMeasuredWidth() + context.getResources().getDimensionPixelSize(DimenRes.os_popup_menu_inset_left) * 2;

        // The resource minimum is read into a local, so a value from setMinWidth does not apply
        // here.
        int minWidth = context.getResources().getDimensionPixelSize(DimenIds.popup_window_min_width);
        if (popupWidth < minWidth) {
            setWidth(minWidth);
        }
        // With NO_GRAVITY, x and y count from the top-left of the window.
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        measureAnchor(anchor);
        // Offsets are subtracted, so positive values from the callback move the popup left and up.
        showAsDropDown(anchor, -xOffset, -yOffset);
    }

    public interface PopupCallback {
        void onItemSelected(int i);
        int calculateX(View view, int anchorY, int popupHeight);
        int calculateY(View view, int anchorX, int popupWidth);
    }
}
