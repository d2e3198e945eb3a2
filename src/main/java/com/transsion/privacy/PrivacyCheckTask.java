/*
 * Background half of the privacy check, run on the HandlerThread started by MarkPointUtil. It asks
 * checkPrivacyUpdate whether the remote policy version is newer and posts a PrivacyResultTask with
 * the answer to resultHandler. The fields carry the dialog arguments and the thread, so the result
 * task can show the dialog and stop the thread.
 */
package com.transsion.privacy;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.WorkerThread;

import com.transsion.transsion_gdpr.PrivacyPolicy;

class PrivacyCheckTask implements Runnable {
    final Context context;
    final Handler resultHandler;
    final FragmentManager manager;
    final boolean cancelable;
    final PrivacyPolicy.PolicyConfig config;
    /**
     * Not quit here; PrivacyResultTask quits it after handling the result on the main thread.
     */
    final HandlerThread thread;

    PrivacyCheckTask(Context context, Handler resultHandler,
                     FragmentManager manager, boolean cancelable,
                     PrivacyPolicy.PolicyConfig config, HandlerThread thread) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.manager = manager;
        this.cancelable = cancelable;
        this.config = config;
        this.thread = thread;
    }

    @WorkerThread
    @Override
    public void run() {
        // True only when the remote version code exceeds the stored one. In that case the stored
        // consent flag has already been cleared.
        final boolean shouldRequestAgreement = MarkPointUtil.checkPrivacyUpdate(context);
        resultHandler.post(new PrivacyResultTask(this, shouldRequestAgreement));
    }
}
