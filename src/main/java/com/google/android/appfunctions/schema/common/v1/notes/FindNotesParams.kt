package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.schema.common.v1.types.DateTime

/** A search for notes: the words to find, the period and the most notes to return. */
data class FindNotesParams(
    val namespace: String,
    val id: String,
    val query: String?,
    val startDate: DateTime?,
    val endDate: DateTime?,
    val maxCount: Int,
)
