/*
 * Stand-in for the update SDK's default requester, parser and notifier (the SDK's core is not in
 * the tree): the request tells the server who asks, the answer is read with Gson, and an answer
 * that holds an update goes to the SDK's dialog rules (UpdateDialogHelper).
 */
package com.cloud.tupdate.impl

import app.drawable.UpdateManager
import app.drawable.UpdateSdk
import callback.HttpCallback
import callback.IUpdateManager
import callback.UpdateNotifier
import callback.UpdateParser2
import callback.UpdateRequester
import com.cloud.tupdate.bean.UpdateEntity
import com.cloud.tupdate.config.SdkConfigManager
import com.cloud.tupdate.net.network.HttpRequestor
import com.cloud.tupdate.utils.UpdateDialogHelper
import com.cloud.tupdate.utils.UpdateEventTracker
import com.cloud.tupdate.utils.UpdateSdkLogger
import com.cloud.tupdate.utils.UpdateUtils
import com.google.gson.Gson
import com.google.gson.JsonParser

class DefaultUpdateRequester : UpdateRequester {
    override fun request(url: String, params: Map<String, String>?, headers: Map<String, String>?, updateManager: IUpdateManager) {
        val context = updateManager.context ?: return
        val body = linkedMapOf(
            "packageName" to context.packageName,
            "versionCode" to UpdateUtils.getVersionCode(context).toString(),
            "versionName" to UpdateUtils.getVersionName(context),
            "whiteListId" to updateManager.whiteListId,
            "brand" to UpdateUtils.getBrand(),
            "osType" to UpdateUtils.getOsType2(),
            "osVersion" to UpdateUtils.getOsRelease(),
            "country" to UpdateUtils.getOobeCountry(),
            "language" to UpdateUtils.getLanguage(),
            "operator" to UpdateUtils.getOperatorCode()
        )
        UpdateEventTracker.reportUpdateRequest(headers?.toString(), body.toString())
        val requestor = HttpRequestor.getInstance()
        requestor.setLanguage(UpdateUtils.getLanguage())
        requestor.postJSON(url, headers?.toMutableMap(), params?.toMutableMap(), body, object : HttpCallback(true) {
            override fun onSuccess(statusCode: Int, response: String?) {
                UpdateEventTracker.reportUpdateRequestResult(1, statusCode.toString(), response)
                val entity = updateManager.parseUpdateEntity(response ?: "") ?: return
                if (entity.updateContent != null) {
                    updateManager.notifyUpdate(entity, updateManager, !updateManager.isSilent)
                } else {
                    updateManager.notifyNoUpdate(entity, updateManager)
                }
            }

            override fun onFailure(statusCode: Int, response: String?, ex: Throwable?) {
                UpdateEventTracker.reportUpdateRequestResult(0, statusCode.toString(), response ?: ex?.toString())
                UpdateSdkLogger.getInstance().logError("update", "request failed $statusCode $response $ex")
            }
        })
    }
}

/** Reads {"code":"200","data":{...}}; another code, no data or no JSON gives null. */
class UpdateParser : UpdateParser2 {
    override fun parse(json: String): UpdateEntity? {
        val answer = try {
            JsonParser.parseString(json).asJsonObject
        } catch (e: RuntimeException) {
            return null
        }
        if (answer.get("code")?.asString != "200" || answer.get("data")?.isJsonObject != true) return null
        val entity = Gson().fromJson(answer.get("data"), UpdateEntity::class.java)
        entity.sdkConfig?.let { SdkConfigManager.getInstance(UpdateSdk.getAppContext()).saveConfig(it) }
        return entity
    }
}

class DefaultUpdateNotifier : UpdateNotifier {
    override fun onUpdate(entity: UpdateEntity, updateManager: IUpdateManager, isManual: Boolean) {
        UpdateDialogHelper.checkUpdate(entity, updateManager as UpdateManager, isManual)
    }

    override fun onNoUpdate(entity: UpdateEntity, updateManager: IUpdateManager) {
        UpdateSdkLogger.getInstance().logDebug("update", "no update on offer")
    }
}
