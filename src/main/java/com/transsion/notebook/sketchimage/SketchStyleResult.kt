/*
 * Holds either a loaded style list or an error message.
 */
package com.transsion.notebook.sketchimage

import com.transsion.notebook.beans.aisketch.Style

data class SketchStyleResult(
    var styleList: List<Style>? = null,
    var error: String? = null
)
