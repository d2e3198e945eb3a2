/*
 * Decides, after an update check, whether to show the upgrade dialog, the rating dialog or
 * neither, and keeps its memory in the SDK preferences store. checkUpdate is the entry point. It
 * records the server's showDialog flag and reports tracking events. Forced upgrades go straight to
 * the dialog, manual checks go to handleManualUpgrade and automatic ones go to
 * handleUpdateWithDialog. The automatic path checks the ignored-version entry, then either a
 * per-version interval schedule or a day-of-month key, and falls back to the rating logic when no
 * upgrade dialog is shown. Both schedules are stored as version#count#millis, where count starts
 * at -1 and picks the next entry of the server's day list, while the ignored and "shown after
 * update" entries are version-flag strings split at the last hyphen.
 */
package com.cloud.tupdate.utils

import android.content.Context
import android.net.ConnectivityManager
import com.cloud.tupdate.bean.UpdateEntity
import com.cloud.tupdate.net.utils.LogUtil
import app.drawable.UpdateManager
import app.drawable.UpdateSdk
import java.util.Calendar
import com.cloud.tupdate.utils.SharedPreferencesHelper as SdkPreferences
import com.cloud.tupdate.utils.UpdateSdkLogger as LogHelper

/**
 * 升级弹框与评分弹框的展示控制
 */
object UpdateDialogHelper {
    /**
     * 检查更新
     */
    fun checkUpdate(updateEntity: UpdateEntity?, updateManager: UpdateManager, isClick: Boolean = false) {
        // A null entity ends the check with nothing written to preferences and no event reported.
        if (updateEntity == null) {
            return
        }
        val prefs = SdkPreferences.preferences()
        if (prefs.getBoolean("show_dialog_flag", false)) {
            // 上次弹框了，之前 showDialog 为 true， 现在 showDialog 为 false， 证明更新升级了
            updateEntity.updateContent?.takeIf {
                // Only an explicit false counts here, so a null showDialog or a missing
                // updateContent sends no install report.
                it.showDialog == false
            }?.let {
                UpdateEventTracker.reportInstallStatus()
            }
        }
        val showDialog = updateEntity.updateContent?.showDialog
        // The saved flag is overwritten only when the server sent showDialog, so a null value
        // keeps the previous flag for the next check's comparison.
        if (showDialog != null) {
            if (showDialog) {
                // The installed version name is read through the manager's context, and with no
                // context the user version is reported as null.
                UpdateEventTracker.reportNeedUpdate(
                    updateManager.context?.let { context -> UpdateUtils.getVersionName(context) },
                    updateEntity.updateContent!!.updateVersion
                )
            }
            prefs.putBoolean(
                "show_dialog_flag", showDialog
            )
        }
        LogHelper.getLogger().logD(
            "update",
            "定向条件结果 = ${updateEntity.updateContent?.criteriaResult}"
        )
        // A forced upgrade skips the ignored-version, interval and day checks and is shown for
        // both manual and automatic checks, after which the method stops without touching the
        // rating logic.
        if (updateEntity.updateContent != null && updateEntity.updateContent?.showDialog == true
            && updateEntity.updateContent?.force == true
        ) {
            //强制升级
            LogHelper.getLogger().logD("update", "强制升级")
            updateManager.showUpgradeDialog(updateEntity, updateManager, isClick)
            return
        }
        // A manual non-forced check shows the dialog whenever showDialog is true, regardless of an
        // ignored version or schedule, and never reaches the rating dialog.
        if (isClick) {
            //手动点击检查更新
            //非强制升级
            handleManualUpgrade(updateEntity, updateManager, isClick)
        } else {
            handleUpdateWithDialog(updateEntity, updateManager)
        }
    }

    private fun handleUpdateWithDialog(
        updateEntity: UpdateEntity,
        updateManager: UpdateManager,
    ) {
        //自动检查更新
        val hash = updateEntity.updateContent?.updateUrl ?: ""
        // Despite its name, md5 is the decimal String.hashCode of the update URL, computed from an
        // empty string when the URL is null.
        val md5 = hash.hashCode().toString()
        // Because of short-circuit evaluation, isIgnoredVersion and its reason-1 event run only
        // when showDialog is true, and both a false showDialog and an ignored version lead to the
        // rating branch.
        if (updateEntity.updateContent != null && updateEntity.updateContent?.showDialog == true
            && !isIgnoredVersion(updateEntity.updateContent?.updateVersion)
        ) {
            //非静默升级
            handleAutoUpgrade(updateEntity, updateManager, md5)
        } else {
            //不弹普通升级弹框，评分弹框根据 showDialog 判断
            showScoreDialogIfNeeded(updateEntity, updateManager)
        }
    }

