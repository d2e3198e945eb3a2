/*
 * Keeps a home-screen note list widget in step with the note database. A ContentObserver on
 * NoteDao.noteUri runs only while the shared preference flag note_list_appwidget_state_key is
 * true. On a change it calls handleNoteListDataChanged, which passes the work to
 * ThreadHelper.BACKGROUND and then posts a WidgetRefreshTask to the main looper. That task reloads
 * the shared list held by NoteListDataFactory and either tells the list view to re-read it or
 * broadcasts an update action when the list turns empty or non-empty. onReceive handles that
 * action, the request to register the observer, and widget clicks, which open NotesList or
 * NoteEditActivity. Static fields hold the last refresh time and a row count derived from widget
 * height, and every instance of the provider shares them.
 */
package com.transsion.notebook.appwidget.notelist;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.thread.ThreadHelper;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.widgetslib.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import widgetdata.NoteListDataFactory;
import widgetdata.NoteQueryHelper;

public class NoteListAppWidgetProvider extends AppWidgetProvider {

    private static final String TAG = "NoteListAppWidgetProvider";
    /**
     * Main-thread handler used only for WidgetRefreshTask posts, so onDisabled can drop pending
     * refreshes with removeCallbacksAndMessages(null).
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static long lastUpdateTime;// 监听数据有变化的时间点
    /**
     * Stays -1 until a widget's options have been read, and goes back to -1 in onDisabled; readers
     * of getMaxRows must allow for that sentinel.
     */
    private static int maxRowCount = -1;

