package com.android.extensions.appfunctions

import android.os.Bundle
import androidx.appsearch.app.GenericDocument

/**
 * Stand-in for the platform's app-function response (the extension library is not served): the
 * result document, and in extras what a document can't hold (a pending intent, views, a bitmap).
 */
class ExecuteAppFunctionResponse(val resultDocument: GenericDocument, val extras: Bundle)
