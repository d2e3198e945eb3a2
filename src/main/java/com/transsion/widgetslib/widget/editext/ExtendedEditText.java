package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.util.AttributeSet;

/** Edit text of the OS widget library. */
public class ExtendedEditText extends androidx.appcompat.widget.AppCompatEditText {
    public ExtendedEditText(Context context) {
        this(context, null);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
