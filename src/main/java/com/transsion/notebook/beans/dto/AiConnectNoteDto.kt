/*
 * Generic page of results; the Serializable bound on T lets the whole page, entities included, be
 * serialized.
 */
package com.transsion.notebook.beans.dto

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiConnectNoteDto<T : Serializable>(
    val pageNumber:Int,
    val totalNumber:Int,
    val pageIndex:Int,
    val pageSize:Int,
    val entities:List<T>
) : Serializable
