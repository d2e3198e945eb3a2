/*
 * Holds the settings screen's switch states as LiveData and turns its clicks into screen launches
 * and opened links. On creation it loads the mark switch from preferences and starts collecting
 * PreSyncCheck's SyncTrigger flow, so lockEnabled and syncEnabled follow every emission for as
 * long as the ViewModel lives. Each link method opens a localized URL and then logs a
 * settings-page click with its own index.
 */
package com.transsion.notebook.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cloud.CloudSettings
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.module.encrypt.activity.WelleVexActivity
import com.transsion.notebook.module.sync.state.PreSyncCheck
import com.transsion.notebook.module.sync.state.SyncTrigger
import com.transsion.notebook.module.sync.synnew.SyncManager
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.widget.text.NoteLinkUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.lock.EncryptManager
import app.resources2.StringRes

class PrivacyViewModel : ViewModel() {
    val markEnabled: MutableLiveData<Boolean?> =
        MutableLiveData<Boolean?>(true)

    val lockEnabled: MutableLiveData<Boolean?> =
        MutableLiveData<Boolean?>(true)

    val syncEnabled: MutableLiveData<Boolean?> =
        MutableLiveData<Boolean?>(true)

    val guideShown: MutableLiveData<Boolean?> =
        MutableLiveData<Boolean?>(false)

    init {
        // Replaces the constructor's default; a missing preference also yields true.
        markEnabled.value = PreferenceUtils.getBoolean2("note_mark_key", true)
        // viewModelScope is cancelled when the ViewModel is cleared, which ends this collection.
        viewModelScope.launch {
            PreSyncCheck.getInstance().flow.collect(object : FlowCollector<SyncTrigger> {
                override suspend fun emit(value: SyncTrigger) {
                    // Setting value directly needs the main thread, which viewModelScope's
                    // dispatcher provides; the postValue below applies later on the main loop, so
                    // observers can see the two fields change at different moments.
                    lockEnabled.value = (value.contains(SyncTrigger.SWITCH))
                    syncEnabled.postValue(SyncManager.isLoggedIn(value))
                }
            })
        }
    }

    fun openSyncSettings(context: Activity) {
        CloudSettings.open(context, false)
    }

    fun startSync(context: Context) {
        if (lockEnabled.value == true) {
            ViewUtils.openCloudServer(context)
        } else {
            ViewUtils.openCloudServer(context)
        }
    }

    fun openJoinFanGroup(context: Context) {
        NoteLinkUtils.openUrl(context, context.getString(StringRes.join_fan_group_link))
        // Index 0 is the fan-group link; the user agreement logs 1 and the privacy link 2.
        LazyInitializer.instance.analytics.trackNoteSettingpageClick(0)
    }

    fun openPrivacyLink(context: Context) {
        NoteLinkUtils.openUrl(context, context.getString(StringRes.aibg_privacy_link))
        LazyInitializer.instance.analytics.trackNoteSettingpageClick(2)
    }

    fun openWelleVex(context: Activity, requestCode: Int) {
        // Returns before any launch, so no result ever arrives for requestCode.
        if (NoteUtils.isLandscapeBlocked(context)) return
        val intent = Intent(context, WelleVexActivity::class.java)
        // Tells the activity whether a password already exists.
        intent.putExtra(
            "isLockReset",
            EncryptManager.getInstance().isPasswordSet
        )
        intent.putExtra("unlock_from", 2)
        context.startActivityForResult(
            intent, requestCode
        )
    }

    /**
     * 打开用户与知情同意
     */
    fun openUserAgreement(context: Context) {
        NoteLinkUtils.openUrl(context, context.getString(StringRes.aibg_user_agreement_link))
        LazyInitializer.instance.analytics.trackNoteSettingpageClick(1)
    }


}
