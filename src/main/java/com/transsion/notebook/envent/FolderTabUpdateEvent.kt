package com.transsion.notebook.envent

import androidx.annotation.Keep
import app.creation.TodoItemBean

@Keep
data class FolderTabUpdateEvent(
    val page: Int = 0,

    val mask: Int,
    val editId: Int,
    val from: Int,
    val isOpenFold: Boolean,

    val todoFoldList: TodoItemBean?
)
