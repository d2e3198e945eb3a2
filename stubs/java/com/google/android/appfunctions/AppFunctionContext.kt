package com.google.android.appfunctions

import android.content.Context

/** Stand-in for the AppFunctions library's (not served) context of one call: the app's context it runs in. */
interface AppFunctionContext {
    val context: Context
}
