/*
 * Widget provider that binds each widget instance to one note and plugs its layout, content-width
 * key, service and size id 2 into the base provider. The bound note id lives in preferences under
 * appwidget_onenote_Id plus the widget id, with -1 for none. handleNoteDataChanged updates the
 * cached RemoteViews in widgetViews and the note map of OneNoteRemoteViewsFactory for each widget
 * showing the changed note. It then triggers a list reload through a background step and a
 * main-thread post, and broadcasts UPDATE_ONENOTE when views are not cached. onDeleted unbinds
 * removed widgets and clears cached content that no remaining widget shares.
 */
package com.transsion.notebook.receiver;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.creation.RecycleItem;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.module.thread.ThreadHelper;
import com.transsion.notebook.services.OneNoteSize4_2WidgetService;
import com.transsion.notebook.utils.PreferenceUtils;

import onenote.widget.OneNoteRemoteViewsFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NoteWidget4_2Provider extends NoteWidgetBaseProvider {

    @Override
    public String getWidgetName() {
        return "OneNote42";
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.appwidget_onenote_layout_hios4_2;
    }

    @Override
    protected String getContentWidthKey() {
        return "appwidget_size42_onenote_content_width";
    }

    @Override
    protected Class getProviderClass() {
        return NoteWidget4_2Provider.class;
    }

    @Override
    protected Class getServiceClass() {
        return OneNoteSize4_2WidgetService.class;
    }

    @Override
    protected int getWidgetSizeId() {
        // Size id 2 sets this provider apart from the one that returns 1.
        return 2;
    }

    /**
     * The _2 suffix keeps this size's keys apart from the _1 keys; widgetId 7 gives
     * appwidget_onenote_content_file7_2.
     */
    public static String contentFileName(int widgetId) {
        return "appwidget_onenote_content_file" + widgetId + "_2";
    }

    /**
     * Matches the changed note's id against each widget's stored binding and updates only the
     * matches. Exceptions are logged and swallowed, so callers are never interrupted.
     */
    public static void handleNoteDataChanged(Context context, RecycleItem noteItem) {
        if (context == null) {
            return;
        }
        try {
            AppWidgetManager mWidgetManager = AppWidgetManager.getInstance(context);
            if (mWidgetManager == null) {
                return;
            }
            int[] mAppWidgetIds = mWidgetManager.getAppWidgetIds(new ComponentName(context, NoteWidget4_2Provider.class));
            List<Integer> updateWidgetIds = new ArrayList<>();
            // An unknown change triggers a single package-scoped UPDATE_ONENOTE broadcast, sent
            // only when at least one widget of this provider exists.
            if (noteItem == null) {
                if (mAppWidgetIds.length > 0) {
                    Intent intent = new Intent();
                    intent.setAction("com.transsion.notebook.receiver.UPDATE_ONENOTE");
                    intent.setPackage("com.transsion.notebook");
                    NotePadApplication.getApplication().sendBroadcast(intent);
                }
                return;
            }
            int noteId = noteItem.getId();
            for (int appWidgetId : mAppWidgetIds) {
                int widgetNoteId = PreferenceUtils.getInt("appwidget_onenote_Id" + appWidgetId, -1);
                Log.d("NoteWidget4_2Provider", "handleNoteDataChanged noteId:" + noteId + " widgetNoteId:" + widgetNoteId
                        + " mWidgetView != null " + (widgetViews != null)
                        + " noteItem:" + noteItem.toString());
                if (widgetNoteId != noteId) {
                    continue;
                }
                // No cached RemoteViews means nothing can be patched in place, so a full rebuild
                // is requested, with one broadcast per such widget.
                if (widgetViews == null || !widgetViews.containsKey(appWidgetId) || widgetViews.get(appWidgetId) == null) {
                    Intent intent = new Intent();
                    intent.setAction("com.transsion.notebook.receiver.UPDATE_ONENOTE");
                    intent.setPackage("com.transsion.notebook");
                    NotePadApplication.getApplication().sendBroadcast(intent);
                    continue;
                }
                RemoteViews views = (RemoteViews) widgetViews.get(appWidgetId);
                // Deleted or encrypted notes are unbound: the factory entry is removed, the empty
                // layout is shown, and the binding goes back to -1, so later changes to that note
                // ignore this widget.
                if (noteItem.isDeleted() || noteItem.isEncrypted()) {
                    OneNoteRemoteViewsFactory.getNoteMap().remove(appWidgetId);
                    views.setViewVisibility(ViewIds.content_layout, View.GONE);
                    views.setViewVisibility(ViewIds.empty_layout, View.VISIBLE);
                    mWidgetManager.updateAppWidget(appWidgetId, views);
                    updateWidgetIds.add(appWidgetId);
                    PreferenceUtils.putInt2("appwidget_onenote_Id" + appWidgetId, -1);
                    continue;
                }
                // The new item goes into the factory's note map for the list rows, and only the
                // visibility and date text of the frame change before updateAppWidget.
                OneNoteRemoteViewsFactory.getNoteMap().put(appWidgetId, noteItem);
                views.setViewVisibility(ViewIds.content_layout, View.VISIBLE);
                views.setViewVisibility(ViewIds.empty_layout, View.GONE);
                String dateStr = com.transsion.notebook.utils.DateUtils2.formatRecentTime(context, noteItem.getModifyTime());
                views.setTextViewText(ViewIds.one_note_date, dateStr);
                mWidgetManager.updateAppWidget(appWidgetId, views);
                updateWidgetIds.add(appWidgetId);
            }

            // All touched widgets share one data-changed call, which is skipped if the list is
            // empty.
            if (!updateWidgetIds.isEmpty()) {
                ThreadHelper.BACKGROUND.runOrPost(() -> notifyWidgetsAsync(mWidgetManager, updateWidgetIds));
            }
        } catch (Exception e) {
            Log.d("NoteWidget4_2Provider", "e get widget unusual states");
        }
    }

    private static void notifyWidgetsAsync(AppWidgetManager mWidgetManager, List<Integer> updateWidgetIds) {
        // Posting happens under the class lock, while the notify call later runs on mainHandler's
        // thread.
        synchronized (NoteWidget4_2Provider.class) {
            mainHandler.post(() -> notifyListChanged(mWidgetManager, updateWidgetIds));
        }
    }

    private static  void notifyListChanged(AppWidgetManager mWidgetManager, List<Integer> updateWidgetIds) {
        // Converts the boxed ids to an int[], so each widget's lv_one_note collection reloads its
        // rows.
        mWidgetManager.notifyAppWidgetViewDataChanged(updateWidgetIds.stream().mapToInt(Integer::intValue).toArray(), ViewIds.lv_one_note);
    }

    @Override
    public void onDeleted(Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d("NoteWidget4_2Provider", "onDeleted===" + Arrays.toString(appWidgetIds));
        LazyInitializer.instance.getAnalytics().trackNoteWidgetRemove("OneNote42");
        Set<Integer> mSet = new HashSet<>();
        for (int appWidgetId : appWidgetIds) {
            // While views are cached, each pass copies their current keys, so widgets removed
            // earlier in the loop drop out; with no cache, ids from the widget manager are added
            // instead.
            if (widgetViews != null && widgetViews.size() > 0) {
                mSet = new HashSet<>(widgetViews.keySet());
            } else {
                int[] appIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context.getApplicationContext(), getProviderClass()));
                for (int i = 0; i < appIds.length; i++) {
                    mSet.add(appIds[i]);
                }
            }
            if (widgetViews != null && widgetViews.containsKey(appWidgetId)) {
                widgetViews.remove(appWidgetId);
            }
            int widgetNoteId = PreferenceUtils.getInt("appwidget_onenote_Id" + appWidgetId, -1);
            if (widgetNoteId > 0) {
                // The cached content is cleared only when no other widget still shows the same note
                boolean exist = false;
                if (!mSet.isEmpty()) {
                    Iterator<Integer> it = mSet.iterator();
                    while (it.hasNext()) {
                        Integer id = it.next();
                        // Unboxing compares ids by value, and skipping the deleted widget keeps
                        // its own binding from counting as a remaining user of the note.
                        if (id != null && id != appWidgetId) {
                            int noteId = PreferenceUtils.getInt("appwidget_onenote_Id" + id, -1);
                            if (widgetNoteId == noteId) {
                                exist = true;
                            }
                        }
                    }
                }
                // Only a non-empty stored value is overwritten, avoiding a redundant preference
                // write.
                if (!exist
                    && !TextUtils.isEmpty(PreferenceUtils.getString2(contentFileName(widgetNoteId), ""))) {
                    PreferenceUtils.putString2(contentFileName(widgetNoteId), "");
                }
            }
            // Each removed id is reset to -1 whether or not it was bound, so it reads as unbound
            // afterwards.
            PreferenceUtils.putInt2("appwidget_onenote_Id" + appWidgetId, -1);
        }
    }
}
