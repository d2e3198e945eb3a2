package com.android.extensions.appfunctions

/** Stand-in for the platform's app-function error (the extension library is not served): a code and a message. */
class AppFunctionException(val errorCode: Int, val errorMessage: String?) : Exception(errorMessage)
