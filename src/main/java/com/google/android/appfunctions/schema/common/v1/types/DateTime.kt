package com.google.android.appfunctions.schema.common.v1.types

/** A point in time in a search's period, named by its document's namespace and id. */
data class DateTime(val namespace: String?, val id: String)
