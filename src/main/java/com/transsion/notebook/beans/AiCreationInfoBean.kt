/*
 * Top level of an AI creation reply, holding its list of candidates.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

@Keep
data class AiCreationInfoBean(
    val candidates: List<AiCreationInfo>,
)
