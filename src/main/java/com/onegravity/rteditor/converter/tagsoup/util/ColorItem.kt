/*
 * Pairs a colour resource id with light-mode and dark-mode colour strings.
 */
package com.onegravity.rteditor.converter.tagsoup.util

data class ColorItem(val colorId: Int, val lightColor: String, val darkColor: String)
