package com.transsion.notebook.application

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.util.Utils2
import com.onegravity.rteditor.utils.Helper
import com.transsion.notebook.folder.WindowStateManager
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.sync.synnew.SyncManager
import com.transsion.notebook.receiver.NoteWidget2_2Provider
import com.transsion.notebook.receiver.NoteWidget4_2Provider
import com.transsion.notebook.receiver.TodoWidgetProvider
import com.transsion.notebook.services.aisketch.AiSketchRepository
import com.transsion.notebook.utils.AppScope
import com.transsion.notebook.utils.LogUtils2
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.NotificationChannelUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.tpen.DrawUtils
import com.transsion.widgetslib.util.DensityUtil
import app.di.RepositoryComponent
import dagger.hilt.android.EntryPointAccessors
import app.resources2.NotesSubscriberIndex
import feature.flags.FeatureFlags
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lock.EncryptManager
import app.lock.PageManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import startup.BackgroundInitializer
import onenote.widget.UpdateChecker

class NotePadApplication : Hilt_NotePadApplication() {

    override fun attachBaseContext(base: Context) {
        // attachBaseContext runs before onCreate, so DrawUtils and PreferenceUtils are ready
        // before onCreate and its coroutines read preferences.
        super.attachBaseContext(base)
        DrawUtils.initialize(this)
        PreferenceUtils.init(base)
    }