    /**
     * Static, so one observer object serves every provider instance; registerAppWidgetObserver and
     * onDisabled unregister this same object, which keeps it from being registered twice.
     */
    private static final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // lastUpdateTime is set in handleNoteListDataChanged, so changes arriving within 500
            // ms of the last handled one are dropped; for example, a change at 1000 ms followed by
            // one at 1300 ms triggers a single refresh.
            boolean isAppWidgetEnable = PreferenceUtils.getBoolean2("note_list_appwidget_state_key", false);
            long nowTime = System.currentTimeMillis();
            // appWidget启用且距上次处理超过500毫秒时才刷新
            if (isAppWidgetEnable && Math.abs(nowTime - getLastUpdateTime()) > 500L) {
                handleNoteListDataChanged(NotePadApplication.getApplication());
            }
        }
    };


    static long getLastUpdateTime() {
        return lastUpdateTime;
    }


    /**
     * Derives the row count from the widget's maximum height in the options bundle: a max height
     * of 234 gives (234 - 34) / 2 = 100. A missing key reads as 0 and gives -17.
     */
    private void updateMaxRows(Bundle options) {
        int maxSpanY = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        maxRowCount = (maxSpanY - 34) / 2;
    }

    private ContentResolver getResolver(Context context) {
        return context.getApplicationContext().getContentResolver();
    }


    public static int getMaxRows() {
        return maxRowCount;
    }


    /**
     * Entry point for a refresh from the observer or from other callers; it stamps the time first
     * so the observer's 500 ms gate also counts calls made from outside.
     */
    public static void handleNoteListDataChanged(Context context) {
        if (context == null) {
            Log.i(TAG, "handleNoteListDataChanged: context is null");
            return;
        }
        // Any exception from the widget manager or the thread helper is logged and swallowed, so a
        // failed refresh never reaches the caller.
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null) {
                return;
            }
            lastUpdateTime = System.currentTimeMillis();
            // The refresh itself must run on the main looper, so the background step only posts a
            // WidgetRefreshTask there.
            ThreadHelper.BACKGROUND.runOrPost(() -> refreshWidgetsOnMainThread(context));
        } catch (Exception e) {
            Log.i(TAG, "handleNoteListDataChanged: Exception");
        }
    }

    private static void refreshWidgetsOnMainThread(Context context) {
        synchronized (NoteListAppWidgetProvider.class) {
            mainHandler.post(new WidgetRefreshTask(context));
        }
    }

    /**
     * Holds the context weakly so a queued task does not keep it alive; if it has been collected
     * by the time the task runs, the refresh is skipped.
     */
    private static class WidgetRefreshTask implements Runnable {
        private final WeakReference contextRef;

        public WidgetRefreshTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void run() {
            // The weak reference is declared without a type argument, hence the cast back to
            // Context.
            Context ctx = (Context) contextRef.get();
            if (ctx == null) {
                Log.i(TAG, "run: context is null");
                return;
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            if (appWidgetManager == null) {
                return;
            }
            // 获取是否有记录切换状态:空状态正常显示（是：还是空状态；否：有记录了），有记录显示正常记录（是：有记录；否：空了）
            boolean oldIsEmpty = NoteListDataFactory.getDataList().isEmpty();
            // 先清理，然后重新添加则可以达到刷新的效果
            List list = NoteQueryHelper.queryNoteList(ctx);
            // 先加入数据再获取AppWidgetIds
            NoteListDataFactory.setDataList(list);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, NoteListAppWidgetProvider.class));
            // Compares emptiness before and after the reload. Old empty and new with 3 notes gives
            // true, so the widget must swap from the empty layout to the list layout; 3 notes
            // before and 5 after gives false.
            boolean newIsEmpty = list.isEmpty();
            // True exactly when the two emptiness flags differ.
            boolean isChangeUI = (oldIsEmpty && !newIsEmpty) || (!oldIsEmpty && newIsEmpty);
            // A layout swap needs a full rebuild, which onReceive performs for the
            // ACTION_NOTE_LIST_UPDATE_APP_WIDGET broadcast; with no widget ids, nothing is sent.
            if (appWidgetIds.length > 0 && isChangeUI) {
                // 只有widget在使用的时候才发
                Intent intent = new Intent();
                intent.setAction("com.transsion.notebook.action.ACTION_NOTE_LIST_UPDATE_APP_WIDGET");
                intent.setPackage("com.transsion.notebook");
                intent.putExtra("is_empty", list.isEmpty());
                NotePadApplication.getApplication().sendBroadcast(intent);
            }
            // When the layout stays the same, only the list adapter's data is invalidated, which
            // is cheaper than rebuilding the RemoteViews.
            if (!isChangeUI) {
                // UI未切换时只通知列表数据刷新
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, ViewIds.appwidget_note_list_listview);
            }
        }
    }

    /**
     * Turns the enabled flag on when widget instances already exist, for widgets placed before the
     * flag was ever written; it never turns the flag off.
     */
    private void queryOldWidget(Context ctx) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
        ComponentName componentName = new ComponentName(ctx.getApplicationContext(), NoteListAppWidgetProvider.class);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(componentName);
        Log.d(TAG, "queryOldWidget: widgetIds.length " + widgetIds.length);
        if (widgetIds.length > 0) {
            PreferenceUtils.putBoolean2("note_list_appwidget_state_key", true);
        }
    }

    /**
     * Returns early while the flag is off. Unregistering before registering keeps a repeated call
     * from leaving the observer registered twice, and notifyForDescendants is true, so changes
     * under noteUri also count.
     */
    private void registerAppWidgetObserver(Context ctx) {
        if (!PreferenceUtils.getBoolean2("note_list_appwidget_state_key", false)) {
            return;
        }
        Log.d(TAG, "registerAppWidgetObserver");
        if (ctx.getApplicationContext() != null && getResolver(ctx) != null) {
            getResolver(ctx).unregisterContentObserver(contentObserver);
            getResolver(ctx).registerContentObserver(NoteDao.noteUri, true, contentObserver);
        }
    }


    /**
     * Picks the layout for every id from one emptiness flag, so all instances show the same state.
     */
    private void updateWidgets(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isEmpty) {
        for (int id : appWidgetIds) {
            if (isEmpty) {
                updateEmptyWidget(ctx, appWidgetManager, id);
            } else {
                updateListWidget(ctx, appWidgetManager, id);
            }
        }
    }

    /**
     * Rebuilds every instance of this provider, not only the ids in an update broadcast.
     */
    private void updateAllWidgets(Context ctx, boolean isEmpty) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
        ComponentName componentName = new ComponentName(ctx.getApplicationContext(), NoteListAppWidgetProvider.class);
        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        updateWidgets(ctx, appWidgetManager, ids, isEmpty);
    }

    /**
     * load appWidget note list
     */
    private void updateListWidget(Context ctx, AppWidgetManager appWidgetManager, int id) {
        RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(), LayoutIds.appwidget_note_list_container);
        Bundle bundle = appWidgetManager.getAppWidgetOptions(id);
        // Refreshes the shared maxRowCount from this widget's options before its list is bound;
        // with several widgets, the last one processed wins.
        updateMaxRows(bundle);
        // Set the ListView up with the associated remote adapter
        Intent pendingIntent = new Intent(ctx, NoteListAppWidgetProvider.class);
        pendingIntent.setAction("com.transsion.notebook.action.ACTION_NOTE_LIST_CLICK_TEMPLATE");
        // The template must be mutable so the fill-in intents set by list items can add their
        // extras before the broadcast is sent.
        PendingIntent pendingIntentTemplate = PendingIntent.getBroadcast(
                ctx, 0, pendingIntent, PendingIntent.FLAG_MUTABLE
                        | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(ViewIds.appwidget_note_list_listview, pendingIntentTemplate);
        Intent intent = new Intent(ctx, NoteListWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // NoteListWidgetService builds the adapter factory from this intent; the widget id extra
        // travels with it.
        remoteViews.setRemoteAdapter(ViewIds.appwidget_note_list_listview, intent);
        // click on title or container opens the note list
        Intent emptyIntent = new Intent(ctx, NoteListAppWidgetProvider.class);
        // This intent has the same action and target as the template, but the added LAUNCHER
        // category makes Intent.filterEquals treat them as different. Request code 0 therefore
        // still yields two separate PendingIntents.
        emptyIntent.setAction("com.transsion.notebook.action.ACTION_NOTE_LIST_CLICK_TEMPLATE");
        emptyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // is_empty=true sends clicks on the title or container to the NotesList branch of
        // onReceive.
        emptyIntent.putExtra("is_empty", true);
        PendingIntent pendingEmptyIntent = PendingIntent.getBroadcast(
                ctx, 0, emptyIntent, PendingIntent.FLAG_IMMUTABLE
                        | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(ViewIds.app_widget_note_list_title_layout, pendingEmptyIntent);
        remoteViews.setOnClickPendingIntent(ViewIds.appwidget_note_list_container, pendingEmptyIntent);
        appWidgetManager.updateAppWidget(id, remoteViews);
        // Asks the remote list to re-query its factory after the adapter has been attached.
        appWidgetManager.notifyAppWidgetViewDataChanged(id, ViewIds.appwidget_note_list_listview);
    }

    /**
     * Builds the empty-state layout; clicks on the title, the empty view and its button all share
     * one PendingIntent.
     */
    private void updateEmptyWidget(Context ctx, AppWidgetManager appWidgetManager, int id) {
        RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(), LayoutIds.appwidget_note_list_empty_view);
        Intent intent = new Intent(ctx, NoteListAppWidgetProvider.class);
        intent.setAction("com.transsion.notebook.action.ACTION_NOTE_LIST_CLICK_TEMPLATE");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // is_empty=false routes the click to the NoteEditActivity branch of onReceive, with
        // is_edit_note false and edit_note_id -1 as extras.
        intent.putExtra("is_empty", false);
        intent.putExtra("is_from_desk_note_widget", true);
        intent.putExtra("is_edit_note", false);
        intent.putExtra("edit_note_id", -1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE
                        | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(ViewIds.app_widget_note_list_title_layout, pendingIntent);
        remoteViews.setOnClickPendingIntent(ViewIds.appwidget_note_list_empty_view, pendingIntent);
        remoteViews.setOnClickPendingIntent(ViewIds.empty_view_btn, pendingIntent);
        appWidgetManager.updateAppWidget(id, remoteViews);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Keeps maxRowCount in step when the user resizes a widget.
        updateMaxRows(newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LazyInitializer.instance.getAnalytics().trackNoteWidgetRemove("NoteList");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(TAG, "onDisabled");
        // Drops any WidgetRefreshTask still queued once the last instance is gone.
        mainHandler.removeCallbacksAndMessages(null);
        // Clearing the flag makes the observer's onChange and registerAppWidgetObserver do nothing
        // until the widget is enabled again.
        PreferenceUtils.putBoolean2("note_list_appwidget_state_key", false);
        if (context.getApplicationContext() != null && getResolver(context) != null) {
            getResolver(context).unregisterContentObserver(contentObserver);
        }
        maxRowCount = -1;
    }


    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        if (NoteUtils.IS_TABLET && NoteDao.noteHasGuide) {
            DensityUtil.setCustomDensity(context);
        }
        // The flag must be set before registerAppWidgetObserver, which returns early while the
        // flag is false.
        PreferenceUtils.putBoolean2("note_list_appwidget_state_key", true);
        registerAppWidgetObserver(context);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (ctx == null || intent == null) {
            Log.e(TAG, "onReceive: context or intent is null");
            return;
        }
        // Intents arriving here come from the system, from the WidgetRefreshTask broadcast, or
        // from the PendingIntents built above.
        final String action = intent.getAction();
        Log.d(TAG, "onReceive: intent " + intent);
        // Without an action only the base class can handle it.
        if (action == null) {
            Log.e(TAG, "onReceive: intent action is null");
            super.onReceive(ctx, intent);
            return;
        }
        switch (action) {
            case "com.transsion.notebook.action.ACTION_NOTE_LIST_REGISTER_CONTENT_OBSERVER":
                // 桌面已有widget时，查询widget并设置为已启用的状态
                if (intent.getBooleanExtra("query_old_widget", false)) {
                    // Must run before registerAppWidgetObserver so that existing widgets turn the
                    // flag on before it is read.
                    queryOldWidget(ctx);
                }

                registerAppWidgetObserver(ctx);
                // Loads the note list synchronously on the calling thread before rebuilding, so
                // the layout choice matches the fresh data.
                NoteListDataFactory.setDataList(NoteQueryHelper.queryNoteList(ctx));
                updateAllWidgets(ctx, NoteListDataFactory.getDataList().isEmpty());
                break;
            case "com.transsion.notebook.action.ACTION_NOTE_LIST_CLICK_TEMPLATE":
                // Item clicks use fill-in intents from the list, and is_empty defaults to false;
                // only the title, container and empty-view clicks set it.
                boolean isEmpty = intent.getBooleanExtra("is_empty", false);
                if (isEmpty) {
                    // skip to main page
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setClass(ctx, NotesList.class);
                    i.setPackage("com.transsion.notebook");
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    i.setData(Uri.parse("note://com.transsion.notebook/home?type=note"));
                    i.putExtra("is_from_desk_note_widget", true);
                    // NEW_TASK is required when starting an activity from a receiver context;
                    // CLEAR_TASK replaces any existing task of the app.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ctx.startActivity(i);
                    LazyInitializer.instance.getAnalytics().trackNoteWidgetClick("NotesList", "NoteList");
                    break;
                }
                // skip to note detail page
                boolean inLandscape = NoteUtils.isLandscape(ctx);
                // Re-targets the received broadcast intent itself, so the extras from the fill-in
                // or empty-view intent reach NoteEditActivity unchanged.
                intent.setClassName(ctx.getPackageName(), NoteEditActivity.class.getName());
                if (inLandscape) {
                    // In landscape, CLEAR_TOP keeps the existing task and clears only above a
                    // matching activity; portrait clears the whole task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                ctx.startActivity(intent);
                LazyInitializer.instance.getAnalytics().trackNoteWidgetClick("NoteEditActivity", "NoteList");
                break;
            case "com.transsion.notebook.action.ACTION_NOTE_LIST_UPDATE_APP_WIDGET":
                // Carries the post-refresh emptiness from WidgetRefreshTask, so no query is made
                // here.
                boolean isListEmpty = intent.getBooleanExtra("is_empty", false);
                updateAllWidgets(ctx, isListEmpty);
                break;
            default:
                // The base class dispatches the standard widget broadcasts to onUpdate, onDeleted,
                // onEnabled, onDisabled and onAppWidgetOptionsChanged.
                super.onReceive(ctx, intent);
                break;
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(ctx, appWidgetManager, appWidgetIds);
        Log.d(TAG, "onUpdate");
        // Runs on every update broadcast, not only when a widget is first added.
        LazyInitializer.instance.getAnalytics().trackNoteWidgetAdd("NoteList");
        // Reloads the shared data synchronously so that the emptiness check and the list adapter
        // see the same list.
        NoteListDataFactory.setDataList(NoteQueryHelper.queryNoteList(ctx));
        updateWidgets(ctx, appWidgetManager, appWidgetIds, NoteListDataFactory.getDataList().isEmpty());
    }
}
