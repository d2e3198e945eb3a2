/*
 * Turns a coroutine failure into an error result handed to a CloudCompletionHandler. errorHandler
 * builds a CoroutineExceptionHandler that passes the thrown exception to
 * HttpExceptionUtil.catchException, which reports back an HttpRequestError. Each error kind is
 * then mapped to a short message and given to the listener with code -1.
 */
package com.transsion.cloud_client_sdk.httpservice

import com.transsion.lib_common.handler.CloudCompletionHandler
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.exception.HttpErrorHandler
import com.transsion.lib_http.exception.HttpExceptionUtil
import com.transsion.lib_http.exception.HttpRequestError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CloudDiskHttpHelper {

    private fun errorHandler(listener: CloudCompletionHandler): CoroutineExceptionHandler {
        // Extending AbstractCoroutineContextElement with the CoroutineExceptionHandler key lets
        // this object sit in a coroutine context and be found under that key.
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                HttpExceptionUtil.catchException(exception, object : HttpErrorHandler {
                    override fun onError(httpRequestError: HttpRequestError) {
                        // Network, timeout and empty-result errors each get their own message, and
                        // every other kind falls through to server_error.
                        val errorMsg = when (httpRequestError) {
                            is HttpRequestError.NetworkError -> {
                                "network error"
                            }

                            is HttpRequestError.TimeoutError -> {
                                "network timeout"
                            }

                            is HttpRequestError.EmptyError -> {
                                "result empty"
                            }

                            else -> {
                                "server_error"
                            }
                        }
                        // Alongside the error, the listener gets an empty string as its first
                        // argument and null as its last.
                        listener.complete("", BaseResult.error(-1, errorMsg), null)
                    }
                })
            }

        }
    }
}
