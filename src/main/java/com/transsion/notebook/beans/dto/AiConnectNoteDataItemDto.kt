/*
 * Serializable record of one note result: nullable title, matched content and tags, two timestamps
 * and a schema string.
 */
package com.transsion.notebook.beans.dto

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiConnectNoteDataItemDto(
    val title: String?,
    val hitContent: String?,
    val tags: List<String>?,
    val createTime: Long,
    val updateTime: Long,
    val noteSchema: String
) : Serializable
