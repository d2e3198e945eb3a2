package com.transsion.notebook.receiver

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews
import app.resources2.ViewIds

/**
 * 根据控件宽度调整小部件内的文本大小。
 */
object WidgetTextSizer {

    fun updateWidgetTextSize(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
        layoutId: Int
    ) {
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

        // 根据宽度计算文本大小（最小12dp，最大14dp）
        val textSize = when {
            // A width of 300dp or more gives 14dp text and 200–299dp gives 13dp. Anything narrower
            // gives 12dp, including a missing option, which getInt reads as 0.
            minWidth >= 300 -> 14f
            minWidth >= 200 -> 13f
            else -> 12f
        }

        val views = RemoteViews(context.packageName, layoutId)

        // 调整 one_note_empty 的文本大小
        views.setTextViewTextSize(ViewIds.one_note_empty, TypedValue.COMPLEX_UNIT_DIP, textSize)

        // This applies only the text size to the widget's existing views for this one id.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }
}
