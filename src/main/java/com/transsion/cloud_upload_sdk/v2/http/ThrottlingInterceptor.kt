/*
 * Wraps any request body as an OkHttp interceptor so its bytes reach the connection no faster than
 * a fixed rate. intercept swaps in a ThrottledRequestBody that keeps the original length and media
 * type. Its writeTo routes the original body's output through a buffered ThrottledSink. After each
 * forwarded write, that sink sleeps until the total sent matches the elapsed time at
 * maxBytesPerSecond.
 */
package com.transsion.cloud_upload_sdk.v2.http

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.MediaType
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ThrottlingInterceptor(private val maxBytesPerSecond: Long) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val original = chain.request()
        // Requests without a body pass through unchanged.
        val requestBody = original.body ?: return chain.proceed(original)

        val throttledBody = ThrottledRequestBody(requestBody, maxBytesPerSecond)
        val request = original.newBuilder()
            .method(original.method, throttledBody)
            .build()
        return chain.proceed(request)
    }

    open class ThrottledRequestBody(
        private val originalBody: RequestBody,
        private val maxBytesPerSecond: Long
    ) : RequestBody() {
        override fun contentLength(): Long {
            return originalBody.contentLength()
        }

        override fun contentType(): MediaType? {
            return originalBody.contentType()
        }

        override fun writeTo(sink: BufferedSink) {
            val throttledSink = ThrottledSink(sink, maxBytesPerSecond).buffer()
            originalBody.writeTo(throttledSink)
            // Pushes any bytes still buffered through the throttled sink, unless the body closed it
            // (closing flushed them).
            if (throttledSink.isOpen) throttledSink.flush()
        }

        private class ThrottledSink(
            sink: Sink,
            private val maxBytesPerSecond: Long
        ) : ForwardingSink(sink) {
            private var bytesWritten: Long = 0
            private val startTime = System.nanoTime()

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                bytesWritten += byteCount
                val elapsedTime = System.nanoTime() - startTime
                // Example: at 1000000 bytes per second, after 500000 bytes the target is 500 ms;
                // if 200 ms have elapsed the thread sleeps 300 ms, and a write already behind
                // schedule does not sleep.
                val targetElapsedTime =
                    (bytesWritten * 1_000_000_000 / maxBytesPerSecond)
                val sleepTime = targetElapsedTime - elapsedTime
                if (sleepTime > 0) {
                    // If interrupted, the flag is restored and the write goes on without the rest
                    // of the delay.
                    try {
                        // sleepTime 为纳秒，转换为毫秒
                        Thread.sleep(sleepTime / 1_000_000)
                    } catch (e: InterruptedException) {
                        // 中断异常处理
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
    }
}
