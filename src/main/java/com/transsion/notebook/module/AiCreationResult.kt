/*
 * One update from AI text generation: a content chunk, whether it finished, parsed pages, and any
 * error code or exception.
 */
package com.transsion.notebook.module

import androidx.annotation.Keep
import com.transsion.notebook.beans.AiCreationPaginationBean

@Keep
data class AiCreationResult(
    var content: String? = null,
    var isComplete: Boolean? = false,
    var paginationcontent: List<AiCreationPaginationBean>? = null,
    var error_code: Int? = null,
    var exception: Exception? = null
)
