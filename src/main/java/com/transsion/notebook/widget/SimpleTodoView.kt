package com.transsion.notebook.widget

import android.content.Context
import android.util.AttributeSet
import app.resources2.LayoutIds

class SimpleTodoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    isGridView: Boolean = false
) : BaseSimpleTodoView(context, attrs, defStyleAttr) {
    override fun getLayoutResourceId(): Int {
        return LayoutIds.simple_todo_layout
    }
}
