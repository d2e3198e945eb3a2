/*
 * Picture content entry whose canvas bean also serves as its extra data.
 */
package com.transsion.notebook.beans.note

import androidx.annotation.Keep

import media.player.AppConstants

import com.transsion.tpen.data.bean.CanvasBean

@Keep
data class PicEntry(
    var absFilePath: String = "",
    var canvasEntry: CanvasBean? = null,
) : BaseMediaEntry(12, absFilePath, expandObject = canvasEntry) {
    /**
     * Joins the paint directory and uuid with the path separator, or gives null without a canvas.
     */
    fun getPaintPath(): String? {
        return canvasEntry?.let {
            "${it.paintDir}${AppConstants.PATH_SEPARATOR}${it.uuid}"
        }
    }
}
