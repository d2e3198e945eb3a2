/*
 * Describes one generated image; absent fields default to null or zero.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep

@Keep
data class AiSketchDrawImageResp(
    val url: String? = null,
    val format: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val id: String? = null
)