    /**
     * 自动升级处理
     */
    private fun handleAutoUpgrade(
        updateEntity: UpdateEntity,
        updateManager: UpdateManager,
        md5: String,
    ) {
        // The stored value is an int day of month, and isDayChanged counts any stored value other
        // than today as a new day, so with nothing stored (read as 0) every real day from 1 to 31
        // counts as changed.
        val judgeKey = "tupdate_update_day"
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // A non-empty updateInterval list selects the interval schedule kept under upgrade_record,
        // and the day-of-month check is used only when that list is null or empty.
        if (updateEntity.updateContent?.updateInterval?.isNotEmpty() == true) {
            // 根据时间间隔判断是否需要更新，注意这里不能使用else if 要最先进行判断
            if (isUpdateIntervalElapsed(updateEntity, "upgrade_record")) {
                LogHelper.getLogger().logD("update", "根据时间间隔的自动普通升级")
                showUpdateDialog(updateEntity, updateManager, md5)
            } else {
                // Reason 2 means the current interval has not elapsed, and the rating dialog may
                // still be considered in its place.
                UpdateEventTracker.reportNoShowDialogReason(2)
                showScoreDialogIfNeeded(updateEntity, updateManager)
            }
        } else if (isDayChanged(
                updateManager.context, judgeKey, today
            )
        ) {
            //非时间间隔弹框
            LogHelper.getLogger().logD("update", "非时间间隔的自动普通升级")
            showUpdateDialog(updateEntity, updateManager, md5)
        } else {
            // Reason 3 means the stored day equals today.
            UpdateEventTracker.reportNoShowDialogReason(3)
            showScoreDialogIfNeeded(updateEntity, updateManager)
        }
    }

    /**
     * 手动升级处理
     */
    private fun handleManualUpgrade(
        updateEntity: UpdateEntity,
        updateManager: UpdateManager,
        isClick: Boolean,
    ) {
        if (updateEntity.updateContent != null && updateEntity.updateContent?.showDialog == true) {
            //信息正常，弹出升级弹框
            LogHelper.getLogger().logD("update", "手动普通升级")
            updateManager.showUpgradeDialog(updateEntity, updateManager, isClick)
        }
    }

    /**
     * 显示更新弹框
     */
    private fun showUpdateDialog(updateEntity: UpdateEntity, updateManager: UpdateManager, md5: String) {
        updateManager.showUpgradeDialog(updateEntity, updateManager)
    }

    /**
     * 升级弹框 点击忽略当前版本 - 数据设置
     */
    fun saveIgnoreUpgradeDialog(updateVersion: String?, ignore: Boolean) {
        // Only one ignored entry exists, stored as version-flag such as 1.0.4-true, so saving
        // another version replaces it, and a null or blank version writes nothing.
        if (updateVersion != null && !updateVersion.isBlank()) {
            val prefs = SdkPreferences.preferences()
            prefs.putString("ignore_upgrade_dialog", "$updateVersion-$ignore")
        }
    }

    /**
     * 评分弹框控制
     */
    private fun showScoreDialogIfNeeded(
        updateEntity: UpdateEntity,
        updateManager: UpdateManager,
    ) {
        val afterUpdateVersion = updateEntity.updateContent?.updateVersion
        // Rating needs appScoreContent and an updateContent whose showDialog is explicitly false,
        // so when handleAutoUpgrade falls back here with showDialog true, nothing is shown.
        if (updateEntity.appScoreContent != null) {
            if (updateEntity.updateContent != null &&
                (updateEntity.updateContent!!.showDialog == false) //普通升级弹框不显示
            ) {
                //满足升级后评分开关
                if (updateEntity.appScoreContent!!.showAfterUpdate == true) {
                    LogHelper.getLogger().logD("update", "升级后自动弹评分 开关 = true")
                    // The first check that sees a version shows rating at once and restarts the
                    // rating record at count -1 with the current time, and later checks for that
                    // version use the interval schedule instead.
                    if (!isShowScoreAfterUpdate(afterUpdateVersion)) {
                        LogHelper.getLogger().logD("update", "升级后自动弹评分弹框")
                        updateManager.showScoreDialog(updateEntity, updateManager)
                        saveScoreRecord(
                            UpdateSdk.getAppContext(),
                            afterUpdateVersion,
                            -1,
                            System.currentTimeMillis()
                        )
                    } else if (shouldShowScoreByInterval(UpdateSdk.getAppContext(), updateEntity)) {
                        LogHelper.getLogger().logD("update", "升级后根据时间间隔弹评分弹框")
                        updateManager.showScoreDialog(updateEntity, updateManager)
                    }
                    // 标记已经更新升级弹框
                    saveShowScoreAfterUpdate(afterUpdateVersion, true)
                } else {
                    // 评分弹框的开关 showAfterUpdate 不为 true
                    if (shouldShowScoreByInterval(UpdateSdk.getAppContext(), updateEntity)) {
                        LogHelper.getLogger().logD("update", "升级后弹评分引导关闭，根据时间间隔弹评分弹框")
                        updateManager.showScoreDialog(updateEntity, updateManager)
                    }
                }
            }
        }
    }


