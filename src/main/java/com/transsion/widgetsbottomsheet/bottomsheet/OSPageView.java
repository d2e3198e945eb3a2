/*
 * Builds one page of the sheet as a vertical stack: a header row with the title and a close
 * button, above the given content view. OSBaseCloseBottomSheetDialog.createPageView builds one for
 * each call and wires the close button to finish. The setters return the page, so calls can chain.
 * setTitleVisible hides the whole header, close button included, while setCloseIconVisibility
 * hides only the button.
 */
package com.transsion.widgetsbottomsheet.bottomsheet;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A page of a bottom sheet: a header with the title and a close button over the content. */
public class OSPageView extends LinearLayout {
    private final LinearLayout header;
    private final TextView titleView;
    private final ImageButton closeButton;

    public OSPageView(Context context, View content) {
        super(context);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        // The left padding is the full 16dp and the other sides get half; at density 2 that is
        // 32px on the left and 16px on the top, right and bottom.
        header.setPadding(padding, padding / 2, padding / 2, padding / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackground(null);
        closeButton.setContentDescription(context.getText(android.R.string.cancel));
        // A width of 0 with weight 1 lets the title take all width the button leaves, which keeps
        // the button at the end of the row.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A view can have only one parent, so the content is detached first, or addView would
        // throw IllegalStateException.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public OSPageView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public OSPageView setCloseIconVisibility(boolean visible) {
        closeButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public OSPageView setTitleVisible(boolean visible) {
        // The close button sits inside the header, so GONE hides it as well.
        header.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
