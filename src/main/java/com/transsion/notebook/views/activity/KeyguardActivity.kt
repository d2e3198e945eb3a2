/*
 * Runs the note editor as a screen shown over the lock screen: it marks itself loaded and clean,
 * has ShowWhenLockedViewModel turn show-when-locked on, hides the editor views of the current
 * NoteEditFragment and reports the launcher entrance to analytics. A receiver registered in
 * onCreate and unregistered in onDestroy finishes the activity when the screen turns off or system
 * dialogs are closed; in the latter case the fragment's onCloseSystemDialogs runs first.
 */
package com.transsion.notebook.views.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.edit.NoteEditFragment
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.LogUtils2

class KeyguardActivity : NoteEditActivity() {
    val showWhenLockedViewModel: ShowWhenLockedViewModel by viewModels<ShowWhenLockedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLoaded(true)
        setDirty(false)
        // The view model gets this activity before the flag is set, and onStart sets the flag
        // again each time the screen starts.
        showWhenLockedViewModel.setActivity(this)
        showWhenLockedViewModel.setShowWhenLocked(true)
        val supportActionBar = getSupportActionBar()
        if (supportActionBar != null) {
            // No up arrow on this screen.
            supportActionBar.setDisplayHomeAsUpEnabled(false)
        }
        viewModel.homeType = 3
        LazyInitializer.instance.analytics
        NoteAnalytics.getInstance().reportEditEntrance("launcher")
        this.refreshFragment()
        val filter: IntentFilter = IntentFilter("android.intent.action.SCREEN_OFF")
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
        registerReceiver(this.screenReceiver, filter, 4)
    }

    private fun refreshFragment() {
        val fragment: Fragment? = getCurrentFragment()
        if (fragment != null) {
            // The lambda looks the fragment up again when it runs instead of reusing the one
            // checked above.
            runOnEditFragment(fragment, {
                (getCurrentFragment() as? NoteEditFragment)?.hideEditorViews()
            })
        }
    }

    override fun onDestroy() {
        unregisterReceiver(this.screenReceiver)
        LogUtils2.debug("KeyguardNote", "onDestroy ")
        super.onDestroy()
    }

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Null intents and null actions are ignored.
            val action: String? = if (intent != null) intent.action else null
            if (action != null) {
                when (action) {
                    "android.intent.action.SCREEN_OFF" -> {
                        this@KeyguardActivity.finish()
                    }

                    "android.intent.action.CLOSE_SYSTEM_DIALOGS",
                    "recentapps",
                    "homekey" -> {
                        (this@KeyguardActivity.getCurrentFragment() as? NoteEditFragment)?.onCloseSystemDialogs()
                        this@KeyguardActivity.finish()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        showWhenLockedViewModel.setShowWhenLocked(true)
    }

    override fun onStop() {
        super.onStop()
        LogUtils2.debug("KeyguardNote", "onStop ")
    }
}
