/*
 * Thin SearchBar subclass that only passes its XML inflation constructor arguments to the parent.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.transsion.widgetslib.widget.SearchBar;

public class MySearchBar extends SearchBar {
    public MySearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
