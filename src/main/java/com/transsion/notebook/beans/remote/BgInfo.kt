/*
 * Describes one background entry by type id, id, image url and color.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep

@Keep
data class BgInfo(
    val typeId: Int,
    val id: Int,
    val url: String,
    val color: String
)
