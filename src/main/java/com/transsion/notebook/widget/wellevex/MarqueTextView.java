/*
 * Text view whose constructors pass straight through to AppCompatTextView; the only change is
 * isFocused, which lets TextView run marquee scrolling without the view holding real input focus.
 */
package com.transsion.notebook.widget.wellevex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/* Always reports focus so the text keeps scrolling as a marquee. */
public class MarqueTextView extends AppCompatTextView {
    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
