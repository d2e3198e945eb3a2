/*
 * Routes HTTP errors into a supplied MutableLiveData via postValue, so it works off the main
 * thread.
 */
package com.transsion.lib_http.exception

import androidx.lifecycle.MutableLiveData

//LiveData的处理类
class HttpErrorLiveDataHandler(
    private val liveData: MutableLiveData<HttpRequestError>
): HttpErrorHandler {

    override fun onError(httpRequestError: HttpRequestError) {
        liveData.postValue(httpRequestError)
    }

}
