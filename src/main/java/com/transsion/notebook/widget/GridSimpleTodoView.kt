package com.transsion.notebook.widget

import android.content.Context
import android.util.AttributeSet
import app.resources2.LayoutIds

class GridSimpleTodoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSimpleTodoView(context, attrs, defStyleAttr) {

    /**
     * This layout must provide the check_box and title ids that the base class looks up.
     */
    override fun getLayoutResourceId(): Int {
        return LayoutIds.grid_view_todo_layout
    }
}
