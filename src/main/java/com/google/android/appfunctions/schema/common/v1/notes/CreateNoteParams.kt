package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.schema.common.v1.types.Attachment

/** What a caller asks a new note to hold: its title and body, attachments, folder and the caller's id for it. */
data class CreateNoteParams(
    val namespace: String,
    val id: String,
    val title: String,
    val content: String?,
    val attachments: List<Attachment>,
    val folderId: String?,
    val externalId: String?,
)
