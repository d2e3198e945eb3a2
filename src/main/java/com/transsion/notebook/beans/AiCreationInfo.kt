/*
 * One candidate in an AI creation reply: its content and finish reason.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

@Keep
data class AiCreationInfo(
    val content: ContentBean,
    val finishReason: String,
)
