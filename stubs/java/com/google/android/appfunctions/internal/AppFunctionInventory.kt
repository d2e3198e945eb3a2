package com.google.android.appfunctions.internal

import com.google.android.appfunctions.AppFunctionMetadata

/** Stand-in for the AppFunctions library's (not served) inventory: each function's metadata by its id. */
interface AppFunctionInventory {
    fun getFunctionMetadata(): Map<String, AppFunctionMetadata>
}

/** Stand-in for the AppFunctions library's (not served) registry of the generated classes of one kind. */
interface ClassRegistry<T> {
    val instances: List<T>
}
