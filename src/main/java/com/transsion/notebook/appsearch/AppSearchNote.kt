/*
 * Carries the values AppSearchManager indexes for one note, plus its type and namespace.
 */
package com.transsion.notebook.appsearch

data class AppSearchNote(
    val id: String,
    val title: String,
    val searchWord: String,
    val createAt: Long,
    val folderName: String,
    val noteType: Long,
    val nameSpace: String
)
