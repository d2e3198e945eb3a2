/*
 * Holds one sketch image entry: an item type, an optional image string, a pixel width and height,
 * and a cache flag.
 */
package com.transsion.notebook.sketchimage

data class SketchImageItem(
    val itemType: Int = 0,
    var imageUrl: String ?= null,
    val imageWidth: Int = 0,
    val imageHeight :Int = 0,
    var fromCache :Boolean = false,
)
