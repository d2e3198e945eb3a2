/*
 * Content of one candidate: a role plus its list of text parts.
 */
package com.transsion.notebook.beans

import androidx.annotation.Keep

@Keep
data class ContentBean(
    val role: String,
    val parts: List<PartsBean>,
)
