/*
 * Background-color span that draws a resolved color while keeping the resource id and palette
 * index that StyleToolbar.StyleItem needs.
 */
package com.transsion.notebook.beans.span;

import android.text.style.BackgroundColorSpan;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.type.Typed;

/***背景色样式的特殊字符***/
public class BackgroundColorStyleSpan extends BackgroundColorSpan implements Typed {
    /**
     * The unresolved resource id, kept so getType can report it instead of the drawn color.
     */
    private int bgColorRes;
    private int itemIndex;

    /**
     * backgroundColor is a color resource id, resolved once here through the application context;
     * the span keeps the resolved color even if the theme changes later.
     */
    public BackgroundColorStyleSpan(int backgroundColor, int itemIndex) {
        super(NotePadApplication.getApplication().getColor(backgroundColor));
        this.bgColorRes = backgroundColor;
        this.itemIndex = itemIndex;
    }

    @Override
    public StyleToolbar.StyleItem getType() {
        return new StyleToolbar.StyleItem(TextFormatType.TYPE_TEXT_BACKGROUND_COLOR,
                bgColorRes, this.itemIndex, null);
    }
}
