/*
 * Decides whether to allow data reporting or to show the privacy dialog, using flags and a
 * timestamp kept in preferences. checkGdpr runs its checks in order inside an app-wide coroutine
 * and stops at the first one that applies: user experience enabled, a privacy update, never having
 * clicked, and then agreement or a refusal past its waiting period. The public mark and record
 * methods are called from elsewhere to store the click, the refusal and the show time that these
 * checks read back. Every dialog path is skipped once the fragment manager is destroyed.
 */
package com.transsion.notebook.utils

import android.app.FragmentManager
import com.transsion.notebook.application.NotePadApplication
import com.transsion.privacy.MarkPointUtil
import consent.GdprConsentManager
import kotlinx.coroutines.launch

object GdprHelper {
    private val application = NotePadApplication.getApplication()

    @JvmStatic
    fun checkGdpr(fragmentManager: FragmentManager) {
        AppScope.getAppScope().launch {
            if (MarkPointUtil.isUserExperienceEnabled(application)) {
                // This check comes first, so the later privacy-dialog checks are never reached
                // while it holds.
                applyConsent(true)
                return@launch
            }

            if (MarkPointUtil.checkPrivacyUpdate(application)
                && !fragmentManager.isDestroyed
            ) {
                // Clearing the refusal first means a refusal made under the earlier terms no
                // longer counts toward the waiting-period check.
                clearRefused()
                MarkPointUtil.showPrivacyDialog(application, fragmentManager, false)
                return@launch
            }

            // 未点击过隐私协议
            if (!isPrivacyClicked()
                && !fragmentManager.isDestroyed
            ) {
                MarkPointUtil.showPrivacyDialog(application, fragmentManager, false)
                return@launch
            }

            if (MarkPointUtil.hasAgreedPrivacy(application)) {
                // 同意了，允许上报
                applyConsent(true)
            } else {
                // 未同意隐私协议
                if (isPrivacyRefused() && isShowTimeExpired() && !fragmentManager.isDestroyed) {
                    // 拒绝过且已超过展示期限，重新弹框
                    MarkPointUtil.showPrivacyDialog(application, fragmentManager, false)
                } else {
                    // 未拒绝过 或者 未过期，不允许上报
                    applyConsent(false)
                }
            }
        }
    }

    /**
     * 判断显示期限
     */
    private fun isShowTimeExpired(): Boolean {
        // An unrecorded time reads as 0, so the gap becomes the whole current epoch time and the
        // check counts as expired. Example: shown at 1,000 ms and now 172,801,000 ms gives exactly
        // the limit, which already counts as expired.
        val showTime = PreferenceUtils.getLong("gdpr_show_time", 0L)

        val currentTime = System.currentTimeMillis()

        // 48 小时
        return currentTime - showTime >= 172800000L
    }

    /**
     * 隐私协议是否关闭弹窗了
     */
    private fun isPrivacyRefused(): Boolean {
        return PreferenceUtils.getBoolean2("gdpr_privacy_refused", false)
    }

    /**
     * 判断是否点击了 隐私选择
     */
    private fun isPrivacyClicked(): Boolean {
        return PreferenceUtils.getBoolean2("gdpr_privacy_click", false)
    }

    /**
     * 清空 隐私拒绝行为
     */
    private fun clearRefused() {
        PreferenceUtils.putBoolean2("gdpr_privacy_refused", false)
    }

    @JvmStatic
    fun markPrivacyRefused() {
        PreferenceUtils.putBoolean2("gdpr_privacy_refused", true)
    }

    @JvmStatic
    fun markPrivacyClicked() {
        PreferenceUtils.putBoolean2("gdpr_privacy_click", true)
    }

    @JvmStatic
    fun recordShowTime() {
        PreferenceUtils.putLong2("gdpr_show_time", System.currentTimeMillis())
    }

    /**
     * Agreement only sets the flag; refusal clears it and then calls refresh on the same manager
     * instance.
     */
    private fun applyConsent(consent: Boolean) {
        if (consent) {
            GdprConsentManager.getInstance().isAgreed = true
        } else {
            GdprConsentManager.getInstance().apply {
                isAgreed = false
                refresh()
            }
        }
    }


}
