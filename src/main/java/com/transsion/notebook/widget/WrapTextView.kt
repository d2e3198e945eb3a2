/*
 * Text view whose text size is a base size times the system font scale, capped at 1.3. On each
 * draw it fits `maxLines` to how many lines the measured height can hold, and it skips a frame
 * when that number changes. Resets of `maxLines` to no limit are ignored.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import app.resources2.DimenIds
import app.resources2.StyleableIds
import java.util.Locale

class WrapTextView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Placeholder until `init` reads the `default_size` attribute, which falls back to the same
    // dimension.
    private var baseTextSize = resources.getDimension(DimenIds.default_size)
    private var fontScale = 1.0f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.WrapTextView)
        baseTextSize = typedArray.getDimension(
            StyleableIds.WrapTextView_default_size, resources.getDimension(DimenIds.default_size)
        )
        // Example: system scale 1.5 is capped to 1.3, so a base of 14 px becomes 18.2 px.
        fontScale = resources.configuration.fontScale.coerceAtMost(1.3f)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * fontScale)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val fontMetricsInt = paint.fontMetricsInt
        // Example: height 100 with `bottom - top` 24 gives 4 lines; a zero height gives 0.
        var lines = measuredHeight / (fontMetricsInt.bottom - fontMetricsInt.top)
        //fontScale > 1f 说明为大字体时，按原逻辑处理
        if (fontScale <= 1f && lines != 1
            //系统语言为英语，且计算出来的maxLines大于1，则使用另一种计算maxLines的方式
            && lines > 1 && TextUtils.equals("en", Locale.getDefault().language)
        ) {
            //the ascent() returns a negative number and the descent() returns a positive number
            lines = measuredHeight / (fontMetricsInt.descent - fontMetricsInt.ascent)
        }
        // Setting `maxLines` triggers a new layout and draw, so this frame is skipped; on the next
        // pass the count matches and `super.onDraw` runs.
        if (maxLines != lines) {
            maxLines = lines
            return
        }
        super.onDraw(canvas)
    }

    override fun setMaxLines(maxlines: Int) {
        // `Int.MAX_VALUE`, the usual "no limit" value, is dropped, so such resets do not undo the
        // limit computed in `onDraw`.
        if (maxlines == Int.MAX_VALUE) return
        super.setMaxLines(maxlines)
    }
}
