/*
 * Holds text, function type and identifiers for an AI creation request.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep

@Keep
class AiCreationReq(
    val text: String,
    val func_type: Int,
    val request_id: String,
    val app_name: String,
    val device_id: String
)
