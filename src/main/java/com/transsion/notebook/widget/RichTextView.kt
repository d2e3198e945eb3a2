package com.transsion.notebook.widget

import android.content.Context

/**
 * Shared minimal version until the editor part lands: the read-only note view whose context the
 * app's component binds to its activity.
 */
class RichTextView {
    @JvmField
    var mContext: Context? = null
}
