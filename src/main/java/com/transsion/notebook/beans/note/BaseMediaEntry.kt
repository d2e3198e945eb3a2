/*
 * Base for file-backed entries, whose length is the file's size in bytes when the entry is
 * constructed.
 */
package com.transsion.notebook.beans.note

import androidx.annotation.Keep

import java.io.File

@Keep
sealed class BaseMediaEntry(
    type: Int,
    var filePath: String,
    var from: Int = 0,
    expandObject: Any? = null
) : BaseContentEntry(
    type, File(filePath).length(), expandObject
)
