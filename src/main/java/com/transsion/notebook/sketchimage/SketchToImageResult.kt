/*
 * Holds the outcome of one sketch-to-image request: limit flag, image URL, size, state, code and
 * local file.
 */
package com.transsion.notebook.sketchimage

import java.io.File

data class SketchToImageResult(
    var isLimit: Boolean = false,
    var url: String? = "",
    val width: Int = 0,
    val height: Int = 0,
    var state: Int = 0,
    var code: Int = 0,
    var imageFile: File? = null,
)
