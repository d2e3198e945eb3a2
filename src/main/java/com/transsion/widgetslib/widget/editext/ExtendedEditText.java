package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Edit text of the OS widget library. */
public class ExtendedEditText extends AppCompatEditText {
    public ExtendedEditText(Context context) {
        this(context, null);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Back to the start: no focus, no error, scrolled to the first character. */
    public void reset() {
        clearFocus();
        setError(null);
        scrollTo(0, 0);
    }
}
