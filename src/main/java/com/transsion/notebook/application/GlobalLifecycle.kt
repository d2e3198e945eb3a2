/*
 * Tracks how many activities are visible and exposes that as a process-wide lifecycle. It moves to
 * STARTED when an activity starts and to STOPPED when the visible count drops to zero. The
 * activity callbacks also push and pop ActivityStack on create and destroy, and notify PageManager
 * on resume and pause. When the first visible activity starts, they send the referrer's authority
 * to analytics. init must run with the Application before any of this works; it also keeps a
 * separate foreground flag driven by ProcessLifecycleOwner rather than by visibleCount.
 */
package com.transsion.notebook.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context.NOTIFICATION_SERVICE
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.lock.PageManager
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.module.sync.state.PreSyncCheck
import com.transsion.widgetslib.util.DefaultActivityLifecycleCallbacks

object GlobalLifecycle : LifecycleOwner {

    /**
     * Backs the lifecycle property; observers added in init, such as PreSyncCheck, receive the
     * ON_START and ON_STOP sent below.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry


    /**
     * Counts started but not yet stopped activities; onActivityStopped clamps it at zero.
     */
    private var visibleCount = 0
    private var appForeground = false
    /**
     * Empty means no referrer authority was found, and analytics is then skipped.
     */
    private var referrerAuthority: String = ""

    fun getVisibleActivity(): Int {
        Log.d("GlobalLifecycle", "getVisibleActivity: $visibleCount")
        return visibleCount
    }

    private val activityCallbacks = object : DefaultActivityLifecycleCallbacks() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)
            ActivityStack.pushActivity(activity)
        }

        override fun onActivityPreDestroyed(activity: Activity) {
            super.onActivityPreDestroyed(activity)
            // The notification is cancelled only while the widget flag is on.
            if (NotePadApplication.isOneNoteWidgetOn) {
                val notificationManager =
                    activity.applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(9999)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityPostDestroyed(activity)
            ActivityStack.popActivity(activity)
        }

        @SuppressLint("RestrictedApi")
        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            visibleCount++
            if (visibleCount > 0) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }
            Log.d("GlobalLifecycle", "onActivityStarted visible: $visibleCount")
            // Only the first visible activity is checked: starting one activity moves the count
            // from 0 to 1 and reads its referrer, while a second one opened on top makes it 2 and
            // is skipped.
            if (visibleCount <= 1) {
                val uri: Uri? = activity.referrer
                Log.d("GlobalLifecycle", "uri = $uri")
                referrerAuthority = uri?.authority ?: ""
                Log.d(
                    "GlobalLifecycle",
                    "activity: ${activity::class.simpleName}, from: $referrerAuthority"
                )
                if (referrerAuthority.isNotEmpty()) {
                    NoteAnalytics.getInstance().trackNotePageEnterFromPage(referrerAuthority)
                }
            }
        }

        @SuppressLint("RestrictedApi")
        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            visibleCount--
            if (visibleCount <= 0) {
                visibleCount = 0
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            // Runs on every resume and every pause, not only on the first or last visible
            // activity.
            PageManager.getInstance().onAppForeground()
        }

        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
            PageManager.getInstance().onAppBackground()
        }

    }

    /**
     * Each call registers the callbacks and observers again, so a second call would count each
     * start twice.
     */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(activityCallbacks)
        lifecycle.addObserver(PreSyncCheck.getInstance())
        val appLifecycleObserver = object : DefaultLifecycleObserver {

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                appForeground = true
                Log.d("GlobalLifecycle", "应用进入前台")
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                appForeground = false
                Log.d("GlobalLifecycle", "应用进入后台")
            }
        }
        // appForeground follows the process lifecycle, so it can differ briefly from visibleCount.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    /**
     * Both properties read the same flag, so exactly one of them is true at any time.
     */
    val isAppBackground: Boolean
        get() = !appForeground

    val isAppForeground: Boolean
        get() = appForeground

}
