/*
 * Sets the text size once, at construction: a default dimension, replaced by the
 * LimitSizeTextView_default_text_size attribute when it is set, times the system font scale capped
 * at 1.15. For example, 14px with a font scale of 1.3 gives 14 × 1.15 = 16.1px.
 */
package com.transsion.notebook.widget.text

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import app.resources2.DimenIds
import app.resources2.StyleableIds

class LimitSizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private var defaultTextSize = resources.getDimension(DimenIds.default_size)

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, StyleableIds.LimitSizeTextView
        )
        // getDimension returns pixels, so setTextSize below uses COMPLEX_UNIT_PX, and the capped
        // scale is the only font scaling applied.
        defaultTextSize = typedArray.getDimension(
            StyleableIds.LimitSizeTextView_default_text_size,
            getResources().getDimension(DimenIds.default_size)
        )
        // cap the font scale at 1.15
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            defaultTextSize * getResources().configuration.fontScale.coerceAtMost(1.15f)
        )

        typedArray.recycle()
    }
}
