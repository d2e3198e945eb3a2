/*
 * Filters upload progress before posting it to the handler through AsyncRun.runInMain. The
 * filtering keeps the reported value from going back or past the total.
 */
package com.transsion.cloud_upload_sdk.storage;

import com.transsion.cloud_upload_sdk.utils.AsyncRun;
import com.transsion.lib_common.handler.CloudProgressHandler;

/**
 * Reports upload progress to the handler on the main thread, never going back and never past
 * the total.
 */
class UpProgress {
    private final CloudProgressHandler handler;
    private long lastProgress = -1;

    UpProgress(CloudProgressHandler handler) {
        this.handler = handler;
    }

    synchronized void progress(String key, long uploaded, int total) {
        // Example: after 500 was shown, 400 is dropped; 1200 of a 1000 total is shown as 1000.
        if (handler == null || total <= 0 || uploaded <= lastProgress) {
            return;
        }
        long shown = Math.min(uploaded, total);
        lastProgress = shown;
        AsyncRun.runInMain(() -> handler.progress(key, true, shown, total));
    }

    synchronized void notifyDone(String key, int total) {
        if (handler == null) {
            return;
        }
        // Raising the mark to total drops later progress calls that do not exceed it.
        lastProgress = total;
        AsyncRun.runInMain(() -> handler.progress(key, true, total, total));
    }
}
