/*
 * Runs a WorkManager background job that reads the "in_key" string, waits three seconds, and
 * returns it with " result" appended under "out_key".
 */
package com.transsion.cloud_client_sdk.work

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

/**
 *  @Des Working模块
 */
class CloudSdkWork(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        val str = inputData.getString("in_key")
        Thread.sleep(3000)
        // A missing input gives "null result".
        val data: Data = workDataOf("out_key" to str + " result")
        return Result.success(data)
    }
}
