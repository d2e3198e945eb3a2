/*
 * Error handler that only logs. API exceptions and other throwables are both written at debug
 * level under one tag, with no rethrow or recovery.
 */
package app.notes.network

import android.util.Log
import com.transsion.component.network.ApiException
import com.transsion.component.network.ErrorHandler

class NetworkErrorLogger : ErrorHandler {
    override fun onApiException(exception: ApiException) {
        Log.d("NotesNetworkExceptionHandler", "onApiException: $exception")
    }

    override fun onException(exception: Throwable) {
        Log.d("NotesNetworkExceptionHandler", "onException: $exception")
    }

    companion object
}
