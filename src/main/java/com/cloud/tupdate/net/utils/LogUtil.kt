/*
 * Writes debug and error lines to the Android Log, prefixed by the calling method, file and line,
 * but only after setLoggable(true), since logging starts off. logDebug and logError capture the
 * caller into shared fields and then format from them. They are synchronized so that another call
 * cannot overwrite the caller info before it is printed. logException turns a throwable's stack
 * trace into text and sends it through logError.
 */
package com.cloud.tupdate.net.utils

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object LogUtil {

    //Simple Caller Info
    private var callerFileName: String? = null
    private var callerMethodName: String? = null
    private var callerLineNumber = 0
    private var loggable = false

    private fun formatMessage(log: String?): String {
        // Output looks like ================check(Foo.kt:42)================:msg, using the fields
        // that captureCallerInfo set last.
        val sb = StringBuffer()
        sb.append("================")
                .append(callerMethodName)
                .append("(").append(callerFileName).append(":").append(callerLineNumber).append(")")
                .append("================:").append(log)
        return sb.toString()
    }

    private fun captureCallerInfo(sElements: Array<StackTraceElement>?) {
        // Index 0 is the method that created the Throwable (logDebug or logError), so index 1 is
        // its caller; through logException, the recorded caller is logException itself.
        val element = sElements?.get(1)
        callerFileName = element?.fileName
        callerMethodName = element?.methodName
        callerLineNumber = element!!.lineNumber
    }

    @Synchronized
    fun logDebug(message: String?) {
        if (!loggable) {
            return
        }
        captureCallerInfo(Throwable().stackTrace)
        val fileName = callerFileName
        val msg: String = formatMessage(message)
        // The caller's file name serves as the log tag.
        Log.d(fileName, msg)
    }

    @Synchronized
    fun logError(message: String?) {
        if (!loggable) {
            return
        }
        captureCallerInfo(Throwable().stackTrace)
        val fileName = callerFileName
        val msg: String = formatMessage(message)
        Log.e(fileName, msg)
    }

    fun logException(e: Throwable?) {
        if (!loggable) {
            return
        }
        val s: String
        val stringWriter = StringWriter()
        PrintWriter(stringWriter).use { printWriter -> e?.printStackTrace(printWriter) }
        s = stringWriter.toString()
        logError(s)
    }

    /**
     * d is another name for logException.
     */
    fun d(e: Throwable?) = logException(e)

    fun setLoggable(loggable: Boolean) {
        this.loggable = loggable
    }
}
