/*
 * Sends the update SDK's analytics events. initSdk sets up the analytics library, with debug mode
 * and logging following isDebug. Each report method builds a Bundle inside a task posted to
 * TrackExecutor and hands it to a private helper that posts again, adds the shared device and app
 * fields plus terminal_type and sdk_channel_id, and submits it through EventBuilder. Clicks go out
 * as upgrade_common_click and exposures as upgrade_common_exposure, and every other report goes
 * through reportEvent under its own event name.
 */
package com.cloud.tupdate.utils

import analytics.AnalyticsInitializer
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.cloud.tupdate.bean.UpdateEntity
import app.drawable.UpdateSdk
import tracking.EventBuilder
import com.cloud.tupdate.utils.TrackExecutor as AthenaTrackExecutor

object UpdateEventTracker {
    // region SDK 初始化
    fun initSdk(context: Context?, isDebug: Boolean) {
        // isDebug is passed as the init flag and also switches debug mode and log output.
        AnalyticsInitializer.init(context, "upgradeSdk", 0x1f00, isDebug, false)
        AnalyticsInitializer.setDebug(isDebug)
        AnalyticsInitializer.setLogEnabled(isDebug)
    }

    // endregion
    // region 上报事件
    fun reportUpgradeClick(type: String, actionUrl: String?) {
        AthenaTrackExecutor.post {
            val bundle = Bundle()
            bundle.putString("page", "upgrade")
            bundle.putString("action", "upgrade_click")
            bundle.putString("button_type", type)
            bundle.putString("action_url", actionUrl)
            // Common device and app fields are added inside postCommonClick, not in this method.
            postCommonClick(bundle)
        }
    }

    fun reportScoreClick(type: String, actionUrl: String?) {
        AthenaTrackExecutor.post {
            val bundle = Bundle()
            bundle.putString("page", "score")
            bundle.putString("action", "score_click")
            bundle.putString("button_type", type)
            bundle.putString("action_url", actionUrl)
            postCommonClick(bundle)
        }
    }

    /**
     * [ignoreType] 忽略类型
     */
    fun reportIgnoreEvent(page: String, action: String, ignoreType: Int) {
        AthenaTrackExecutor.post {
            val bundle = Bundle()
            bundle.putString("page", page)
            bundle.putString("action", action)
            // The ignore type is sent as an int alongside the caller-chosen page and action.
            bundle.putInt("ignore_type", ignoreType)
            postCommonClick(bundle)
        }
    }

    fun reportUpgradeExposure(page: String, updateEntity: UpdateEntity?) {
        AthenaTrackExecutor.post {
            // Exposure bundles get the common fields here, because postExposureEvent adds only
            // terminal_type and sdk_channel_id.
            val bundle: Bundle = fillCommonParams(null)
            bundle.putString("action", "exposure")
            // page
            bundle.putString("page", page)
            // upgrade_version
            bundle.putString(
                "upgrade_version",
                updateEntity?.updateContent?.updateVersion
            )
            // upgrade_type
            val isForceUp = updateEntity?.updateContent?.force == true
            // Anything other than force == true, including a null entity, is reported as optional.
            bundle.putString(
                "upgrade_type",
                if (isForceUp) "force" else "optional"
            )
            // show_after_update
            val showAfterUpdate = updateEntity?.appScoreContent?.showAfterUpdate == true
            if (showAfterUpdate) {
                // show_after_update is sent as 1 or 0, and a missing score config also gives 0.
                bundle.putInt("show_after_update", 1)
            } else {
                bundle.putInt("show_after_update", 0)
            }
            postExposureEvent(bundle)
        }
    }

    /**
     * [userVersion] 用户应用版本
     * [updateVersion] 升级包版本
     */
    fun reportNeedUpdate(userVersion: String?, updateVersion: String?) {
        AthenaTrackExecutor.post {
            val bundle = Bundle()
            bundle.putString("user_version", userVersion)
            bundle.putString("update_version", updateVersion)
            // Either version may be null and is then stored as a null string value.
            reportEvent("need_update", bundle)
        }
    }

