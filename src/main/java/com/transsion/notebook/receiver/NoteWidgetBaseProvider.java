/*
 * Drives a home-screen note widget in which each instance shows one note, whose id is stored in
 * preferences under "appwidget_onenote_Id" plus the widget id. updateAllAppWidgets builds or
 * reuses a RemoteViews for each widget, wires its click intents, attaches a list adapter service
 * and pushes the result to AppWidgetManager. Time changes and the update action refresh every
 * instance, while the select and template actions open the note picker or the editor. Built views
 * are cached in the static widgetViews map and mirrored into StaticMapHolder, and loaded notes sit
 * in OneNoteRemoteViewsFactory's note map keyed by widget id. Overridable getters for layout,
 * service, provider class, size id and width key let subclasses reuse this flow for other sizes.
 */
package com.transsion.notebook.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.thread.ThreadHelper;
import com.transsion.notebook.note.MainNoteHelper;
import com.transsion.notebook.services.OneNoteSize2_2WidgetService;
import com.transsion.notebook.utils.DateUtils2;
import com.transsion.notebook.utils.DimenUtil;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.WidgetUtils;
import com.transsion.notebook.views.activity.SelectNoteActivity;

import com.transsion.widgetslib.util.DensityUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import reminder.StaticMapHolder;

import app.creation.RecycleItem;

import onenote.widget.OneNoteRemoteViewsFactory;

public class NoteWidgetBaseProvider extends AppWidgetProvider {
    /**
     * Note id of the widget being processed right now, static and so shared by every instance and
     * subclass. updateAllAppWidgets overwrites it once per widget, and initClickIntent and
     * updateWidgetView read it, so those two must run after it is set. Any value <= 0 means no
     * note is bound.
     */
    public static int selectNoteId = -1;
    /**
     * The view for the widget in the current loop pass; updateNoteContent and updateWidgetView
     * write into it, so the caller must assign it before calling them.
     */
    private RemoteViews widgetView;
    /**
     * Main-thread handler used to deliver list refreshes; onDisabled removes everything still
     * queued on it.
     */
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built views keyed by Integer widget id and shared across provider instances; onDisabled sets
     * it to null and updateAllAppWidgets recreates it.
     */
    protected static Map widgetViews = new ConcurrentHashMap();

    /**
     * Label sent to analytics when a widget is added and when it opens the editor; subclasses
     * override it.
     */
    protected String getWidgetName() {
        return "OneNote";
    }

    /**
     * Sets the tap targets: the empty placeholder and the select button open note selection, and
     * the content area opens the editor for selectNoteId, so selectNoteId must already hold this
     * widget's note.
     */
    private void initClickIntent(Context context, RemoteViews views, int appWidgetId) {
        PendingIntent selectNotePendingIntent;
        Log.d("NoteWidgetBaseProvider", "initClickIntent= " + context.getPackageName());
        // Landscape gets a broadcast PendingIntent and portrait gets an activity PendingIntent;
        // both use the same targets.
        if (NoteUtils.isLandscape(context)) {
            selectNotePendingIntent = WidgetUtils.createSelectOneNoteBroadcast(context, appWidgetId, getWidgetSizeId());
        } else {
            selectNotePendingIntent = WidgetUtils.createSelectNoteActivityIntent(context, appWidgetId, getWidgetSizeId());
        }
        views.setOnClickPendingIntent(ViewIds.empty_layout, selectNotePendingIntent);
        views.setOnClickPendingIntent(ViewIds.one_note_select, selectNotePendingIntent);
        views.setOnClickPendingIntent(ViewIds.content_layout, WidgetUtils.createEditNotePendingIntent(context, selectNoteId, appWidgetId, getWidgetSizeId()));
    }

