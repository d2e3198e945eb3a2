/*
 * RadioButton that sets a fixed height and vertical padding from every constructor, converting dp
 * values to pixels. Height is 62dp, or 70dp when WidgetUtils.useLargeLayout reports a large
 * layout. Top padding is 20dp, bottom padding is 8dp, and there is no horizontal padding.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.widgetslib.util.WidgetUtils;

public class NoteRadioButton extends RadioButton {
    public NoteRadioButton(Context context) {
        super(context);
        applyLayoutSizing(context);
    }

    public NoteRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLayoutSizing(context);
    }

    public NoteRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyLayoutSizing(context);
    }

    private void applyLayoutSizing(Context context) {
        int backIconMargin = 0;
        if (WidgetUtils.useLargeLayout(context)) {
            backIconMargin = (int) ScreenUtils.dpToPixel(context, 8);
        }
        // The extra 8dp is converted separately and truncated to int before it is added.
        this.setHeight((int) (ScreenUtils.dpToPixel(context, 62) + backIconMargin));
        this.setPadding(0, (int) ScreenUtils.dpToPixel(context, 20), 0, (int) ScreenUtils.dpToPixel(context, 8));
    }
}
