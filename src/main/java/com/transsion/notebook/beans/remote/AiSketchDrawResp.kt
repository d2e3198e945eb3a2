/*
 * Holds usage limits and generated images; images default to an empty list.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep

@Keep
data class AiSketchDrawResp(
    val usage: AiSketchDrawUsageResp? = null,
    val images: ArrayList<AiSketchDrawImageResp> = ArrayList()
)
