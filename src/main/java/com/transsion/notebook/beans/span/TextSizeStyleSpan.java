/*
 * Absolute text-size span built from a dimension resource, which keeps the resource id and palette
 * index so StyleToolbar.StyleItem can identify the chosen size.
 */
package com.transsion.notebook.beans.span;

import android.text.style.AbsoluteSizeSpan;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.type.Typed;

/***文字大小样式的特殊字符***/
public class TextSizeStyleSpan extends AbsoluteSizeSpan implements Typed {
    private int textSizeRes;
    private int itemIndex;

    /**
     * textSize is a dimension resource id, not a size.
     */
    public TextSizeStyleSpan(int textSize, int itemIndex) {
        // getDimensionPixelSize converts the dimension to whole pixels, and the single-argument
        // AbsoluteSizeSpan treats its value as pixels.
        super(NotePadApplication.getApplication().getResources()
                .getDimensionPixelSize(textSize));
        this.textSizeRes = textSize;
        this.itemIndex = itemIndex;
    }

    /**
     * Reports the resource id, not the pixel size, so the toolbar can match it to its size
     * options.
     */
    @Override
    public StyleToolbar.StyleItem getType() {
        return new StyleToolbar.StyleItem(TextFormatType.TYPE_TEXT_SIZE,
                textSizeRes, this.itemIndex, null);
    }
}
