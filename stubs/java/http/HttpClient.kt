/*
 * Callers start from post(), fill in the builder and call execute, which runs the whole exchange
 * on the pool thread and then passes the result to the callback, on the main looper when its
 * onMainThread is true and on the pool thread otherwise. On an exception, onFailure gets the
 * status code read so far (0 if none) and the exception.
 */
package http

import android.os.Handler
import android.os.Looper
import callback.HttpCallback
import com.cloud.tupdate.net.utils.ThreadPoolUtil
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

/**
 * Stand-in for the update SDK's HTTP client (not in the tree): a POST over HttpURLConnection on
 * the SDK's thread pool; a 2xx answer is a success, anything else a failure with its body.
 */
class HttpClient private constructor(private val builder: Builder) {

    class Builder internal constructor(internal val method: String) {
        internal var url = ""
        internal var body = ""
        internal var allowRedirects = false
        internal var sslSocketFactory: SSLSocketFactory? = null
        internal var connectTimeout = 15000
        internal var readTimeout = 15000
        internal val headers = LinkedHashMap<String, String>()

        fun url(url: String) = apply { this.url = url }
        fun body(body: String) = apply { this.body = body }
        fun allowRedirects(allow: Boolean) = apply { allowRedirects = allow }
        fun sslSocketFactory(factory: SSLSocketFactory?) = apply { sslSocketFactory = factory }
        fun connectTimeout(millis: Int) = apply { connectTimeout = millis }
        fun readTimeout(millis: Int) = apply { readTimeout = millis }
        fun addHeader(name: String, value: String) = apply { headers[name] = value }
        fun build() = HttpClient(this)
    }

    fun execute(callback: HttpCallback) {
        ThreadPoolUtil.instance.execute {
            var code = 0
            var answer: String? = null
            var error: Throwable? = null
            try {
                val connection = URL(builder.url).openConnection() as HttpURLConnection
                if (connection is HttpsURLConnection && builder.sslSocketFactory != null) {
                    connection.sslSocketFactory = builder.sslSocketFactory
                }
                connection.requestMethod = builder.method
                connection.instanceFollowRedirects = builder.allowRedirects
                connection.connectTimeout = builder.connectTimeout
                connection.readTimeout = builder.readTimeout
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                builder.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                connection.doOutput = true
                connection.outputStream.use { it.write(builder.body.toByteArray()) }
                code = connection.responseCode
                val stream = if (code in 200..299) connection.inputStream else connection.errorStream
                answer = stream?.bufferedReader()?.use { it.readText() }
                connection.disconnect()
            } catch (e: Exception) {
                error = e
            }
            val deliver = Runnable {
                if (error == null && code in 200..299) {
                    callback.onSuccess(code, answer)
                } else {
                    callback.onFailure(code, answer, error)
                }
            }
            if (callback.onMainThread) Handler(Looper.getMainLooper()).post(deliver) else deliver.run()
        }
    }

    companion object {
        fun post() = Builder("POST")
    }
}
