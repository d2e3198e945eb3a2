package com.transsion.widgetslistitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Settings list item of the OS widget library: a title with a describing line under it on the
 * start side, and a switch on the end side that stays hidden until the code asks for it.
 */
public class OSListItemView extends LinearLayout {
    private final TextView viewTitle;
    private final TextView viewDescribeTitle;
    private final Switch switchView;

    public OSListItemView(Context context) {
        this(context, null);
    }

    public OSListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        viewTitle = new TextView(context);
        viewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        viewDescribeTitle = new TextView(context);
        viewDescribeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        texts.addView(viewTitle);
        texts.addView(viewDescribeTitle);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new Switch(context);
        switchView.setVisibility(GONE);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            CharSequence title = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (title != null) {
                int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
                viewTitle.setText(res != 0 ? context.getText(res) : title);
            }
        }
    }

    public TextView getViewTitle() {
        return viewTitle;
    }

    public TextView getViewDescribeTitle() {
        return viewDescribeTitle;
    }

    /** This item draws no divider line under itself, so there is none to hide. */
    public void hideDivider() {
    }

    /** The end switch, shown from the first call on. */
    public Switch getSwitch() {
        switchView.setVisibility(VISIBLE);
        return switchView;
    }
}
