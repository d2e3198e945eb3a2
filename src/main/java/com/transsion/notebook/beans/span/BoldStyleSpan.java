/*
 * Bold StyleSpan that reports itself to the style toolbar as TYPE_BOLD.
 */
package com.transsion.notebook.beans.span;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.type.Typed;

public class BoldStyleSpan extends StyleSpan implements Typed {

    private TextFormatType type;

    public BoldStyleSpan() {
        super(Typeface.BOLD);
        this.type = TextFormatType.TYPE_BOLD;
    }


    @Override
    public StyleToolbar.StyleItem getType() {
        // No resource or index applies to bold, so both are passed as 0.
        return new StyleToolbar.StyleItem(type, 0, 0, null);
    }

    /**
     * Returns the enum name, for example "TYPE_BOLD", and not StyleSpan's default text.
     */
    @Override
    public String toString() {
        return type.name();
    }
}
