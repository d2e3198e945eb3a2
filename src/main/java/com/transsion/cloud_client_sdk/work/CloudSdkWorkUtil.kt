package com.transsion.cloud_client_sdk.work

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

/**
 *  @Des 后台任务调度
 */
object CloudSdkWorkUtil {
    /*context:依赖的context*/
    fun setWork(context: AppCompatActivity) {
        //1、创建WorkManager
        val mWorkManager = WorkManager.getInstance(context)
        //设置网络约束
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        //2、创建 req
        val request = OneTimeWorkRequestBuilder<CloudSdkWork>()
            .setConstraints(constraints)
            .setInputData(workDataOf("in_key" to "DemoUser"))
            .setInitialDelay(5, TimeUnit.SECONDS)
            .addTag("demouser")
            .build()

        //3、添加到WorkManager
        mWorkManager.enqueue(request)

        //4、监听工作结果
        mWorkManager.getWorkInfoByIdLiveData(request.id)
            .observe(
                context,
                Observer {
                    // The observer is tied to the activity's lifecycle and fires on each state
                    // change. Work starts only after the five-second delay and once a connected
                    // network is available.
                    Log.e("TAG", "onCreate:" + it.state)
                    // Output data is read only on SUCCEEDED, for example "DemoUser result" for the
                    // input given above.
                    if (it.state == WorkInfo.State.SUCCEEDED) {
                        Log.e("TAG", "onCreate" + it.outputData.getString("out_key"))
                    }
                })
    }
}
