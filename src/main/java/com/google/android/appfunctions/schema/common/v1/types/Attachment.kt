package com.google.android.appfunctions.schema.common.v1.types

/** A file attached to a note, named by its document's namespace and id. */
data class Attachment(val namespace: String?, val id: String)
