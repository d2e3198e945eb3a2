/*
 * Strike-through span that reports itself to the style toolbar as TYPE_STRIKE_THROUGH.
 */
package com.transsion.notebook.beans.span;

import android.text.style.StrikethroughSpan;

import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.type.Typed;

/***删除线字符***/
public class StrikeThroughStyleSpan extends StrikethroughSpan implements Typed {

    public StrikeThroughStyleSpan() {

    }

    /**
     * Builds the type locally instead of storing a field, and passes 0 for both resource and
     * index.
     */
    @Override
    public StyleToolbar.StyleItem getType() {
        final TextFormatType type = TextFormatType.TYPE_STRIKE_THROUGH;
        return new StyleToolbar.StyleItem(type, 0, 0, null);
    }
}
