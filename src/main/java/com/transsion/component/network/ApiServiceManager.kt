/*
 * Hands out Retrofit service implementations. The RetrofitClient is built on the first request,
 * and one instance is cached per interface name.
 */
package com.transsion.component.network

class ApiServiceManager constructor(
    private val httpConfig: HttpConfig,
    val errorHandler: ErrorHandler?,
) {
    private val tag = "HttpService"
    private val services = mutableMapOf<String, Any>()
    private var retrofitClient: RetrofitClient? = null

    fun getService(service: Class<*>): Any {
        if (this.retrofitClient == null) {
            this.retrofitClient = RetrofitClient(httpConfig)
        }
        // Keyed by the fully qualified class name, so repeated calls for one interface return the
        // same cached proxy.
        val key = service.name
        if (!services.containsKey(key)) {
            this.services[key] = this.retrofitClient!!.createService(service)
        }
        return services[key]!!
    }
}