    /**
     * 根据时间间隔判断是否需要弹评分弹框
     */
    private fun shouldShowScoreByInterval(appContext: Context?, updateEntity: UpdateEntity): Boolean {
        if (appContext == null || updateEntity.appScoreContent == null) {
            return false
        }
        val updateVersion = updateEntity.updateContent?.updateVersion ?: ""
        val prefs = SdkPreferences.preferences()
        val scoreRecord = prefs.getStringWithDefault("score_record", "")
        //已经展示过了，则不再展示了
        if (prefs.getBoolean(updateVersion, false)) {
            return false
        }
        // With no record yet, a fresh one is written with count -1 and the current time, and
        // nothing is shown on this check.
        if (scoreRecord == null || scoreRecord.isBlank()) {
            saveScoreRecord(appContext, updateVersion, -1, null)
            return false
        }
        val recordArray = scoreRecord.split("#")
        // A record that does not have exactly three parts blocks rating, and toInt and toLong run
        // before the try block, so a non-numeric count or time throws NumberFormatException to the
        // caller.
        if (recordArray.size != 3) {
            return false
        }
        //之前的评分记录的版本
        val beforeUpdateVersion: String = recordArray[0]
        val showCount = recordArray[1].toInt()
        val lastUpdateTime: Long = recordArray[2].toLong()

        return try {
            val currentTime: Long = System.currentTimeMillis()
            if (beforeUpdateVersion == updateVersion) {// 如果当前的版本号 == 已有评分记录的版本号
                // 检查是否为空或空数组
                if (updateEntity.appScoreContent?.intervalDays == null || updateEntity.appScoreContent!!.intervalDays.isNullOrEmpty()) {
                    return false
                }
                // 检查 showCount + 1 是否超出数组边界
                if (updateEntity.appScoreContent!!.intervalDays.size - 1 < (showCount + 1)) {
                    return false
                }
                val timeDifference = currentTime - lastUpdateTime
                val hoursDifference = updateEntity.appScoreContent?.intervalDays!![showCount + 1].toFloat() * 24
                // Days become milliseconds through hours, so for example 1.5 days gives 36 hours,
                // which requires more than 129,600,000 ms to have passed.
                if (timeDifference > hoursDifference * 60 * 60 * 1000) {
                    // 保存评分记录，showCount + 1
                    saveScoreRecord(appContext, beforeUpdateVersion, showCount + 1, null)
                    return true
                }
                false
            } else {
                //清除以前的评分记录，赋值当前的 版本号 showCount
                saveScoreRecord(appContext, updateVersion, -1, currentTime)
                false
            }
        } catch (e: Exception) {
            LogUtil.logException(e)
            // 出错时返回 false 不显示评分弹框
            false
        }
    }

