/*
 * Response with a change flag and file id entries, kept through shrinking.
 */
package com.transsion.notebook.module.sync.data

import androidx.annotation.Keep

@Keep
data class FileIdsResp(val hasChange: Boolean, val idsInfoList: List<IdsInfo>)
