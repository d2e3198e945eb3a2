/*
 * Colors a text range with a foreground color, blue by default, and reports itself through Typed
 * as a style item carrying its format type, by default the click-link text type.
 */
package com.transsion.notebook.beans.span

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import com.transsion.notebook.widget.controller.StyleToolbar
import com.transsion.notebook.widget.controller.TextFormatType
import app.type.Typed

class CustomClickSpan(
    val color : Int = Color.BLUE,
    private val textStyle : TextFormatType = TextFormatType.TYPE_CLICK_LINK_TEXT
) : ForegroundColorSpan(color) ,
    Typed {

    override fun getType(): StyleToolbar.StyleItem {
        // Each call builds a new StyleItem from the stored format type, with the other three
        // arguments fixed at 0, 0 and null.
        return StyleToolbar.StyleItem(textStyle, 0, 0, null)
    }
}
