/*
 * Recording content entry, type 11, whose length comes from its file.
 */
package com.transsion.notebook.beans.note

import androidx.annotation.Keep

@Keep
data class RecEntry(
    var absFilePath: String = "",
): BaseMediaEntry(11, absFilePath)
