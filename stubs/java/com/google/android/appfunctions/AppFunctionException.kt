package com.google.android.appfunctions

/**
 * Stand-in for the AppFunctions library's (not served) error of a call: a code and a message,
 * handed to the platform as its own exception. The app's Java functions throw it undeclared.
 */
class AppFunctionException(val errorCode: Int, val errorMessage: String?) : RuntimeException(errorMessage) {
    fun toPlatformException() =
        com.android.extensions.appfunctions.AppFunctionException(errorCode, errorMessage)
}
