/*
 * Wraps the list of sketch styles returned by the configuration call.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep

@Keep
data class AiSketchConfigResp(
    val styles: List<AiSketchStyleResp>
)
