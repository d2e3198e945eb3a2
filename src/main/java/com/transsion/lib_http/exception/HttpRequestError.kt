/*
 * Closed set of request failure kinds that a when can match exhaustively; all are singletons
 * except ServerError, which carries a message and a code defaulting to 0.
 */
package com.transsion.lib_http.exception

sealed interface HttpRequestError {
    //connexted timeout 超时
    object TimeoutError : HttpRequestError

    //Connectivity errors (无网络)
    sealed interface NetworkError : HttpRequestError {
        object CommonNetworkError : NetworkError
        object NetworkConnectivityError : NetworkError
    }

    class ServerError(val errorMsg: String? = null, val errorCode: Int = 0) : HttpRequestError

    object ReLoginError : HttpRequestError

    object EmptyError : HttpRequestError

}
