/*
 * Serializable to-do record; noteSchema falls back to a fixed note home-page URI, and tips and
 * tipsTime may be null.
 */
package com.transsion.notebook.beans.dto

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiConnectTodoItemDto(
    val todoId: Int,
    val tips: String?,
    val tipsTime: Long?,
    val noteSchema: String = "note://com.transsion.notebook/home?type=note",
    val status: Int
) : Serializable
