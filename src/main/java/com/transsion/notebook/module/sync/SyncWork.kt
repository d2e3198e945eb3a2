/*
 * WorkManager job that runs the shared NoteSyncManager sync on the worker's background thread,
 * logging around it.
 */
package com.transsion.notebook.module.sync

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import androidx.work.Worker

class SyncWork(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    override fun doWork(): Result {

        Log.d("SyncNoteWork", "doWork : begin")
        NoteSyncManager.instance.sync()
        Log.d("SyncNoteWork", "doWork : end ")
        // Returning success means WorkManager won't retry this run.
        return Result.success()

    }
}
