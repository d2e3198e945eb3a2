/*
 * Underline span that reports itself to the style toolbar as TYPE_UNDERLINE, with no resource or
 * index.
 */
package com.transsion.notebook.beans.span;

import android.text.style.UnderlineSpan;

import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.type.Typed;

public class CustomUnderlineSpan extends UnderlineSpan implements Typed {
    private TextFormatType type;

    public CustomUnderlineSpan() {
        this.type = TextFormatType.TYPE_UNDERLINE;

    }

    @Override
    public StyleToolbar.StyleItem getType() {
        return new StyleToolbar.StyleItem(type, 0, 0, null);
    }

    /**
     * Returns the enum name, for example "TYPE_UNDERLINE".
     */
    @Override
    public String toString() {
        return type.name();
    }
}
