package com.transsion.notebook.xpopup.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListPopupWindow;

import app.resources2.StringRes;

/**
 * The to-do list's order menu: by creation time (index 0) or by reminder time (index 1), the
 * current order checked. The index of the picked row is the new order.
 */
public final class PopupMenuHelper {
    private PopupMenuHelper() {
    }

    public static ListPopupWindow createPopupWindow(Context context, View anchor, int checkedIndex) {
        String[] orders = {context.getString(StringRes.create_time_order), context.getString(StringRes.remind_time_order)};
        ListPopupWindow popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(anchor);
        popupWindow.setModal(true);
        popupWindow.setContentWidth(PopupUtils.dpToPx(context, 200));
        popupWindow.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, orders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                row.setChecked(position == checkedIndex);
                return row;
            }
        });
        return popupWindow;
    }
}
