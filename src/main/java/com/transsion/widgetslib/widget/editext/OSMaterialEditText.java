package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.util.AttributeSet;

/** Edit field with an error line under it. */
public class OSMaterialEditText extends android.widget.LinearLayout {
    public OSMaterialEditText(Context context) {
        this(context, null);
    }

    public OSMaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
