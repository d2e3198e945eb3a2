/*
 * Common base for note content items: a type tag, a length and optional extra data.
 */
package com.transsion.notebook.beans.note

import androidx.annotation.Keep

@Keep
sealed class BaseContentEntry(
    val contentType: Int,
    open var length: Long,
    open var expand: Any? = null
)
