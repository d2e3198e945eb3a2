/*
 * Identifies the task, device, country and language when requesting sketch configuration.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep

@Keep
data class AiSketchConfigReq(
    val task_id: String,
    val device_id: String,
    val country_code: String,
    val language_code: String
)
