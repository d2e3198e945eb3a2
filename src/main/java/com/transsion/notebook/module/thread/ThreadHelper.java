/*
 * Binds a Handler to one Looper so work can be sent to that Looper's thread. Three shared
 * instances cover a background HandlerThread, the main thread and a separate sync HandlerThread.
 */
package com.transsion.notebook.module.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {

    /**
     * Both HandlerThreads are started during class initialization, and nothing in this class quits
     * them, so they stay alive for the process.
     */
    public static final ThreadHelper BACKGROUND = new ThreadHelper(createLooperThread("bg-helper"));
    public static final ThreadHelper MAIN = new ThreadHelper(Looper.getMainLooper());
    public static final ThreadHelper SYNC = new ThreadHelper(createLooperThread("sync-helper"));

    private final Handler handler;
    private final Thread thread;

    public ThreadHelper(Looper looper) {
        handler = new Handler(looper);
        thread = looper.getThread();
    }

    /**
     * start() has to come before getLooper(), which blocks until the new thread has prepared its
     * Looper.
     */
    private static Looper createLooperThread(String name) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return handlerThread.getLooper();
    }

    /**
     * 若当前线程即handler对应线程则直接执行execute函数，
     * 否则通过handler.post将其执行切换到handler对应线程
     */
    public void runOrPost(Runnable execute) {
        // Comparing loopers tells whether the caller is already on the target thread. If it is,
        // the task runs synchronously before this method returns; otherwise it is queued and runs
        // later.
        if (Looper.myLooper() == handler.getLooper()) {
            execute.run();
        } else {
            handler.post(execute);
        }
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public Handler getHandler() {
        return handler;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
