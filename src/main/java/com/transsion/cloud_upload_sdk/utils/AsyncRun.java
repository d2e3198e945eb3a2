package com.transsion.cloud_upload_sdk.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread, now or after a delay in milliseconds. */
public final class AsyncRun {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AsyncRun() {
    }

    public static void runInMain(Runnable r) {
        MAIN.post(r);
    }

    public static void runInMain(Runnable r, int delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }
}