    override fun onCreate() {
        super.onCreate()
        LazyInitializer.instance.analytics
        // The companion setter is private, so only this class assigns androidId.
        androidId = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
        Utils2.init(this)
        SyncManager.getCloudSdk()
        LazyInitializer.instance.ensureNoteTools()
        if(NoteUtils.IS_FOLDABLE_SCREEN) {
            WindowStateManager.getInstance().registerFolderListener()
        }
        try {
            // On tablets the custom density is applied now and applied again on each configuration
            // change. Widgets are refreshed only when the stored widget flag is true.
            if (NoteUtils.IS_TABLET) {
                DensityUtil.setCustomDensity(this)
                registerComponentCallbacks(object : ComponentCallbacks2 {
                    override fun onConfigurationChanged(newConfig: Configuration) {
                        Log.d("NotePadApplication", "onConfigurationChanged to: $newConfig ")
                        Helper.changeInitDensity()
                        DensityUtil.setCustomDensity(applicationContext)
                        val widgetReady = PreferenceUtils.getBoolean2("onenote_widget_state_key", false)
                        if (widgetReady) {
                            // Widget data is rebuilt on Dispatchers.Default, off the callback's
                            // thread.
                            AppScope.getAppScope().launch(Dispatchers.Default) {
                                //更新小部件
                                NoteWidget2_2Provider.handleNoteDataChanged(getApplication(), null)
                                NoteWidget4_2Provider.handleNoteDataChanged(getApplication(), null)
                            }
                        }
                    }

                    override fun onLowMemory() {
                    }

                    override fun onTrimMemory(level: Int) {
                    }
                })
            }
            // installDefaultEventBus throws EventBusException if a default bus already exists. The
            // catch only logs it, so startup continues to the calls below.
            EventBus.builder().addIndex(NotesSubscriberIndex()).installDefaultEventBus()
        } catch (e: EventBusException) {
            Log.e("NotePadApplication", e.message.toString())
            e.printStackTrace()
        }
        EncryptManager.getInstance().loadPassword()
        NoteUtils.initWaterfall(this)
        // Reading the LazyInitializer properties on Dispatchers.Default forces their loading off
        // the calling thread. GlobalLifecycle.init runs only after that block has finished.
        AppScope.getAppScope().launch {
            withContext(Dispatchers.Default){
                LazyInitializer.instance.folderList
                LazyInitializer.instance.firstNotesPage
                LazyInitializer.instance.analytics
                BackgroundInitializer.start()
            }
            GlobalLifecycle.init(getApplication())
        }
        UpdateChecker.delayInitUpdate(this)
        // Notification channels are created here only on API levels up to S_V2.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            NotificationChannelUtils.createNotificationChannels(applicationContext)
        }
        //注册语言变化监听
        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        // The receiver is registered as RECEIVER_NOT_EXPORTED, so broadcasts sent by other apps do
        // not reach it. On a locale change, clearing channelsCreated lets the channel names be
        // rebuilt, and the guide language check runs in the background. On screen off, the lock
        // state is updated only when a password is set.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
                    NotificationChannelUtils.channelsCreated = false
                    NotificationChannelUtils.updateNotificationChannelNames(context)
                    AppScope.getAppScope().launch(Dispatchers.Default) {
                        updateGuideLanguage(context)
                    }
                }
                if (Intent.ACTION_SCREEN_OFF == intent.action) {
                    if (EncryptManager.getInstance().isPasswordSet) {
                        AppScope.getAppScope().launch(Dispatchers.Default) {
                            PageManager.getInstance().updateLockState(1)
                        }
                    }
                }
            }
        }, filter, RECEIVER_NOT_EXPORTED)
        AppScope.getAppScope().launch {
            withContext(Dispatchers.Default){
                if(FeatureFlags.aiDrawSupported){
                    val aiSketch = AiSketchRepository(getApplication())
                    // The status callback stores its value in isSyncEnabled. In the shown code
                    // this is the only place that writes it.
                    aiSketch.queryBgSupportStatus { status ->
                        isSyncEnabled = status
                    }
                }
                NoteDao(getApplication()).purgeExpiredTrash()
                // The check also runs at every start, so a language change made while the process
                // was not running is still picked up.
                updateGuideLanguage(this@NotePadApplication)
            }
        }
    }

    /**
     * Both the startup coroutine and the locale receiver call this on background threads.
     * Synchronization keeps the read-compare-write of "guide_lang" from interleaving. For example,
     * with "en" stored and "fr" current, the call stores "fr" and continues; a second concurrent
     * call then sees "fr" and returns at once.
     */
    @Synchronized
    private fun updateGuideLanguage(context: Context) {
        val newLanguage = context.applicationContext.resources.configuration.locale.language
        val preLanguage = PreferenceUtils.getString2("guide_lang", "")
        if(preLanguage == newLanguage) return
        PreferenceUtils.putString2("guide_lang",newLanguage)
        LogUtils2.debug("NOTE_GUIDE","update to $newLanguage ")
        val app = EntryPointAccessors.fromApplication(
            context,
            RepositoryComponent::class.java
        )
        //这里只替换未编辑的note
        val noteGuideEdited = PreferenceUtils.getBoolean2("note_guide_edit", false)
        // The guide note is replaced only if the user never edited it, and only when a language was
        // stored before: on the first start there is none to replace, and the list's first load stores it.
        if(!noteGuideEdited && preLanguage.isNotEmpty()) {
            app.noteRepository.purgeNotes()
        }
        // 已编辑的引导待办少于3条时，刷新待办数据和小部件
        val todoEditIds = PreferenceUtils.getStringSet2("todo_guide_edit_id")
        if(todoEditIds.size < 3) {
            TodoWidgetProvider.refreshWidgets(getApplication())
            app.todoRepository.clearAll()
            val count = countWidgets(getApplication(),TodoWidgetProvider::class.java)
            if(count > 0) {
                TodoWidgetProvider.refreshWidgets(getApplication())
            }
            NoteWidget2_2Provider.handleNoteDataChanged(getApplication(),null)
            NoteWidget4_2Provider.handleNoteDataChanged(getApplication(),null)
        }
        // resetNotes runs on every detected language change, whatever the edit flags say.
        app.noteRepository.resetNotes()
    }

    /**
     * Returns how many widget ids the AppWidgetManager reports for the provider class; this is 0
     * when none are placed.
     */
    private fun countWidgets(context: Context, clz: Class<*>): Int {
        val component = ComponentName(context, clz)
        val widgetManager = AppWidgetManager.getInstance(context)
        val ids = widgetManager.getAppWidgetIds(component)
        return ids.size
    }

    companion object {
        /**
         * 认为是一次新的启动
         */
        @JvmStatic
        val sessionId = UUID.randomUUID().toString()

        var androidId: String? = null
            private set

        @JvmStatic
        var isWidgetReady = false

        var isTodoWidgetOn = true

        var isSyncEnabled = false

        @get:JvmStatic
        var isFirstLaunch = false

        var isOneNoteWidgetOn = false

        var isDensityCustom = false

        @JvmStatic
        var isGuideEnabled: Boolean = true

        private var isEnabledFlag: Boolean = true

        private var isActiveFlag: Boolean = true

        @JvmStatic
        fun getApplication(): Application {
            return DrawUtils.getApp()
        }

        @JvmStatic
        var isInitialized = true

        @JvmStatic
        fun getInstance(): Application = getApplication()

        @JvmStatic
        fun getAppContext(): Context = getApplication()

        @JvmStatic
        fun getContext(): Context = getApplication()
    }
}
