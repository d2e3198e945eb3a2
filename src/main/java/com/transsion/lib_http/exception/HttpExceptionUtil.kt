/*
 * Turns exceptions from network calls into HttpRequestError values and passes them to an optional
 * handler. catchException first logs the stack trace, then resolves; a null result or a null
 * handler means nothing is reported.
 */
package com.transsion.lib_http.exception

import android.accounts.AuthenticatorException
import android.accounts.NetworkErrorException
import android.util.Log
import android.util.MalformedJsonException
import com.blankj.utilcode.util.LogUtils
import retrofit2.HttpException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object HttpExceptionUtil {
    private const val tag = "HttpExceptionUtil"

    fun catchException(throwable: Throwable, errorHandler: HttpErrorHandler?) {
        throwable.printStackTrace()
        LogUtils.eTag(tag, Log.getStackTraceString(throwable))
        val e = resolveException(throwable)
        e?.let {
            errorHandler?.onError(it)
        }
    }

    /**
     * Branches are checked in order, so narrower types must stay above broader ones; for example
     * SocketTimeoutException is an InterruptedIOException and reaches TimeoutError first.
     */
    fun resolveException(throwable: Throwable): HttpRequestError? {
        return when (throwable) {
            is HttpException -> {
                // An HttpException with a 2xx code is not treated as an error, so null comes back
                // and catchException reports nothing.
                if (throwable.code() in 200..299) {
                    return null
                } else {
                    // 403 maps to ReLoginError, matching BaseResult.needLogin; other codes become
                    // ServerError with the HTTP reason text and errorCode left at 0.
                    if (throwable.code() == 403) {
                        HttpRequestError.ReLoginError
                    } else {
                        HttpRequestError.ServerError(throwable.message())
                    }
                }
            }
            is SocketTimeoutException -> HttpRequestError.TimeoutError
            is NoConnectivityException -> HttpRequestError.NetworkError.NetworkConnectivityError
            is UnknownHostException, is NetworkErrorException -> HttpRequestError.NetworkError.CommonNetworkError
            is AuthenticatorException -> HttpRequestError.ReLoginError
            is ConnectException, is MalformedJsonException, is InterruptedIOException -> HttpRequestError.ServerError(throwable.message)
            else -> HttpRequestError.ServerError(throwable.message)
        }
    }
}
