package com.transsion.notebook.widget

import android.content.Context
import app.resources2.ViewIds

/**
 * Shared minimal version until the editor part brings the full editor in: the view-tag key under
 * which the note list marks the note whose background a card shows.
 */
class RichTextEditor {
    /** The activity the app's component binds the editor to. */
    @JvmField
    var mContext: Context? = null

    companion object {
        private val tagBgKey = ViewIds.tag_bg

        fun getTagBgKey(): Int = tagBgKey
    }
}