    /**
     * Asks the host to re-query the collection adapter bound to the note list view of this widget.
     */
    private static void notifyListDataChanged(AppWidgetManager appWidgetManager, int appWidgetId) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.lv_one_note);
    }

    /**
     * The class lock only covers queuing the runnable; the refresh itself runs later on the main
     * looper.
     */
    private static void postNotifyListDataChanged(final AppWidgetManager appWidgetManager, final int appWidgetId) {
        synchronized (NoteWidgetBaseProvider.class) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    NoteWidgetBaseProvider.notifyListDataChanged(appWidgetManager, appWidgetId);
                }
            });
        }
    }

    /**
     * For each id this reads the bound note, looks for a cached view, and either rebuilds the
     * widget or only refreshes its date. Example: widget 7 with stored note 12, a cached view and
     * a loaded item takes the else branch, so only updateNoteContent runs. With no stored note
     * (-1), a fresh layout is inflated, the empty placeholder is shown and the view is cached.
     */
    private void updateAllAppWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Without a manager or any ids there is nothing to update, and returning early leaves the
        // caches untouched.
        if (appWidgetManager == null || appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }
        // onDisabled resets this to null, so it is rebuilt before first use.
        if (widgetViews == null) {
            widgetViews = new ConcurrentHashMap();
        }
        boolean isMapChanged = false;
        // Created lazily by the first widget that needs a database lookup, then reused for the
        // rest of the loop.
        NoteDao noteDao = null;
        for (int currentWidgetId : appWidgetIds) {
            String widgetId = "appwidget_onenote_Id" + currentWidgetId;
            // Overwrites the shared static for this widget; the helpers called below read it.
            selectNoteId = PreferenceUtils.getInt(widgetId, -1);
            // When the in-memory cache is empty but the holder still keeps one, the holder's map
            // replaces the local one so earlier views can be reused.
            if (selectNoteId > 0 && widgetViews.isEmpty() && StaticMapHolder.getCache() != null) {
                widgetViews = StaticMapHolder.getCache();
            }
            RemoteViews remoteViews = null;
            if (widgetViews.containsKey(Integer.valueOf(currentWidgetId))) {
                remoteViews = (RemoteViews) widgetViews.get(Integer.valueOf(currentWidgetId));
            }
            this.widgetView = remoteViews;
            // The loaded note for this widget; if it is absent, the content must be fetched again.
            RecycleItem noteItem = (RecycleItem) OneNoteRemoteViewsFactory.getNoteMap().get(Integer.valueOf(currentWidgetId));
            Log.d("NoteWidgetBaseProvider", "updateAllAppWidgetByID mSelectNoteId===" + selectNoteId + " mWidgetView is null:" + (this.widgetView == null) + " noteItem is null:" + (noteItem == null) + " widgetId:" + currentWidgetId);
            // Takes the full rebuild path when no note is bound, no cached view exists, or the
            // note has not been loaded yet.
            if (selectNoteId <= 0 || this.widgetView == null || noteItem == null) {
                // A cached view is kept when only the loaded note is missing; otherwise a new view
                // is inflated from the subclass layout.
                if (selectNoteId <= 0 || this.widgetView == null) {
                    this.widgetView = new RemoteViews(context.getPackageName(), getLayoutId());
                }
                initClickIntent(context, this.widgetView, currentWidgetId);
                updateWidgetView(context, appWidgetManager, currentWidgetId);
                // A note is bound but not yet loaded, so it is read from the database.
                if (selectNoteId > 0 && noteItem == null) {
                    if (noteDao == null) {
                        noteDao = new NoteDao(context);
                    }
                    NoteBean note = noteDao.getNoteById(selectNoteId);
                    // Only a note whose status is not 1 and that is not encrypted is loaded into
                    // the map and shown.
                    if (note != null && note.getStatus() != 1 && !note.isEncrypted()) {
                        RecycleItem newItem = RecycleItem.fromBean(note);
                        // The content is bound before the item goes into the shared map.
                        MainNoteHelper.bindNoteContent(newItem);
                        OneNoteRemoteViewsFactory.getNoteMap().put(Integer.valueOf(currentWidgetId), newItem);
                        updateNoteContent(context, appWidgetManager, currentWidgetId);
                    } else {
                        OneNoteRemoteViewsFactory.getNoteMap().put(Integer.valueOf(currentWidgetId), null);
                    }
                    // Makes the list re-query its adapter so the newly loaded or cleared note
                    // appears.
                    appWidgetManager.notifyAppWidgetViewDataChanged(currentWidgetId, ViewIds.lv_one_note);
                }
                // Replaces any earlier view for this id and marks the cache as changed so it is
                // mirrored after the loop.
                if (widgetViews.containsKey(Integer.valueOf(currentWidgetId))) {
                    widgetViews.remove(Integer.valueOf(currentWidgetId));
                }
                widgetViews.put(Integer.valueOf(currentWidgetId), this.widgetView);
                isMapChanged = true;
            } else {
                updateNoteContent(context, appWidgetManager, currentWidgetId);
            }
        }
        // Mirrors the cache into StaticMapHolder at most once per call, and only when some widget
        // was rebuilt.
        if (isMapChanged) {
            StaticMapHolder.setCache(widgetViews);
        }
    }

    /**
     * Refreshes just the date label from the loaded note's create time and pushes the view. It
     * returns quietly when the widget has no loaded note, and it relies on widgetView already
     * being set for this widget.
     */
    private void updateNoteContent(Context context, AppWidgetManager appWidgetManager, int currentWidgetId) {
        Log.d("NoteWidgetBaseProvider", "updateNoteContent= " + (this.widgetView != null));
        RecycleItem item = (RecycleItem) OneNoteRemoteViewsFactory.getNoteMap().get(Integer.valueOf(currentWidgetId));
        if (item == null) {
            return;
        }
        long createTime = item.getCreateTime();
        String dateStr = DateUtils2.formatRecentTime(context, createTime);
        this.widgetView.setTextViewText(ViewIds.one_note_date, dateStr);
        appWidgetManager.updateAppWidget(currentWidgetId, this.widgetView);
    }

    /**
     * Layout inflated for new views; subclasses override it for other sizes.
     */
    protected int getLayoutId() {
        return LayoutIds.appwidget_onenote_layout_hios2_2;
    }

    /**
     * Preference key under which this size stores its content width in pixels.
     */
    protected String getContentWidthKey() {
        return "appwidget_size22_onenote_content_width";
    }

    /**
     * Reads the host's size options, records the content size while no note is bound, switches
     * between content and placeholder, and wires the list's click template and adapter service
     * before pushing the view.
     */
    private void updateWidgetView(Context context, AppWidgetManager appWidgetManager, int currentWidgetId) {
        Bundle options = appWidgetManager.getAppWidgetOptions(currentWidgetId);
        int appWidth = options.getInt("appWidgetMinWidth");
        int appHeight = options.getInt("appWidgetMaxHeight");
        Log.d("NoteWidgetBaseProvider", "updateWidgetView appWidth=" + appWidth + "  appHeight=" + appHeight + " appWidgetId=" + currentWidgetId);
        // Stores the width in pixels after subtracting 28 dp from the minimum width; for example,
        // 180 dp stores dpToPixelInt of 152 dp.
        if (selectNoteId <= 0 && appWidth > 0) {
            PreferenceUtils.putInt2(getContentWidthKey(), DimenUtil.dpToPixelInt(context, appWidth - 28));
        }
        // Stays 0 when a note is bound or the height is unknown, and that 0 is what the adapter
        // intent receives.
        int contentHeight = 0;
        if (selectNoteId <= 0 && appHeight > 0) {
            // For example, a maximum height of 200 dp stores the pixel value of 118 dp.
            contentHeight = DimenUtil.dpToPixelInt(context, appHeight - 82);
            PreferenceUtils.putInt2("appwidget_onenote_content_height", contentHeight);
        }
        // Remembers the last width for each widget so onAppWidgetOptionsChanged can tell a real
        // resize from a repeat.
        if (appWidth > 0 && appHeight > 0 && PreferenceUtils.getInt("appwidget_min_width" + currentWidgetId, 0) != appWidth) {
            PreferenceUtils.putInt2("appwidget_min_width" + currentWidgetId, appWidth);
        }
        // Content when a note is bound, the empty placeholder otherwise.
        if (selectNoteId > 0) {
            this.widgetView.setViewVisibility(ViewIds.content_layout, View.VISIBLE);
            this.widgetView.setViewVisibility(ViewIds.empty_layout, View.GONE);
        } else {
            this.widgetView.setViewVisibility(ViewIds.content_layout, View.GONE);
            this.widgetView.setViewVisibility(ViewIds.empty_layout, View.VISIBLE);
        }
        // List items fill in this broadcast template, and onReceive handles the resulting
        // ONENOTE_TEMPLATE action by opening the editor. FLAG_MUTABLE lets the host merge the
        // fill-in extras.
        Intent templateIntent = new Intent(context, getProviderClass());
        templateIntent.setAction("com.transsion.notebook.receiver.ONENOTE_TEMPLATE");
        PendingIntent pendingTemplate = PendingIntent.getBroadcast(context, 0, templateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        this.widgetView.setPendingIntentTemplate(ViewIds.lv_one_note, pendingTemplate);
        Intent remoteAdapter = new Intent(context, getServiceClass());
        remoteAdapter.putExtra("note_id", selectNoteId);
        remoteAdapter.putExtra("CURRENT_WIDGET_ID", currentWidgetId);
        remoteAdapter.putExtra("appWidgetMaxHeight", contentHeight);
        // A distinct identifier for each widget stops the adapter intents from comparing equal, so
        // each widget binds its own adapter.
        remoteAdapter.setIdentifier(String.valueOf(currentWidgetId));
        this.widgetView.setRemoteAdapter(ViewIds.lv_one_note, remoteAdapter);
        appWidgetManager.updateAppWidget(currentWidgetId, this.widgetView);
    }

    protected Class getProviderClass() {
        return NoteWidgetBaseProvider.class;
    }

    protected Class getServiceClass() {
        return OneNoteSize2_2WidgetService.class;
    }

    /**
     * Size id passed into intents and used in the content-file preference key; it is 0 for this
     * base size.
     */
    protected int getWidgetSizeId() {
        return 0;
    }

    /**
     * On resize, this seeds the content width and height only if none are stored yet, sorts the
     * widget into a picture type, schedules a list refresh when the bound note has a stored
     * content file, then resizes the text and rebuilds this one widget.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Log.d("NoteWidgetBaseProvider", "onAppWidgetOptionsChanged===" + appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        int appWidth = newOptions.getInt("appWidgetMinWidth");
        int appHeight = newOptions.getInt("appWidgetMaxHeight");
        // Seeds the stored values only while both are unset (0), so a later resize does not
        // overwrite them.
        if (selectNoteId <= 0 && appWidth > 0 && PreferenceUtils.getInt(getContentWidthKey(), 0) == 0) {
            PreferenceUtils.putInt2(getContentWidthKey(), DimenUtil.dpToPixelInt(context, appWidth - 28));
        }
        if (selectNoteId <= 0 && appHeight > 0 && PreferenceUtils.getInt("appwidget_onenote_content_height", 0) == 0) {
            PreferenceUtils.putInt2("appwidget_onenote_content_height", DimenUtil.dpToPixelInt(context, appHeight - 82));
        }
        int lastShowWidth = PreferenceUtils.getInt("appwidget_min_width" + appWidgetId, 0);
        int noteId = PreferenceUtils.getInt("appwidget_onenote_Id" + appWidgetId, -1);
        Log.d("NoteWidgetBaseProvider", "onAppWidgetOptionsChanged appWidth:" + appWidth + "  appHeight:" + appHeight + " lastShowWidth=" + lastShowWidth + " noteId:" + noteId);
        // Acts only when the width differs from the last one recorded for this widget.
        if (appWidth > 0 && lastShowWidth != appWidth) {
            PreferenceUtils.putInt2("appwidget_min_width" + appWidgetId, appWidth);
            int desc_4_2_width = PreferenceUtils.getInt("appwidget_size42_onenote_content_width", 0);
            // A stored 4x2 content width excludes the 28 dp margin, so the margin is added back to
            // get the full widget width.
            if (desc_4_2_width > 0) {
                desc_4_2_width += DimenUtil.dpToPixelInt(context, 28.0f);
            }
            // With no stored 4x2 width, it falls back to the screen width minus 20 dp.
            if (desc_4_2_width <= 0) {
                int screenWidth = DimenUtil.getScreenWidth(context);
                int max4_2WidthPadding = DimenUtil.dpToPixelInt(context, 20.0f);
                desc_4_2_width = screenWidth - max4_2WidthPadding;
            }
            // Example: a 4x2 width of 1000 px gives a threshold of 500 px, so a widget whose width
            // in pixels exceeds 500 gets picture type 2 and any other gets 1.
            int threeUse2_2MaxWidth = desc_4_2_width / 2;
            Log.d("NoteWidgetBaseProvider", "onAppWidgetOptionsChanged max4_2Width:" + desc_4_2_width + " appWidth:" + appWidth + " >threeUse2_2MaxWidth:" + threeUse2_2MaxWidth);
            if (DimenUtil.dpToPixelInt(context, appWidth) > threeUse2_2MaxWidth) {
                PreferenceUtils.putInt2("appwidget_one_note_pic_type" + appWidgetId, 2);
            } else {
                PreferenceUtils.putInt2("appwidget_one_note_pic_type" + appWidgetId, 1);
            }
        }
        // Refreshes the list only when a content file is recorded for this note and size; the
        // background hop then posts the refresh back to the main thread.
        if (noteId > 0 && !TextUtils.isEmpty(PreferenceUtils.getString2("appwidget_onenote_content_file" + noteId + "_" + getWidgetSizeId(), ""))) {
            ThreadHelper.BACKGROUND.runOrPost(new Runnable() {
                @Override
                public final void run() {
                    NoteWidgetBaseProvider.postNotifyListDataChanged(appWidgetManager, appWidgetId);
                }
            });
        }
        WidgetTextSizer.INSTANCE.updateWidgetTextSize(context, appWidgetManager, appWidgetId, newOptions, getLayoutId());
        // Rebuilds just this widget under its new options.
        updateAllAppWidgets(context, appWidgetManager, new int[]{appWidgetId});
    }

    /**
     * Drops the loaded notes of removed widgets; cached views and preferences stay as they are.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Map noteMap = OneNoteRemoteViewsFactory.getNoteMap();
        for (int appWidgetId : appWidgetIds) {
            noteMap.remove(Integer.valueOf(appWidgetId));
        }
    }

    /**
     * Runs when the last instance of this provider goes away. It clears both view caches, pending
     * main-thread posts and the shared note id, and it marks the widget off only if the shared
     * note map is empty.
     */
    @Override
    public void onDisabled(Context context) {
        Log.d("NoteWidgetBaseProvider", "onDisabled");
        super.onDisabled(context);
        StaticMapHolder.setCache(null);
        widgetViews = null;
        mainHandler.removeCallbacksAndMessages(null);
        selectNoteId = -1;
        Map notes = OneNoteRemoteViewsFactory.getNoteMap();
        if (notes.isEmpty()) {
            PreferenceUtils.putBoolean2("onenote_widget_state_key", false);
        }
    }

    /**
     * Marks the widget feature as on; on tablets with the guide flag set, it also applies a custom
     * density.
     */
    @Override
    public void onEnabled(Context context) {
        Log.d("NoteWidgetBaseProvider", "onEnabled");
        super.onEnabled(context);
        if (NoteUtils.IS_TABLET && NoteDao.noteHasGuide) {
            DensityUtil.setCustomDensity(context);
        }
        PreferenceUtils.putBoolean2("onenote_widget_state_key", true);
    }

    /**
     * Handles three custom actions and then defers to the base class, whose dispatch drives
     * onUpdate, onDeleted and the other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("NoteWidgetBaseProvider", "onReceive===" + action);
        // Time or date changes and the explicit update action refresh every instance of the
        // concrete provider class.
        if (WidgetUtils.isTimeOrDateChangedAction(action) || "com.transsion.notebook.receiver.UPDATE_ONENOTE".equals(action)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisAppWidget = new ComponentName(context.getApplicationContext(), getProviderClass());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
            Log.d("NoteWidgetBaseProvider", "UPDATE_ALL_ACTION===");
            updateAllAppWidgets(context, appWidgetManager, appWidgetIds);
            return;
        }
        if ("com.transsion.notebook.receiver.SELECT_ONENOTE".equals(action)) {
            boolean isLandScape = NoteUtils.isLandscape(context);
            // In portrait a repeated click is ignored, while landscape always opens the picker.
            boolean isSmallTouch = TouchUtils.isRepeatedClick();
            int appWidgetId = intent.getIntExtra("CURRENT_WIDGET_ID", 0);
            Intent selectIntent = new Intent("android.intent.action.VIEW");
            selectIntent.setPackage("com.transsion.notebook");
            selectIntent.addCategory("android.intent.category.LAUNCHER");
            selectIntent.putExtra("is_from_desk_note_widget", true);
            selectIntent.putExtra("CURRENT_WIDGET_ID", appWidgetId);
            // Landscape keeps the existing task and clears above the target; portrait clears the
            // task and starts fresh.
            if (isLandScape) {
                selectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            } else {
                selectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
            if (isLandScape || !isSmallTouch) {
                selectIntent.putExtra("widget_size_id_key", getWidgetSizeId());
                selectIntent.setClass(context, SelectNoteActivity.class);
                context.startActivity(selectIntent);
                return;
            }
            return;
        }
        if ("com.transsion.notebook.receiver.ONENOTE_TEMPLATE".equals(action)) {
            boolean isLandScape = NoteUtils.isLandscape(context);
            boolean isSmallTouch = TouchUtils.isRepeatedClick();
            // The note id may come from the list item's fill-in; when it is absent or <= 0, the id
            // stored for the widget is used.
            int noteId = intent.getIntExtra("note_id", -1);
            if (noteId <= 0) {
                int appWidgetId = intent.getIntExtra("CURRENT_WIDGET_ID", 0);
                String widgetId = "appwidget_onenote_Id" + appWidgetId;
                noteId = PreferenceUtils.getInt(widgetId, -1);
            }
            Intent editIntent = new Intent("android.intent.action.MAIN");
            editIntent.setPackage("com.transsion.notebook");
            editIntent.addCategory("android.intent.category.LAUNCHER");
            editIntent.putExtra("is_edit_note", true);
            editIntent.putExtra("edit_note_id", noteId);
            editIntent.putExtra("is_from_desk_note_widget", true);
            editIntent.setData(Uri.parse("note://com.transsion.notebook/notelist/fromkolun/widget"));
            if (isLandScape) {
                editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // Uses the same gate as selection: landscape always opens the editor, and portrait
            // only when the click is not a repeat.
            if (isLandScape || !isSmallTouch) {
                LazyInitializer.instance.getAnalytics().trackNoteWidgetClick("NoteEditActivity", getWidgetName());
                editIntent.setClassName(context.getPackageName(), NoteEditActivity.class.getName());
                context.startActivity(editIntent);
                return;
            }
            return;
        }
        super.onReceive(context, intent);
    }

    /**
     * Records an add event, rebuilds the given widgets and saves the first id under
     * one_note_update_id.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("NoteWidgetBaseProvider", "onUpdate appWidgetIds = " + Arrays.toString(appWidgetIds));
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LazyInitializer.instance.getAnalytics().trackNoteWidgetAdd(getWidgetName());
        updateAllAppWidgets(context, appWidgetManager, appWidgetIds);
        if (appWidgetIds.length > 0) {
            PreferenceUtils.putInt2("one_note_update_id", appWidgetIds[0]);
        }
    }
}
