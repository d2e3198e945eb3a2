/*
 * Wraps a single DataInfo value; @Keep stops shrinking from renaming or removing it.
 */
package com.transsion.notebook.module.sync.data

import androidx.annotation.Keep
import com.transsion.cloud_download_sdk.info.DataInfo

@Keep
data class NotePageData(val data: DataInfo)
