/*
 * Sheet content entry, type 23, holding its content as a string.
 */
package com.transsion.notebook.beans.note

import androidx.annotation.Keep

@Keep
data class SheetEntry(
    var sheetContent:String? = null

): BaseMediaEntry(23, "")
