/*
 * Italic StyleSpan that reports itself to the style toolbar as TYPE_ITALIC.
 */
package com.transsion.notebook.beans.span;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.type.Typed;

public class ItalicStyleSpan extends StyleSpan implements Typed {

    private TextFormatType type;

    public ItalicStyleSpan() {
        super(Typeface.ITALIC);
        this.type = TextFormatType.TYPE_ITALIC;
    }

    @Override
    public StyleToolbar.StyleItem getType() {
        // Italic carries no resource or index, so both are 0.
        return new StyleToolbar.StyleItem(type, 0, 0, null);
    }

    /**
     * Returns the enum name, for example "TYPE_ITALIC".
     */
    @Override
    public String toString() {
        return type.name();
    }
}
