/*
 * Wraps note content as a list of NoteBeanContentCompat entries, kept by @Keep.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

@Keep
data class NoteBeanCompat(
    val contentList: List<NoteBeanContentCompat>
)
