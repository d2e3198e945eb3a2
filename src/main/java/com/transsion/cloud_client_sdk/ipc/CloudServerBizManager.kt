/*
 * Binds lazily to a remote cloud server service and forwards login, sync-enable and sync requests
 * to it as Bundles keyed by the app id. Each call subscribes to the fetcher's service source and
 * wraps the delivered binder as ICloudServerService. Errors go back to the caller as either null
 * or a failure bundle. Login results are cached in a shared map until clearBizToken runs, and
 * unbind releases the connection.
 */
package com.transsion.cloud_client_sdk.ipc

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.transsion.cloud_upload_sdk.utils.AsyncRun
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.transsion.lib_interface.InterfaceLoader
import com.transsion.lib_interface.InterfaceService
import com.transsion.lib_interface.ServiceFetcher
import com.transsion.lib_interface.api.ICloudServerService
import com.transsion.lib_interface.api.IClubCallback
import java.util.concurrent.ConcurrentHashMap

object CloudServerBizManager {

    /**
     * Holds the latest login result for each app id. Concurrent, so callbacks and clearBizToken
     * can touch it from different threads without extra locking.
     */
    internal val mBizTokenMap = ConcurrentHashMap<String, Bundle>()
    /**
     * Built on first use. The intent names one package explicitly, so binding can only resolve to
     * that server app.
     */
    private val mServiceFetcher:ServiceFetcher by lazy {
        val intent = Intent("com.transsion.cloudserver.ipc.CloudServerService")
        intent.setPackage("com.transsion.cloudserver")

        ServiceFetcher(Utils.getApp(),intent)
    }

    val serviceFetcher
        get() = mServiceFetcher


    @SuppressLint("CheckResult")
    fun callLogin(appId:String, callBack: IClubCallback?){
        // The safe call means that when service is null nothing runs and callBack is never
        // invoked.
        mServiceFetcher.service?.subscribe({

            // A result is cached only if it holds a string under the app id. For example, a result
            // with appId → "tok" is stored, while one without that key is forwarded but not
            // stored.
            val clubRequestCallback = object : IClubCallback{
                override fun callback(result: Bundle?) {
                    result?.getString(appId)?.let {
                        CloudServerBizManager.mBizTokenMap[appId] = result!!
                    }
                    callBack?.callback(result)
                }
            }

            val callbackBinder = InterfaceService.newService<IClubCallback>(IClubCallback::class.java, clubRequestCallback)

            // The callback is registered before callLogin, so the response already has a receiver.
            InterfaceLoader.getService(ICloudServerService::class.java, it).addCallBack(callbackBinder)

            val bundle = Bundle()
            bundle.putString("key_app_biz_id",appId)
            InterfaceLoader.getService(ICloudServerService::class.java, it).callLogin(bundle)
        },{
            callBack?.callback(null)

            it.printStackTrace()
        })

    }

    @SuppressLint("CheckResult")
    fun callSyncConfigEnable(appId:String, callBack: IClubCallback?){
        mServiceFetcher.service.subscribe({

            val bundle = Bundle()
            bundle.putString("key_app_biz_id",appId)
            val result = InterfaceLoader.getService(ICloudServerService::class.java, it).syncConfigEnable(bundle)

            // The result is fetched synchronously above, then handed to the main thread through
            // AsyncRun.
            AsyncRun.runInMain({
                callBack?.callback(result)
            },10)


        },{
            callBack?.callback(null)

            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    fun callSyncEnable(appId:String, callBack: IClubCallback?){
        mServiceFetcher.service.subscribe({

            val bundle = Bundle()
            bundle.putString("key_app_biz_id",appId)
            val result = InterfaceLoader.getService(ICloudServerService::class.java, it).syncEnable(bundle)

            AsyncRun.runInMain({
                callBack?.callback(result)
            },10)

        },{
            callBack?.callback(null)

            it.printStackTrace()
        })
    }

    fun clearBizToken(){
        mBizTokenMap.clear()
    }

    @SuppressLint("CheckResult")
    fun clientCallSync(bundle: Bundle, callBack: IClubCallback?){
        mServiceFetcher.service.subscribe({

            InterfaceService.newService<IClubCallback>(IClubCallback::class.java, object : IClubCallback{
                override fun callback(result: Bundle?) {

                    callBack?.callback(result)

                }
            }).let { featureCallback ->
                InterfaceLoader.getService(ICloudServerService::class.java, it).clientCallSync(bundle, featureCallback)
            }

        },{
            LogUtils.eTag("CloudServerBizManager", "clientCallSync, exception:${it.message}")
            // Failure reuses the caller's own request bundle, so the caller gets it back with
            // success=false and the error message added.
            bundle.putBoolean("success",false)
            bundle.putString("message",it.message)
            callBack?.callback(bundle)

            it.printStackTrace()
        })
    }

    fun unbind(){
        mServiceFetcher.unbindService()
    }




}
