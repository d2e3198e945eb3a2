package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.schema.common.v1.types.Attachment

/** A note as the app functions hand it out: its id (the note's uuid), title, text and attachments. */
data class Note(
    val namespace: String?,
    val id: String,
    val title: String?,
    val content: String?,
    val attachments: List<Attachment>,
    val folderId: String? = null,
)
