/*
 * StyleSpan with Typeface.NORMAL for body text, reported to the toolbar as TYPE_NORMAL with no
 * resource or index.
 */
package com.transsion.notebook.beans.span;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.type.Typed;

/***普通字符(正文)***/
public class NormalStyleSpan extends StyleSpan implements Typed {

    private TextFormatType type;

    public NormalStyleSpan() {
        super(Typeface.NORMAL);
        this.type = TextFormatType.TYPE_NORMAL;

    }

    /**
     * Unlike the bold and italic spans, this class keeps the default toString.
     */
    @Override
    public StyleToolbar.StyleItem getType() {
        return new StyleToolbar.StyleItem(type, 0, 0, null);
    }
}
