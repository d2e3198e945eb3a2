/*
 * OkHttp interceptor that copies the provider's headers onto every request before passing it on.
 */
package com.transsion.component.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor2 constructor(private val headerProvider: CustomHeaderProvider?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // The provider is asked on every request, so its values may change between calls.
        // addHeader appends, keeping any existing header with the same name.
        headerProvider?.getCustomHeader()?.forEach { entry ->
            request.addHeader(entry.key, entry.value)
        }
        return chain.proceed(request.build())
    }
}
