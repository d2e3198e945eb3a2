package com.android.extensions.appfunctions

import androidx.appsearch.app.GenericDocument

/**
 * Stand-in for the platform's app-function request (the extension library is not served): the
 * function to run and its parameters, one property of the document for each, by parameter id.
 */
class ExecuteAppFunctionRequest(val functionIdentifier: String, val parameters: GenericDocument)
