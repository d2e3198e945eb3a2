/*
 * Holds an id, a text with its start and end offsets, and a start tag and end tag.
 */
package com.transsion.notebook.utils

data class ItemText(
    val id: String,
    val text: String,
    val start: Int,
    val end: Int,
    val startTag: String,
    val endTag: String,
)
