/*
 * Supplies the checkbox drawable for TaskListSpan; returning null means nothing is drawn.
 */
package com.onegravity.rteditor.spans

import android.graphics.drawable.Drawable

interface IFetchTaskListDrawable {
    fun fetchTaskListDrawable(): Drawable?
}
