/*
 * Reports whether usage is limited and total versus used counts.
 */
package com.transsion.notebook.beans.remote

import androidx.annotation.Keep

@Keep
data class AiSketchDrawUsageResp(
    val is_limit: Boolean = false,
    val total_count: Int = 0,
    val used_count: Int = 0
)
