/*
 * Tracks whether the cloud account is logged in and publishes it as a StateFlow of Boolean.
 * setActive(true) registers a login-change listener and asks for a one-off login check. Both
 * callbacks write the shared loggedIn field and emit it into loginFlow from coroutines on an
 * application-provided scope. setActive(false) removes the listener and cancels the last launched
 * job. When the login changes to a non-empty openId that differs from the stored one, the checker
 * stores the new openId and resets the sync version and the repository's sync state.
 */
package com.transsion.notebook.module.sync.state

import android.text.TextUtils
import android.util.Log
import app.di.CoroutineScopeProvider
import com.transsion.cloud_client_sdk.CloudSDKManager
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.sync.synnew.SyncManager
import com.transsion.notebook.utils.PreferenceUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors

/**
 * 登录状态检查器：通过 CloudSDKManager 监听登录状态变化，
 * 若 openId 变化则记录新的 openId 并重置同步版本。
 */
class LoginStatusChecker : SyncState<Boolean> {
    /**
     * Created lazily through a Hilt entry point on the application, so the application must exist
     * on first use.
     */
    private val scope by lazy { createScope() }
    /**
     * Only the most recently launched coroutine is kept here, so the cancel in setActive(false)
     * reaches just that one.
     */
    private var loginJob: Job? = null
    private val loginFlow = MutableStateFlow(false)
    /**
     * Written by the SDK callbacks and the synchronous check. isActive returns it directly.
     */
    private var loggedIn = false

    override fun isActive(): Boolean {
        scope.launch {
            SyncManager.cloudSdkManager?.checkLogin { openId, resultInfo, response ->
                if (resultInfo.success()) loggedIn = response.toBoolean()
                // loggedIn is only overwritten when the SDK reports success, so a failed check
                // re-emits the previous value.
                loginJob = scope.launch {
                    val checkLogin = CloudSDKManager.getInstance().checkLogin()
                    Log.d("PreSyncCheck", "LoginStatusChecker checkLogin: response=$response checkLogin=$checkLogin info=$resultInfo value=${loggedIn}")
                    loginFlow.emit(loggedIn)
                }
            }
            // The synchronous check overwrites the field again. A missing cloudSdkManager yields
            // false.
            loggedIn = SyncManager.cloudSdkManager?.checkLogin() ?: false
        }
        // Returns before the coroutine launched above normally runs, so the caller gets the last
        // known state while the refresh arrives later through the flow.
        return loggedIn
    }

    override fun setActive(active: Boolean) {
        if (active) {
            SyncManager.cloudSdkManager?.setLoginChangeListener { isLogin, openId, isLoginOut ->
                loggedIn = isLogin
                Log.d("PreSyncCheck", "LoginStatusChecker checkLogin listen : $isLogin")
                loginJob = scope.launch {
                    onLoginChange(isLogin, openId, isLoginOut!!)
                    loginFlow.emit(loggedIn)
                }
            }
            SyncManager.cloudSdkManager?.checkLogin { openId, resultInfo, response ->
                if (resultInfo.success()) loggedIn = response.toBoolean()
                loginJob = scope.launch {
                    val checkLogin = CloudSDKManager.getInstance().checkLogin()
                    Log.d("PreSyncCheck", "LoginStatusChecker listenEnable: response=$response checkLogin=$checkLogin info=$resultInfo value=${loggedIn}")
                    loginFlow.emit(loggedIn)
                }
            }
        } else {
            SyncManager.cloudSdkManager?.setLoginChangeListener(null)
            loginJob?.cancel()
            loginJob = null
        }
    }

    override fun getFlow() :StateFlow<Boolean> {
        return loginFlow
    }

    private suspend fun onLoginChange(isLogin: Boolean, openId: String?, isLoginOut: Boolean) {
        // A null or empty openId leaves taskId and the stored openId untouched.
        if (TextUtils.isEmpty(openId)) return
        SyncManager.taskId = openId ?: ""
        val preOpenId = PreferenceUtils.getString2("sync_open_id", "")
        Log.e("PreSyncCheck", "onLoginChange isLogin = $isLogin isLoginOut = $isLoginOut \t openId = $openId \tpreOpenId = $preOpenId")
        // 仅当 openId 变化时才记录新 openId 并重置同步版本
        if (preOpenId != openId) {
            PreferenceUtils.putString2("sync_open_id", openId)
            PreferenceUtils.putLong2("sync_operate_version", 0L)
            SyncManager.dataRepository.resetSyncState()
        }
    }

    companion object {
        private fun createScope() = EntryPointAccessors.fromApplication<CoroutineScopeProvider>(
            NotePadApplication.getApplication(),
            CoroutineScopeProvider::class.java,
        ).scope
    }
}
