/*
 * Thumbnail entry, type 21, stamped by default with its creation time in milliseconds.
 */
package com.transsion.notebook.beans.note

import androidx.annotation.Keep

@Keep
data class ThumbnailEntry(
    var absFilePath: String = "",
    var lastThumbTime: String = System.currentTimeMillis().toString(),
) : BaseMediaEntry(21, absFilePath)
