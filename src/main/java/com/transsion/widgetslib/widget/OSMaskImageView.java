package com.transsion.widgetslib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Icon view of the foot bar items; it draws its drawable in the drawable's own state colours. */
public class OSMaskImageView extends AppCompatImageView {
    public OSMaskImageView(Context context) {
        this(context, null);
    }

    public OSMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
