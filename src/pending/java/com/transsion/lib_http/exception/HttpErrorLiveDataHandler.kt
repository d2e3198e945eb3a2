package com.transsion.lib_http.exception

import androidx.lifecycle.z_2

//LiveData的处理类
class HttpErrorLiveDataHandler(
    private val liveData: z_2<HttpRequestError>
): HttpErrorHandler {

    override fun onError(httpRequestError: HttpRequestError) {
        // Hands every error to liveData unchanged, with no filtering.
        liveData.l(httpRequestError)
    }

}
