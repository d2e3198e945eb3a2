/*
 * Lazily created singleton that owns a fixed pool of five worker threads and a main-thread
 * Handler. BackgroundTask ties the two together: it computes a result on whatever thread runs it,
 * then posts a callback carrying that result to the main thread. getInstance must have been called
 * before any BackgroundTask runs, because mainHandler is assigned only in initialize.
 */
package com.transsion.notebook.module.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    private static ThreadPoolManager instance = null;
    private ExecutorService executor;
    private static Handler mainHandler;

    private ThreadPoolManager() {
        initialize();
    }

    static Handler getMainHandler() {
        return mainHandler;
    }

    public static ThreadPoolManager getInstance() {
        // Creation is guarded by the class lock, so concurrent first calls still build a single
        // instance.
        synchronized (ThreadPoolManager.class) {
            if (instance == null) {
                instance = new ThreadPoolManager();
            }
        }
        return instance;
    }

    private void initialize() {
        // Core and maximum sizes are both 5 and the queue is unbounded, so at most five tasks run
        // at once and the rest wait in order. The zero keep-alive has no effect, because core
        // threads don't time out by default.
        executor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), createThreadFactory());

        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static Thread newThread(AtomicInteger atomicInteger, Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("Thread-" + atomicInteger.getAndIncrement());
        return thread;
    }

    private static ThreadFactory createThreadFactory() {
        // One counter is shared by every thread this factory creates, so threads are named
        // Thread-1, Thread-2 and so on, in creation order.
        final AtomicInteger atomicInteger = new AtomicInteger(1);
        return runnable -> newThread(atomicInteger, runnable);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public static abstract class BackgroundTask implements Runnable {

        /**
         * Written by run on the executing thread, then read on the main thread when postResult
         * runs.
         */
        private Object result;

        Runnable postResult = new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        };

        public abstract Object doInBackground();

        /**
         * Does nothing by default; override it to receive doInBackground's result on the main
         * thread.
         */
        public void onPostExecute(Object object) {
        }

        @Override
        public final void run() {
            result = doInBackground();
            mainHandler.post(postResult);
        }
    }
}
