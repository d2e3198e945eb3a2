/*
 * Returns true for a Uri with the note scheme and the app's own package name as host, and false
 * for null.
 */
package com.transsion.notebook.utils

import android.net.Uri

object NoteUriChecker {
    @JvmStatic
    fun isNoteUri(uri: Uri?): Boolean {
        return uri?.run {
            scheme == "note" && host == "com.transsion.notebook"
        } ?: false
    }
}