    /**
     * 设置评分记录
     */
    private fun saveScoreRecord(
        appContext: Context?,
        afterUpdateVersion: String?,
        showCount: Int,
        currentTime: Long?,
    ) {
        if (appContext == null || afterUpdateVersion == null) {
            // appContext 或 afterUpdateVersion 为 null 时直接返回
            return
        }
        try {
            // Without a timestamp, the stored time is kept and only the version and count change,
            // while a blank record is created as version#-1#now, ignoring the given count.
            if (currentTime == null) {
                // 未传入时间戳
                val prefs = SdkPreferences.preferences()
                val scoreRecord: String = prefs.getStringWithDefault("score_record", "")
                if (scoreRecord.isBlank()) {
                    prefs.putString("score_record", afterUpdateVersion + "#-1#" + System.currentTimeMillis())
                } else {
                    // A record with fewer than three parts throws here, and the catch logs the
                    // exception and leaves the record as it was.
                    val lastUpdateTime = scoreRecord.split("#")[2]
                    prefs.putString("score_record", afterUpdateVersion + "#" + showCount + "#" + lastUpdateTime)
                }
            } else {
                // 更新时间戳
                SdkPreferences.preferences().putString("score_record", afterUpdateVersion + "#" + showCount + "#" + currentTime)
            }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }


    /**
     * 是否已更新弹框
     */
    private fun isShowScoreAfterUpdate(afterUpdateVersion: String?): Boolean {
        LogHelper.getLogger().logD("update", "version = $afterUpdateVersion")
        if (afterUpdateVersion != null && !afterUpdateVersion.isBlank()) {
            val isShowScoreDialogValue = SdkPreferences.preferences().getStringWithDefault("is_show_After_Update", "")
            LogHelper.getLogger().logD("update", "isShowScoreDialogValue = $isShowScoreDialogValue")
            if (isShowScoreDialogValue != null && !isShowScoreDialogValue.isBlank()) {
                // The value is split at its last hyphen, so a hyphenated version still compares
                // whole, and a blank value, a missing hyphen or a different version reads as
                // false.
                val sep = isShowScoreDialogValue.lastIndexOf("-")
                if (sep > 0 && (afterUpdateVersion == isShowScoreDialogValue.substring(0, sep))) {
                    // toBoolean returns true only for "true" in any letter case.
                    return isShowScoreDialogValue.substring(sep + 1).toBoolean()
                }
            }
        }
        return false
    }


    private fun saveShowScoreAfterUpdate(afterUpdateVersion: String?, showScore: Boolean) {
        if (afterUpdateVersion != null && !afterUpdateVersion.isBlank()) {
            val prefs = SdkPreferences.preferences()
            val isShowScoreDialogValue: String = prefs.getStringWithDefault("is_show_After_Update", "")
            LogHelper.getLogger().logD("update", "saveShowScoreDialogValue --> isShowScoreDialogValue = $isShowScoreDialogValue")
            // An entry for the same version is left alone, so the first flag saved for a version
            // stays until a different version replaces it.
            if (isShowScoreDialogValue != null && !isShowScoreDialogValue.isBlank()) {
                val version = isShowScoreDialogValue.substringBeforeLast("-")
                if (afterUpdateVersion != version) {
                    //版本不同则替换
                    prefs.putString("is_show_After_Update", afterUpdateVersion + "-" + showScore)
                }
            } else {
                prefs.putString("is_show_After_Update", afterUpdateVersion + "-" + showScore)
            }
        }
    }

    /**
     * 版本是否已经被忽略，点击升级弹框 - 忽略当前版本
     */
    private fun isIgnoredVersion(updateVersion: String?): Boolean {
        if (updateVersion != null && !updateVersion.isBlank()) {
                val ignoreDialog = SdkPreferences.preferences().getStringWithDefault( "ignore_upgrade_dialog", "")
                if (ignoreDialog != null && !ignoreDialog.isBlank()) {
                    //ignore_upgrade_dialog----> 1.0.4-true
                    val sep = ignoreDialog.lastIndexOf("-")
                    // The value is split at its last "-": "1.0.4-true" gives "1.0.4" and "true",
                    // and a version such as "1.0.4-beta" stays whole.
                    if (sep > 0 && (updateVersion == ignoreDialog.substring(0, sep))) {
                        val currentValue: Boolean = ignoreDialog.substring(sep + 1).toBoolean()
                        //ignore_upgrade_dialog----> 1.0.4-true，直到有新版本不再弹升级弹框
                        if (currentValue) {
                            // Only a true flag reports reason 1, and an entry for an older version
                            // never matches, so a newly offered version is shown again.
                            UpdateEventTracker.reportNoShowDialogReason(1)
                        }
                        return currentValue
                    }
                }
            }
        return false
    }


    /**
     * 根据时间间隔 是否需要升级
     */
    private fun isUpdateIntervalElapsed(
        updateEntity: UpdateEntity,
        recordKey: String,
    ): Boolean {
        if (updateEntity.updateContent == null) {
            return false
        }
        val updateVersion = updateEntity.updateContent?.updateVersion ?: ""
        val recordValueRes: String = SdkPreferences.preferences().getStringWithDefault(recordKey, "")
        // Unlike the rating schedule, a missing record shows the upgrade dialog at once after
        // writing version#-1#now.
        if (recordValueRes == null || recordValueRes.isBlank()) {
            saveUpdateRecord(updateVersion, -1, recordKey, null)
            return true
        }
        val recordArray = recordValueRes.split("#")
        // A malformed record suppresses the dialog, and as in the rating schedule the number
        // parsing runs before the try block.
        if (recordArray.size != 3) {
            return false
        }
        val recordUpdateVersion = recordArray[0]
        val recordType = recordArray[1].toInt()
        val recordMillis = recordArray[2].toLong()
        return try {
            val currentMillis = System.currentTimeMillis()
            if (recordUpdateVersion == updateVersion) {// 如果当前的版本号 == 已有版本升级记录的版本号
                // 检查是否为空或空数组
                if (updateEntity.updateContent?.updateInterval == null || updateEntity.updateContent?.updateInterval.isNullOrEmpty()) {
                    return false
                }
                // 检查 recordType + 1 是否超出数组边界
                if (updateEntity.updateContent!!.updateInterval!!.size - 1 < (recordType + 1)) {
                    return false
                }
                val elapsedMillis: Long = currentMillis - recordMillis
                val updateInterval: Float = updateEntity.updateContent?.updateInterval!![recordType + 1].toFloat() * 24
                if (elapsedMillis > updateInterval * 60 * 60 * 1000) {
                    saveUpdateRecord(recordUpdateVersion, recordType + 1, recordKey, null)
                    true
                } else {
                    false
                }
            } else {
                //清除以前的升级记录，赋值当前的版本号
                saveUpdateRecord(updateVersion, -1, recordKey, currentMillis)
                true
            }
        } catch (e: Exception) {
            LogUtil.logException(e)
            false
        }
    }

    /**
     * 设置升级记录
     */
    private fun saveUpdateRecord(
        updateVersion: String?,
        recordType: Int,
        recordKey: String,
        currentMillis: Long?,
    ) {
        if (updateVersion == null) {
            return
        }
        try {
            // This follows the same rules as saveScoreRecord: without a timestamp the stored time
            // is kept and a blank record starts at -1, and a record with too few parts throws
            // inside the try and is only logged.
            if (currentMillis == null) {
                // 此处保存升级弹框的记录 : 版本号#次数#保存时的时间戳
                val prefs = SdkPreferences.preferences()
                val upgradeRecord: String = prefs.getStringWithDefault(recordKey, "")
                if (upgradeRecord.isBlank()) {
                    prefs.putString(recordKey, updateVersion + "#-1#" + System.currentTimeMillis())
                } else {
                    val savedTimestamp = upgradeRecord.split("#")[2]
                    prefs.putString(recordKey, updateVersion + "#" + recordType + "#" + savedTimestamp)
                }
            } else {
                SdkPreferences.preferences().putString(recordKey, updateVersion + "#" + recordType + "#" + currentMillis)
            }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    /**
     * 判断日期是否有改变
     */
    private fun isDayChanged(context: Context?, judgeKey: String, day: Int): Boolean {
        if (context == null) {
            // With no context the day counts as changed, so the upgrade dialog is shown.
            return true
        }
        return  SdkPreferences.preferences().getInt(judgeKey, 0) != day
    }

    /**
     * 是否有网络连接
     */
    fun isNetworkConnected(): Boolean {
        val cm = UpdateSdk.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        // With no active network, or one that is not connected, this returns false.
        return networkInfo != null && networkInfo.isConnected
    }


    /**
     * 设置boolean值
     */
    fun saveBooleanValue(context: Context?, judgeKey: String?, value: Boolean) {
        // A null context or a blank key writes nothing, and the context is not used for the write
        // itself.
        if (context != null && judgeKey != null && !judgeKey.isBlank()) {
            SdkPreferences.preferences().putBoolean(judgeKey, value)
        }
    }


    /**
     * 设置整型值
     */
    fun saveIntValue(context: Context?, judgeKey: String, day: Int) {
        if (context == null) {
            return
        }
        // The day value is stored as given, and isDayChanged compares it with the current day of
        // month.
        SdkPreferences.preferences().putInt(judgeKey, day)
    }

    @Suppress("SameParameterValue")
    fun <T : Any> requireNotNull(value: T?, msg: String?): T {
        // Unlike Kotlin's standard requireNotNull, which throws IllegalArgumentException, this
        // throws a NullPointerException carrying msg, which may itself be null.
        if (value == null) {
            throw NullPointerException(msg)
        }
        return value
    }
}
