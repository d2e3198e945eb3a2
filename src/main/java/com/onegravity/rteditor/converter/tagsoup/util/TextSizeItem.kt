/*
 * Pairs a dimension resource id with an integer size value.
 */
package com.onegravity.rteditor.converter.tagsoup.util

data class TextSizeItem(val resId: Int, val resValue: Int)
