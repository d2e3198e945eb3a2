/*
 * One content entry with text and inline styles; both default to empty, so a no-argument instance
 * is valid.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

import com.transsion.notebook.beans.span.InlineStyleEntity

@Keep
data class NoteBeanContentCompat(
    var text: String = "",  // 文本内容
    var styleEntity: List<InlineStyleEntity> = mutableListOf()  // 样式实体，可能为空
)
