/*
 * Runs tasks off the main thread: a main-thread call lazily creates and starts one HandlerThread,
 * binds a Handler to its Looper and posts the task, while a call from any other thread runs the
 * task at once on the caller.
 */
package com.cloud.tupdate.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/** 埋点任务执行器：主线程提交的任务转到独立的 HandlerThread 上执行 */
object TrackExecutor {
    private var handlerThread: HandlerThread? = null

    @Volatile
    private var isStarted = false

    private var handler: Handler? = null

    private val THREAD_NAME = "athena track thread"

    @Synchronized
    private fun getHandlerThread(): HandlerThread? {
        if (handlerThread == null) {
            synchronized(TrackExecutor::class.java) {
                if (handlerThread == null) {
                    handlerThread = HandlerThread(THREAD_NAME)
                }
            }
        }
        return handlerThread
    }

    @Synchronized
    private fun initHandler() {
        if (handler == null) {
            handlerThread = getHandlerThread()
            startThread()
            // getLooper returns null unless the thread is alive, so startThread must come first;
            // once the thread is started it blocks until the Looper exists.
            val looper = handlerThread!!.looper
            handler = Handler(looper)
        }
    }

    @Synchronized
    private fun startThread() {
        if (!isStarted) {
            if (handlerThread != null) {
                handlerThread!!.start()
                // The flag only goes from false to true, so the thread is never started twice.
                isStarted = !isStarted
            }
        }
    }

    /** 在主线程调用时投递到工作线程执行，否则直接在当前线程执行 */
    fun execute(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initHandler()
            if (handler != null) {
                handler!!.post(runnable)
            }
        } else {
            runnable.run()
        }
    }

    fun post(runnable: Runnable) = execute(runnable)
}
