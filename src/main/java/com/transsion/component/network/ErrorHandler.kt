package com.transsion.component.network

/**
 * Told of each failed call by executeRequest: a non-success response as ApiException, any other
 * failure as it was thrown.
 */
interface ErrorHandler {
    fun onApiException(exception: ApiException)

    fun onException(exception: Throwable)
}
