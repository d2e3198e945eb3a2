/*
 * Groups background entries under a type id with language and domain.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep

@Keep
data class BgInfoListResp(
    val typeId: Int,
    val language: String,
    val domain: String,
    val bgInfoList: List<BgInfo>
)
