/*
 * Typed response wrapper that passes code, data and message straight on to NotesResponse.
 */
package com.transsion.notebook.intelligent.http

import androidx.annotation.Keep

@Keep
class AiSketchNotesResponse<T>(
    code: String? = null,
    data: T? = null,
    message: String? = null,
    task_id: String? = null,
    timestamp: Long? = null
) : NotesResponse<T>(code, data, message)
