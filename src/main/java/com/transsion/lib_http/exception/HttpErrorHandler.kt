/*
 * Callback that receives each resolved HTTP request error for handling.
 */
package com.transsion.lib_http.exception

//Http异常处理接口
interface HttpErrorHandler {
    fun onError(httpRequestError: HttpRequestError)
}
