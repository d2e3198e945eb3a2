/*
 * Foreground-color span that draws a resolved color but keeps the resource id and palette index
 * for StyleToolbar.StyleItem.
 */
package com.transsion.notebook.beans.span;

import android.text.style.ForegroundColorSpan;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.type.Typed;

/***文字颜色样式的特殊字符***/
public class TextColorStyleSpan extends ForegroundColorSpan implements Typed {
    /**
     * The unresolved resource id, so getType can report it instead of the drawn color.
     */
    private int textColorRes;
    private int itemIndex;

    /**
     * textColor is a color resource id, resolved through the application context when the span is
     * created.
     */
    public TextColorStyleSpan(int textColor, int itemIndex) {
        super(NotePadApplication.getApplication().getColor(textColor));
        this.textColorRes = textColor;
        this.itemIndex = itemIndex;
    }

    @Override
    public StyleToolbar.StyleItem getType() {
        return new StyleToolbar.StyleItem(TextFormatType.TYPE_TEXT_COLOR,
                textColorRes, this.itemIndex, null);
    }
}
