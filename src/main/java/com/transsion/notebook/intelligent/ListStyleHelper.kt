package com.transsion.notebook.intelligent

/** The note list's view of the built-in backgrounds of BackgroundInfoProvider. */
object ListStyleHelper {
    fun parseIntSafely(value: String?): Int = com.transsion.notebook.intelligent.parseIntSafely(value)

    fun getBackgroundInfoById(id: Int): BackgroundInfo = com.transsion.notebook.intelligent.getBackgroundInfoById(id)
}