    /**
     * [reasonCode] 不弹升级弹框原因 1. 该升级包之前忽略了升级 2. 根据升级时间间隔判断，不需要升级 3. 根据升级天数判断，不需要升级
     */
    fun reportNoShowDialogReason(reasonCode: Int) {
        AthenaTrackExecutor.post {
            val bundle = Bundle()
            bundle.putInt("reason_code", reasonCode)
            reportEvent("no_show_dialog_reason", bundle)
        }
    }

    /**
     * 事件：更新安装状态
     */
    fun reportInstallStatus() {
        AthenaTrackExecutor.post {
            val bundle = Bundle()
            // install_status is always 1 and is sent by UpdateDialogHelper when a saved showDialog
            // of true is followed by false.
            bundle.putInt("install_status", 1)
            reportEvent("install_status", bundle)
        }
    }

    /**
     * 事件：升级请求
     */
    fun reportUpdateRequest(requestHead: String?, requestParams: String?) {
        AthenaTrackExecutor.post {
            val bundle = Bundle()
            bundle.putString("headers", requestHead)
            // Headers and params are sent as the caller's raw strings.
            bundle.putString("params", requestParams)
            reportEvent("update_request", bundle)
        }
    }

    /**
     * 事件：升级请求结果
     */
    fun reportUpdateRequestResult(
        responseState: Int,
        responseCode: String?,
        response: String?,
    ) {
        AthenaTrackExecutor.post {
            val bundle = Bundle()
            // Alongside the numeric state, the code and message are sent as given and may be null.
            bundle.putInt("response_state", responseState)
            bundle.putString("response_code", responseCode)
            bundle.putString("response_message", response)
            reportEvent("update_request_result", bundle)
        }
    }

    //endregion
    /**
     * 公共曝光
     */
    @SuppressLint("MissingPermission")
    private fun postExposureEvent(bundle: Bundle) {
        AthenaTrackExecutor.post {
            bundle.putString(
                "terminal_type", "sdk"
            )
            bundle.putString(
                "sdk_channel_id", ""
            )
            // Exposure events are submitted under the same numeric id that the click and named
            // events use.
            EventBuilder(
                "upgrade_common_exposure",
                7936
            ).setParams(bundle, null).submit()
        }
    }

    /**
     * 公共点击
     */
    @SuppressLint("MissingPermission")
    private fun postCommonClick(bundle: Bundle) {
        AthenaTrackExecutor.post {
            // fillCommonParams fills the bundle passed in, so the click fields set by the report
            // methods travel together with the common ones.
            fillCommonParams(bundle).run {
                putString(
                    "terminal_type", "sdk"
                )
                putString(
                    "sdk_channel_id", ""
                )
                EventBuilder(
                    "upgrade_common_click", 7936
                ).setParams(this, null).submit()
            }
        } }

    /**
     * fill common bundle
     */
    private fun fillCommonParams(bundle: Bundle?): Bundle {
        // A given bundle is filled in place, so these shared fields overwrite any same-named keys
        // the caller set, and a new bundle is made only when null is passed.
        val bundle = bundle ?: Bundle()
        bundle.putString("country", UpdateUtils.getOobeCountry())
        bundle.putString("language", UpdateUtils.getLanguage())
        bundle.putString("brand", UpdateUtils.getBrand())
        bundle.putString("os_version", UpdateUtils.getOsRelease())
        bundle.putString("app_version", UpdateUtils.getVersionName(UpdateSdk.getAppContext()))
        return bundle
    }

    /**
     * 上报事件 --- 埋点
     */
    @SuppressLint("MissingPermission")
    fun reportEvent(eventName: String, bundle: Bundle) {
        AthenaTrackExecutor.post {
            // Common fields and the two fixed keys are added to the caller's bundle before it is
            // submitted under eventName.
            fillCommonParams(bundle).run {
                putString(
                    "terminal_type", "sdk"
                )
                putString(
                    "sdk_channel_id", ""
                )
                EventBuilder(
                    eventName, 7936
                ).setParams(this, null).submit()
            }
        } }

}
