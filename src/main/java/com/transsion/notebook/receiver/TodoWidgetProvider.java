package com.transsion.notebook.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.module.database.ConfigDao;
import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.module.thread.ThreadHelper;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.services.TodoWidgetService;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.Logger2;
import com.transsion.notebook.utils.TouchUtils;
import com.transsion.notebook.utils.NotificationUtils;
import com.transsion.notebook.utils.WidgetUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.views.activity.UpdateTodoActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources2.ColorRes;
import app.resources2.DimenIds;
import app.resources2.DrawableRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.creation.TodoItemBean;
import app.creation.WidgetInfo;

import reminder.ReminderManager;

import onenote.widget.TodoWidgetFactory;

public class TodoWidgetProvider extends AppWidgetProvider {
    private static final String TAG = "TodoWidgetProvider";
    /**
     * Written on a thread-pool thread by queryThemeStringId and read on the main thread while
     * views are built, hence volatile; an empty value matches none of the theme branches in
     * updateSingleWidget.
     */
    public static volatile String themeStringId = "";
    /**
     * Set by refreshWidgets and read by stateObserver so that a content change arriving within 500
     * ms of a refresh does not start a second load.
     */
    private static long lastUpdateTime = 0;
    /**
     * All WidgetDataRefresher runs are posted here, so list swaps happen on the main thread;
     * onDisabled clears its queue.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ContentObserver stateObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean state = PreferenceUtils.getBoolean2("appwidget_state_key",false);
            long curTime = System.currentTimeMillis();
            // Example: a change at t=1000 ms after a refresh at t=700 gives a gap of 300 ms and is
            // ignored; at t=1300 the gap is 600 ms and the widgets reload. A false state flag
            // blocks reloads completely.
            if (state &&
                    Math.abs(curTime - lastUpdateTime) > 500) {
                refreshWidgets(NotePadApplication.getApplication());
            }
        }

    };
    /**
     * Fires when the theme provider's data changes; it creates a throwaway provider instance only
     * because loadThemeAsync and the methods it calls are instance methods.
     */
    private static final ContentObserver themeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            new TodoWidgetProvider().loadThemeAsync(NotePadApplication.getApplication());
        }

    };

  /**
   * Handles a tap on a row's completion control. It works only while no other item is
   * mid-completion, which is when the stored checking id is empty, so a second tap during the
   * one-second delay is dropped.
   */
  private void handleListClick(Context context, Intent intent) {
    String currentClickItemId = PreferenceUtils.getString2("appwidget_checking_item_Id", "");
    if (intent.hasExtra("EDIT_TODO_BEAN") && TextUtils.isEmpty(currentClickItemId)) {
      TodoItemBean todoItemBean;
      try {
        // From Android 13 the typed getSerializableExtra overload is used; older releases need the
        // untyped call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          todoItemBean = intent.getSerializableExtra("EDIT_TODO_BEAN", TodoItemBean.class);
        } else {
          todoItemBean = (TodoItemBean) intent.getSerializableExtra("EDIT_TODO_BEAN");
        }
        if (todoItemBean == null) return;
      } catch (Exception ignored) {
        return;
      }

      boolean state = PreferenceUtils.getBoolean2("appwidget_state_key", false);
      // When the state flag is false, the first tap only sets it back to true and redraws, so that
      // tap does not complete anything.
      if (state) {
        // Storing the id before refreshing lets the reloaded rows see which item is being checked
        // while the delayed completion is pending.
        PreferenceUtils.putString2("appwidget_checking_item_Id", todoItemBean.getId() + "");
        refreshWidgets(context);
        if (todoItemBean.getRemindTime() > 0) {
          NoteUtils.cancelReminder(context, todoItemBean);
        }
        // This is a fresh Handler, not mainHandler, so onDisabled's removeCallbacksAndMessages
        // does not cancel this pending completion.
        Handler handler = new Handler(Looper.getMainLooper());
        // The one-second delay lets the checked state show before completeTodoItem writes the
        // change and clears the checking id.
        handler.postDelayed(() -> {
          completeTodoItem(context, todoItemBean);
        }, 1000);
        LazyInitializer.instance.getAnalytics().trackWidgetComplete("Todo");
      } else {
        PreferenceUtils.putBoolean2("appwidget_state_key", true);
        refreshWidgets(context);
      }
    }
  }

    /**
     * Uses the application context, so observers registered here are tied to the application
     * rather than to a short-lived receiver context.
     */
    private ContentResolver resolveContentResolver(Context context) {
        return context.getApplicationContext().getContentResolver();
    }

    /**
     * Theme lookup is a content-provider query, so it runs on the thread pool rather than the
     * thread that called onReceive or the observer.
     */
    private void loadThemeAsync(Context context) {
        ThreadPoolManager.getInstance().execute(() -> queryThemeStringId(context));
    }
    /**
     * Entry point for a data reload, called by observers, row clicks and completion. It returns
     * early on a null context or a missing AppWidgetManager, and any exception is only logged.
     */
    public static void refreshWidgets(Context context) {
        if (context == null) return;
        try {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            if (widgetManager == null) return;

            // The timestamp is taken before the background load starts, so the 500 ms window in
            // stateObserver counts from the request and not from when the data arrives.
            lastUpdateTime = System.currentTimeMillis();
            ThreadHelper.BACKGROUND.runOrPost(() -> loadTodoList(context));
        } catch (Exception e) {
            Logger2.log(TAG, "e get widget unusual states");
        }
    }

    /**
     * Always forces the rebuild, because queryThemeStringId calls this after every query, even
     * when the theme id did not change.
     */
    private void applyCurrentTheme(Context context) {
        applyThemeBackground(context, true);
    }

    /**
     * With force false, widgets are rebuilt only when the theme id saved in preferences differs
     * from themeStringId; the new id is saved only after the rebuild.
     */
    private void applyThemeBackground(Context context, boolean force) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        String currentThemeId = PreferenceUtils.getString2("appwidget_theme_str_id", "");
        Logger2.log(TAG, "handlerWidgetThemeBg===" + (widgetManager != null) + "====" + themeStringId + "===" + currentThemeId);
        if (widgetManager != null && (force || !TextUtils.equals(currentThemeId, themeStringId))) {
            // Covers every instance of this provider, not only the ids passed to a particular
            // broadcast.
            int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), TodoWidgetProvider.class));
            updateWidgets(context, widgetManager, appWidgetIds, false);
            PreferenceUtils.putString2("appwidget_theme_str_id", themeStringId);
            // Redrawing the frame alone does not reload rows, so the list data is also invalidated
            // to make the adapter re-read themed item views.
            widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, ViewIds.lv_head_notes);
        }
    }

    private void bindClickIntents(Context context, RemoteViews remoteViews) {
        PendingIntent pendingIntent = WidgetUtils.createTodoListPendingIntent(context);
        remoteViews.setOnClickPendingIntent(ViewIds.widget_name, pendingIntent);

        if (NoteUtils.isLandscape(context)) {
            PendingIntent toDoListPendingIntent = WidgetUtils.createTodoListPendingIntent(context);
            remoteViews.setOnClickPendingIntent(ViewIds.rl_root, toDoListPendingIntent);
        } else {
            PendingIntent noteListPendingIntent = WidgetUtils.createNoteListPendingIntent(context);
            remoteViews.setOnClickPendingIntent(ViewIds.rl_root, noteListPendingIntent);
        }

        // The add button goes through onReceive's LIST_TEMPLATE branch. from_desk_app_widget
        // steers it to the launch path, and is_edit_note=true with edit_todo_id=-1 selects the
        // editor.
        Intent addTaskIntent = new Intent(context, TodoWidgetProvider.class);
        addTaskIntent.setAction("com.transsion.notebook.receiver.LIST_TEMPLATE");
        // onReceive replaces these flags with setFlags before starting an activity.
        addTaskIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        addTaskIntent.putExtra("is_edit_note", true);
        addTaskIntent.putExtra("edit_todo_id", -1);
        addTaskIntent.putExtra("from_desk_app_widget", true);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later PendingIntent matching this one
        // replaces its extras instead of creating a new one.
        PendingIntent listTemplatePendingIntent = PendingIntent.getBroadcast(context, 0, addTaskIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(ViewIds.iv_add_new, listTemplatePendingIntent);
  }

  private static void completeTodoItem(Context context, TodoItemBean todoItemBean) {
    TodoDao todoDao = new TodoDao(context);
    int oldIsDone = todoItemBean.getIsDone();
    todoItemBean.setIsDone(1);
    // createTime is reset only on a real not-done to done change; an item already marked done
    // keeps its timestamp.
    if (oldIsDone != 1) {
      todoItemBean.setCreateTime(NoteUtils.now());
    }
    todoDao.updateTodo(todoItemBean);
    ReminderManager.getInstance().cancelNotificationWithOffset(todoItemBean.getId(), true);
    NotificationUtils.cancelGroup(context, "todo_group");
    NotificationUtils.updateCount(1, false);
    refreshWidgets(context);
    // Cleared last, after the refresh has been requested, so taps stay blocked until the
    // completion has been written.
    PreferenceUtils.putString2("appwidget_checking_item_Id", "");
  }

    /**
     * Reads the first row of the theme provider. If the column is present, its value becomes
     * themeStringId and the widgets are rebuilt; if there are no rows, they are rebuilt with the
     * current id; if the column is missing, nothing changes.
     */
    private void queryThemeStringId(Context context) {
        try {
            ContentResolver contentResolver = resolveContentResolver(context);
            Uri uri = WidgetUtils.getThemeUri();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            // A null cursor means no theme data is available; the widgets keep their last theme.
            if (cursor == null) return;
            try {
                if (cursor.moveToFirst()) {
                    int assetNum = cursor.getColumnIndex("theme_used_string_id");
                    if (assetNum >= 0) {
                        themeStringId = cursor.getString(assetNum);
                        Logger2.log(TAG, "getThemeStringId===" + themeStringId);
                        applyCurrentTheme(context);
                    }
                } else {
                    applyCurrentTheme(context);
                }
            } finally {
                // The cursor is closed even if the rebuild throws; the outer catch then logs that
                // exception.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(TAG, "getThemeStringId==exection==" + e.getMessage());
        }
    }

    private static void loadTodoList(Context context) {
        TodoDao todoDao = new TodoDao(context);
        List<TodoItemBean> list;
        int orderType = ConfigDao.getOrderType(context);
        if (orderType == 0) {
            list = todoDao.loadTodosByCreate("").getBeans();
        } else {
            //Reminder sorting logic
            list = todoDao.loadTodosByRemind("").getBeans();
        }

    synchronized (TodoWidgetProvider.class) {
      mainHandler.post(new WidgetDataRefresher(list, context));
    }
  }

    /**
     * Null or empty ids do nothing. Layout priority is fold, then XOS, then the default. Each id
     * gets its own RemoteViews, so setters applied for one widget do not carry over to another.
     */
    private void updateWidgets(Context context, AppWidgetManager widgetManager ,int[] appWidgetIds, boolean eventChange) {
        if (widgetManager == null || appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }


        // The default list layout is used unless the device flags select the fold or XOS variant,
        // and the fold check wins when both are set.
        int layoutId = LayoutIds.appwidget_todo_layout_hios4_2_list;
        if (NoteUtils.IS_FOLDABLE_SCREEN) {
            layoutId = LayoutIds.appwidget_todo_layout_hios4_2_list_fold;
        } else if (NoteUtils.IS_INFINIX) {
            layoutId = LayoutIds.appwidget_todo_layout_xos4_2_list;
        }
        for (int appWidgetId : appWidgetIds) {
            // A new RemoteViews per id keeps padding and visibility set for one widget size from
            // leaking into another.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            bindClickIntents(context, remoteViews);
            // The application context goes into the view build, so PendingIntents and the adapter
            // intent are not tied to a receiver context.
            updateSingleWidget(context.getApplicationContext(), remoteViews, widgetManager, appWidgetId, eventChange);
        }
    }

    /**
     * Builds one widget: it resolves the size, derives paddings through WidgetInfo, sets header
     * heights and background, applies theme and launcher text colour, caps title size for large
     * fonts, then attaches the row click template and adapter and pushes the result. eventChange
     * only suppresses the horizontal padding.
     */
    private void updateSingleWidget(Context context, RemoteViews remoteViews, AppWidgetManager widgetManager, int appWidgetId, boolean eventChange) {

        Bundle options = widgetManager.getAppWidgetOptions(appWidgetId);
        int WidgetUtil = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int appHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        // Sizes are saved per widget id only when both are known and the height differs from the
        // saved one, and they feed the fallback below and onAppWidgetOptionsChanged.
        if (WidgetUtil > 0 && appHeight > 0 && PreferenceUtils.getInt("appwidget_max_height" + appWidgetId,0) != appHeight) {
            PreferenceUtils.putInt2("appwidget_max_width" + appWidgetId, WidgetUtil);
            PreferenceUtils.putInt2("appwidget_max_height" + appWidgetId, appHeight);
        }
        if (WidgetUtil == 0 || appHeight == 0) {
            // Fall back to the sizes stored in preferences, then to those of the previous widget id.
            WidgetUtil = PreferenceUtils.getInt("appwidget_max_width" + appWidgetId, 0);
            appHeight = PreferenceUtils.getInt("appwidget_max_height" + appWidgetId, 0);
            // Example: widget 12 reports 0×0 and has nothing saved, but widget 11 saved height
            // 400, so widget 12 uses 400 and saves it under its own key. Width is taken the same
            // way, independently.
            if (appHeight == 0 && PreferenceUtils.getInt("appwidget_max_height" + (appWidgetId - 1),0) != 0) {
                appHeight = PreferenceUtils.getInt("appwidget_max_height" + (appWidgetId - 1), 0);
                PreferenceUtils.putInt2("appwidget_max_height" + appWidgetId, appHeight);
            }
            if (WidgetUtil == 0 && PreferenceUtils.getInt("appwidget_max_width" + (appWidgetId - 1),0) != 0) {
                WidgetUtil = PreferenceUtils.getInt("appwidget_max_width" + (appWidgetId - 1), 0);
                PreferenceUtils.putInt2("appwidget_max_width" + appWidgetId, WidgetUtil);
            }
        }


        boolean isFoldDeviceRowFive = NoteUtils.IS_FOLDABLE_SCREEN;
        boolean isOsversionAbove15 = WidgetUtils.isOsVersionAbove15();
        Logger2.log(TAG, "WidgetUtil=" + WidgetUtil + "  appHeight=" + appHeight + "  isFoldDevice=" + isFoldDeviceRowFive
                + " appWidgetId=" + appWidgetId + "  ThemeId===" + themeStringId + " isAbove15:" + isOsversionAbove15);
        // The 4 and 2 are passed as this widget's grid span; WidgetInfo turns the resolved size
        // into paddings, background size and a column count.
        WidgetInfo widgetInfo = WidgetUtils.buildWidgetInfo(context, WidgetUtil, appHeight, 4, 2, isFoldDeviceRowFive);
        int leftPadding = widgetInfo.getLeftPadding();
        int topPadding = widgetInfo.getTopPadding();
        Logger2.log(TAG, "WidgetUtil leftPadding=" + leftPadding + "  topPadding=" + topPadding + "  widgetBgWidth=" + widgetInfo.getWidgetBgWidth() + "  widgetBgHeight=" + widgetInfo.getWidgetBgHeight());
        // If the computed side padding is wider than the background itself, it is not applied.
        boolean isXSpan = leftPadding > widgetInfo.getWidgetBgWidth();
        // Side padding is applied only below the OS-15 check, when the call is not a tab-click
        // update, and when a height is known.
        if (!isOsversionAbove15 && !eventChange && appHeight > 0 && !isXSpan) {
            remoteViews.setViewPadding(ViewIds.parent_layout,leftPadding,0,leftPadding,0);
        }
        // Five-column mode needs both a foldable device and a five-column layout from WidgetInfo;
        // the adapter service also receives this value.
        boolean isFoldDeviceRowFiveDefault = isFoldDeviceRowFive && widgetInfo.getLayoutColumns() == 5;
        Resources res;
        // setViewLayoutHeight and setViewLayoutMargin on RemoteViews exist only from Android 12
        // (API 31), so all header sizing sits under this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            res = context.getResources();

            final boolean isEnlarge = widgetInfo.getBottomPadding() == 5;
            // The header height comes from the row-five dimension only in five-column fold mode
            // when bottom padding is not 5; otherwise the row-six dimension is used. Either value
            // is converted from px to dp.
            int head = isFoldDeviceRowFiveDefault && !isEnlarge
                    ? WidgetUtils.pxToDp(context,
                    res.getDimension(DimenIds.widget_list_title_top_height_rowfive))
                    : WidgetUtils.pxToDp(context,
                    res.getDimension(DimenIds.widget_list_title_top_height_rowsix));
            // The top background, the add button and the list's top margin all share the same
            // height, so the list always starts right under the header.
            remoteViews.setViewLayoutHeight(ViewIds.iv_bg_top,head, TypedValue.COMPLEX_UNIT_DIP);
            remoteViews.setViewLayoutHeight(ViewIds.iv_add_new,head, TypedValue.COMPLEX_UNIT_DIP);
            remoteViews.setViewLayoutMargin(ViewIds.lv_head_notes, RemoteViews.MARGIN_TOP, head, TypedValue.COMPLEX_UNIT_DIP);

            // On the newer OS the root fills its cell, the name labels are hidden and an
            // uncornered background is chosen per brand; otherwise the root takes WidgetInfo's
            // background height when it is positive.
            if (isOsversionAbove15) {
                remoteViews.setViewLayoutHeight(ViewIds.rl_root, ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.COMPLEX_UNIT_PX);
                remoteViews.setViewVisibility(ViewIds.widget_name, View.GONE);
                remoteViews.setViewVisibility(ViewIds.widget_dark, View.GONE);
                final int bgIme = NoteUtils.IS_INFINIX ? DrawableRes.widget_xos_bg_nocorner :
                        DrawableRes.widget_fold_hios_bg_nocorner;
                remoteViews.setInt(ViewIds.rl_root, "setBackgroundResource", bgIme);
                if (isFoldDeviceRowFive || NoteUtils.IS_TABLET) {
                    remoteViews.setImageViewResource(ViewIds.iv_bg_top, DrawableRes.ic_widget_hios_add_fold_top_nocorner);
                }
            } else if (widgetInfo.getWidgetBgHeight() > 0) {
                remoteViews.setViewLayoutHeight(ViewIds.rl_root, widgetInfo.getWidgetBgHeight(), TypedValue.COMPLEX_UNIT_DIP);
            }

            if (isOsversionAbove15) {
                remoteViews.setViewLayoutHeight(ViewIds.rl_root, ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.COMPLEX_UNIT_PX);
                remoteViews.setViewVisibility(ViewIds.widget_name, View.GONE);
                remoteViews.setViewVisibility(ViewIds.widget_dark, View.GONE);
                final int bgIme = NoteUtils.IS_INFINIX ? DrawableRes.widget_xos_bg_nocorner :
                        DrawableRes.widget_fold_hios_bg_nocorner;
                remoteViews.setInt(ViewIds.rl_root, "setBackgroundResource", bgIme);
                if (isFoldDeviceRowFive || NoteUtils.IS_TABLET) {
                    remoteViews.setImageViewResource(ViewIds.iv_bg_top, DrawableRes.ic_widget_hios_add_fold_top_nocorner);
                }
            } else if (widgetInfo.getWidgetBgHeight() > 0) {
                remoteViews.setViewLayoutHeight(ViewIds.rl_root, widgetInfo.getWidgetBgHeight(), TypedValue.COMPLEX_UNIT_DIP);
            }
        }
        // theme widget area
        // Future_Technology
        if (WidgetUtils.contains("Future_Technology", themeStringId)) {
            // Theme checks run in this order and the first match wins, so a theme id matching
            // several keys uses the earliest branch. With no match, the layout and brand
            // backgrounds set above stay in place.
            remoteViews.setInt(ViewIds.rl_root, "setBackgroundResource", DrawableRes.widget_theme_future_technology);
            remoteViews.setImageViewResource(ViewIds.iv_add_new, DrawableRes.ic_future_technology_add);
            remoteViews.setTextColor(ViewIds.tv_title, context.getColor(ColorRes.widget_title_future_technology));
            remoteViews.setViewVisibility(ViewIds.iv_default_topleft, View.GONE);
            remoteViews.setViewVisibility(ViewIds.iv_default_bottomright, View.GONE);
        } else if (WidgetUtils.contains("Cyberpunk", themeStringId)) {
            remoteViews.setInt(ViewIds.rl_root, "setBackgroundResource", DrawableRes.widget_cyberpunk_bg);
            remoteViews.setImageViewResource(ViewIds.iv_add_new, DrawableRes.ic_cyberpunk_add);
            remoteViews.setTextColor(ViewIds.tv_title, context.getColor(ColorRes.widget_title_cyberpunk));
            remoteViews.setViewVisibility(ViewIds.iv_default_topleft, View.GONE);
            remoteViews.setViewVisibility(ViewIds.iv_default_bottomright, View.GONE);
        } else if (WidgetUtils.contains("Geometric_Fashion", themeStringId)) {
            remoteViews.setInt(ViewIds.rl_root, "setBackgroundResource", DrawableRes.widget_xos_bg);
            remoteViews.setImageViewResource(ViewIds.iv_add_new, DrawableRes.ic_widget_xos_add);
            remoteViews.setTextColor(ViewIds.tv_title, context.getColor(ColorRes.widget_xos_title_color));
            remoteViews.setViewVisibility(ViewIds.iv_default_topleft, View.VISIBLE);
            remoteViews.setViewVisibility(ViewIds.iv_default_bottomright, View.VISIBLE);
        } else if (WidgetUtils.contains("Natural", themeStringId)) {
            remoteViews.setInt(ViewIds.rl_root, "setBackgroundResource", DrawableRes.widget_theme_closeto_nature);
            // The themes from this branch on hide the top strip and set title and add-button
            // padding from dimension resources, pixel-exact.
            remoteViews.setViewVisibility(ViewIds.iv_bg_top, View.GONE);
            remoteViews.setImageViewResource(ViewIds.iv_add_new, DrawableRes.ic_closeto_nature_add);
            remoteViews.setTextColor(ViewIds.tv_title, context.getColor(ColorRes.widget_title_closeto_nature));
            res = context.getResources();
            final int titlePaddingStart = res.getDimensionPixelSize(DimenIds.widget_title_padding_start);
            final int titlePaddingTop = res.getDimensionPixelSize(DimenIds.widget_title_padding_top);
            remoteViews.setViewPadding(ViewIds.tv_title, titlePaddingStart, titlePaddingTop, 0, 0);
            final int addnewPaddingStart = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_start);
            final int addnewPaddingTop = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_top);
            final int addnewPaddingEnd = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_end);
            final int addnewPaddingBottom = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_bottom);
            remoteViews.setViewPadding(ViewIds.iv_add_new, addnewPaddingStart, addnewPaddingTop, addnewPaddingEnd, addnewPaddingBottom);
        } else if (WidgetUtils.contains("Elegant_Life", themeStringId)) {
            remoteViews.setInt(ViewIds.rl_root, "setBackgroundResource", DrawableRes.widget_theme_light_luxury_business);
            remoteViews.setViewVisibility(ViewIds.iv_bg_top, View.GONE);
            remoteViews.setImageViewResource(ViewIds.iv_add_new, DrawableRes.ic_light_luxury_business_add);
            remoteViews.setTextColor(ViewIds.tv_title, context.getColor(ColorRes.widget_title_light_luxury_business));
            res = context.getResources();
            final int titlePaddingStart = res.getDimensionPixelSize(DimenIds.widget_title_padding_start);
            final int titlePaddingTop = res.getDimensionPixelSize(DimenIds.widget_title_themetop_padding_top);
            remoteViews.setViewPadding(ViewIds.tv_title, titlePaddingStart, titlePaddingTop, 0, 0);
            final int addnewPaddingStart = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_start);
            final int addnewPaddingTop = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_bottom);
            final int addnewPaddingEnd = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_end);
            final int addnewPaddingBottom = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_top);
            remoteViews.setViewPadding(ViewIds.iv_add_new, addnewPaddingStart, addnewPaddingTop, addnewPaddingEnd, addnewPaddingBottom);
        } else if (WidgetUtils.contains("Fresh_Wind", themeStringId)) {
            remoteViews.setInt(ViewIds.rl_root, "setBackgroundResource", DrawableRes.widget_fold_hios_bg);
            remoteViews.setViewVisibility(ViewIds.iv_bg_top, View.GONE);
            remoteViews.setImageViewResource(ViewIds.iv_add_new, DrawableRes.ic_widget_hios_add);
            remoteViews.setTextColor(ViewIds.tv_title, context.getColor(ColorRes.widget_hios_title_color));
            res = context.getResources();
            final int titlePaddingStart = res.getDimensionPixelSize(DimenIds.widget_title_padding_start);
            final int titlePaddingTop = res.getDimensionPixelSize(DimenIds.widget_title_padding_top);
            remoteViews.setViewPadding(ViewIds.tv_title, titlePaddingStart, titlePaddingTop, 0, 0);
            final int addnewPaddingStart = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_start);
            final int addnewPaddingTop = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_top);
            final int addnewPaddingEnd = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_end);
            final int addnewPaddingBottom = res.getDimensionPixelSize(DimenIds.widget_addnew_padding_bottom);
            remoteViews.setViewPadding(ViewIds.iv_add_new, addnewPaddingStart, addnewPaddingTop, addnewPaddingEnd, addnewPaddingBottom);
        }

        // -1 is the default used when the launcher has not published a text colour, and it is
        // treated as "no colour".
        final int textColor = Settings.Global.getInt(context.getContentResolver(), WidgetUtils.getLauncherTextColorKey(), -1);
        Log.d(TAG, "widget_name textColor : " + textColor);
        // The launcher label is handled only below the OS-15 check; above it both labels were
        // already hidden. INVISIBLE rather than GONE keeps the label's space so the layout does
        // not shift.
        if (!isOsversionAbove15) {
            if (textColor != -1) {
                remoteViews.setViewVisibility(ViewIds.widget_name, View.INVISIBLE);
                remoteViews.setViewVisibility(ViewIds.widget_dark, View.VISIBLE);
                remoteViews.setTextColor(ViewIds.widget_dark, textColor);
            } else {
                remoteViews.setViewVisibility(ViewIds.widget_name, View.VISIBLE);
                remoteViews.setViewVisibility(ViewIds.widget_dark, View.INVISIBLE);
                remoteViews.setTextColor(ViewIds.widget_name, textColor);
            }
        }

        res = context.getResources();
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            // Above a font scale of 1.15 the title is pinned to a fixed pixel size so it still
            // fits the header.
            if (configuration != null && configuration.fontScale > 1.15F) {
                int titleSize = res.getDimensionPixelSize(DimenIds.widget_elegant_title_size);
                remoteViews.setTextViewTextSize(ViewIds.tv_title, TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
        }


        // Rows fill in this template. Because the intent has no from_desk_app_widget extra of its
        // own, onReceive sends row taps to handleListClick. FLAG_MUTABLE is required so the row
        // fill-in extras can be merged.
        Intent clickIntent = new Intent(context, TodoWidgetProvider.class);
        clickIntent.setAction("com.transsion.notebook.receiver.LIST_TEMPLATE");
        PendingIntent listTemplatePendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setPendingIntentTemplate(ViewIds.lv_head_notes, listTemplatePendingIntent);

        Intent todoWidgetService = new Intent(context, TodoWidgetService.class);
        // The widget id is also the value the adapter service uses to know which widget it serves.
        int theItemRequestId = appWidgetId;
        todoWidgetService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                theItemRequestId);
        // The values the service needs to style rows like the frame are passed as extras:
        // background height, theme id, five-column mode and the OS check.
        todoWidgetService.putExtra("appWidgetMaxHeight", widgetInfo.getWidgetBgHeight());
        todoWidgetService.putExtra("theme_used_string_id", themeStringId);
        todoWidgetService.putExtra("isFoldDeviceRowFive", isFoldDeviceRowFiveDefault);
        todoWidgetService.putExtra("isOsversionAbove15", isOsversionAbove15);
        remoteViews.setRemoteAdapter(ViewIds.lv_head_notes, todoWidgetService);
        widgetManager.updateAppWidget(appWidgetId, remoteViews);
    }


    /**
     * Handles resize and fold changes on foldables only: it rebuilds this one widget when the
     * height changed at the same width, or when the width falls into a different pixel type.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Logger2.log(TAG, "onAppWidgetOptionsChanged===" + appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        if (NoteUtils.IS_FOLDABLE_SCREEN) {
            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            int newWidthPx = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            int newHeightPx = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            int oldWidthPx = PreferenceUtils.getInt("appwidget_max_width" + appWidgetId, 0);
            int oldHeightPx = PreferenceUtils.getInt("appwidget_max_height" + appWidgetId, 0);
            // Example: saved 300×200, new 300×250 means a height change at the same width, so a
            // rebuild happens. New 320×250 relies on the pixel-type check instead.
            boolean xChanged = newWidthPx == oldWidthPx && newHeightPx != oldHeightPx;
            int newPxType = WidgetUtils.getPxType(context, newWidthPx);
            // -1 marks a widget with no pixel type saved yet, so its first options change always
            // rebuilds it.
            int oldPxType = PreferenceUtils.getInt("appwidget_pixels_type" + appWidgetId, -1);
            if (xChanged || newPxType != oldPxType) {
                int[] appWidgetIds = {appWidgetId};
                updateWidgets(context, appWidgetManager,appWidgetIds, false);
                // The pixel type is saved only after a rebuild, so an unchanged type keeps its
                // saved value.
                PreferenceUtils.putInt2("appwidget_pixels_type" + appWidgetId, newPxType);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] thisID) {
        super.onDeleted(context, thisID);
        LazyInitializer.instance.getAnalytics().trackNoteWidgetRemove("Todo");
    }

    /**
     * Runs when the last instance is removed. It unregisters both static observers, drops queued
     * refreshers, and turns the state flag off so stateObserver stops reloading.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        if (context.getApplicationContext() != null && resolveContentResolver(context) != null) {
            if (stateObserver != null) {
                resolveContentResolver(context).unregisterContentObserver(stateObserver);
            }

            if (themeObserver != null) {
                resolveContentResolver(context).unregisterContentObserver(themeObserver);
            }
        }
        // Removes only messages on mainHandler, such as pending WidgetDataRefresher runs.
        mainHandler.removeCallbacksAndMessages(null);
        PreferenceUtils.putBoolean2("appwidget_state_key", false);
        LazyInitializer.instance.getAnalytics().trackDeleteWidget();
    }

    /**
     * Runs when the first instance is added. It registers both observers and starts a theme load,
     * then resets the preference state a fresh widget expects.
     */
    @Override
    public void onEnabled(Context context) {
        Logger2.log(TAG, "onEnabled");
        super.onEnabled(context);
        if (context.getApplicationContext() != null && resolveContentResolver(context) != null) {
            resolveContentResolver(context).registerContentObserver(TodoDao.todoUri, true, stateObserver);
            try {
                resolveContentResolver(context).registerContentObserver(WidgetUtils.getThemeUri(), true, themeObserver);
                loadThemeAsync(context);
                Logger2.log(TAG, "onEnabled  register success");
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.log(TAG, "themeContentResolver==exection==" + e.getMessage());
            }
        }

        // After adding a card, set the status to true.
        PreferenceUtils.putBoolean2("appwidget_state_key", true);
        // Saves the orientation at enable time under its own preference key.
        PreferenceUtils.putBoolean2("note_thunderback_window", NoteUtils.isLandscape(NotePadApplication.getApplication()));
        // Clearing the checking id ensures a stale id from an earlier widget cannot block row
        // taps.
        PreferenceUtils.putString2("appwidget_checking_item_Id", "");
        LazyInitializer.instance.getAnalytics().trackTodoWidget();
    }

    /**
     * Routes broadcasts by action. Time, date and UPDATE_ALL rebuild every instance; a text-colour
     * change reloads the theme; LIST_CLICK and template row taps complete items; header taps open
     * activities; anything else goes to the default provider dispatch, which calls onUpdate and
     * the other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.log(TAG, "onReceive===" + action);
        if (WidgetUtils.isTimeOrDateChangedAction(action) || "com.transsion.notebook.receiver.UPDATE_ALL".equals(action)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), TodoWidgetProvider.class));
            // update_widget_tab_click is passed as eventChange, which only skips the side padding
            // in updateSingleWidget.
            boolean eventChange = intent.getBooleanExtra("update_widget_tab_click", false);
            Logger2.log(TAG, "UPDATE_ALL_ACTION===" + eventChange);
            updateWidgets(context,appWidgetManager, appWidgetIds, eventChange);
        } else if ("com.transsion.notebook.widget_text_color_change".equals(action)) {
            loadThemeAsync(context);
        } else if ("com.transsion.notebook.receiver.LIST_CLICK".equals(action)) {
            handleListClick(context, intent);
        } else if ("com.transsion.notebook.receiver.LIST_TEMPLATE".equals(action)) {
            // Only the add-button broadcast sets from_desk_app_widget; row taps from the list
            // template fall to the else branch.
            if (intent.getBooleanExtra("from_desk_app_widget", false)) {
                boolean todoEdit = intent.getBooleanExtra("is_edit_note", false);
                boolean isLandscape = NoteUtils.isLandscape(context);
                // Checked once per tap; in portrait, a repeated tap starts nothing, while in
                // landscape the activity always starts.
                final boolean quickClick = TouchUtils.isRepeatedClick();
                if (todoEdit) {
                    if (isLandscape) {
                        intent.setAction("com.transsion.intent.TODOEDIT");
                        intent.setClass(context, NotesList.class);
                        intent.setPackage("com.transsion.notebook");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        int flags = Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP;
                        // setFlags replaces every flag set on the add-button intent with these
                        // launch flags, which include NEW_TASK as needed to start an activity from
                        // a receiver.
                        intent.setFlags(flags);
                    } else {
                        intent.setClass(context, UpdateTodoActivity.class);
                        intent.setPackage("com.transsion.notebook");
                        int flags = Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK;
                        intent.setFlags(flags);
                    }
                    intent.putExtra("from_desk_app_widget", true);
                    intent.putExtra("is_edit_note", true);
                    if (isLandscape || !quickClick) {
                        context.startActivity(intent);
                        LazyInitializer.instance.getAnalytics().trackNoteWidgetClick(
                                isLandscape ? "NotesList" : "UpdateTodoActivity", "Todo");
                    }
                } else {
                    // Not an edit: a separate ACTION_VIEW intent opens NotesList with the widget
                    // deep-link URI and is_edit_note=false.
                    Intent noteListIntent = new Intent(Intent.ACTION_VIEW);
                    noteListIntent.setClass(context, NotesList.class);
                    noteListIntent.setPackage("com.transsion.notebook");
                    noteListIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    noteListIntent.putExtra("from_desk_app_widget", true);
                    noteListIntent.putExtra("is_edit_note", false);
                    noteListIntent.setData(Uri.parse("note://com.transsion.notebook/notelist/fromkolun/widget"));
                    if (isLandscape) {
                        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                        noteListIntent.setFlags(flags);
                    } else {
                        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                        noteListIntent.setFlags(flags);
                    }
                    if (isLandscape || !quickClick) {
                        context.startActivity(noteListIntent);
                        LazyInitializer.instance.getAnalytics().trackNoteWidgetClick("NotesList", "Todo");
                    }
                }
            } else {
                // Row taps arrive here through the list's PendingIntent template with the fill-in
                // extras from the adapter.
                handleListClick(context, intent);
            }

        } else {
            super.onReceive(context, intent);
        }

    }

    /**
     * Runs for widget add and system update requests; every call is counted as an add in analytics
     * before the given ids are rebuilt.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger2.log(TAG, "onUpdate appWidgetIds = " + Arrays.toString(appWidgetIds));
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LazyInitializer.instance.getAnalytics().trackNoteWidgetAdd("Todo");
        updateWidgets(context, appWidgetManager, appWidgetIds, false);
    }

    /**
     * Holds the loaded list strongly and the context weakly. If the context has been collected by
     * the time run executes, this refresh is dropped.
     */
    private static class WidgetDataRefresher implements Runnable {
        private final WeakReference contextRef;
        private final List loadedList;

        public WidgetDataRefresher(List list, Context context) {
            loadedList = list;
            contextRef = new WeakReference(context);
        }

        @Override
        public void run() {
            // A collected context or a null list drops this refresh without touching the shared
            // list.
            Context context = (Context) contextRef.get();
            List<TodoItemBean> list = (List<TodoItemBean>) loadedList;
            if (context == null || list == null) return;
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager == null) return;

            // Read before the swap: an empty factory list means the widgets have not shown rows
            // yet, so a full UPDATE_ALL rebuild is requested below.
            boolean isZeroData = TodoWidgetFactory.todoItems.isEmpty();
            List<TodoItemBean> widgetDatas = new ArrayList<>();
            boolean isAddLoadMore = false;
            for (TodoItemBean todoItemBean : list) {
                // Only undone items with a non-zero view type are shown; items equal to one
                // already taken are skipped.
                if (todoItemBean.getIsDone() == 0 && todoItemBean.getViewType() != 0) {
                    // Example: 25 matching items keep the first 20; the 21st adds the sentinel
                    // with id -21, making the size 21, so items 22 to 25 match neither branch and
                    // are dropped.
                    if (widgetDatas.size() < 20 && !widgetDatas.contains(todoItemBean)) {
                        widgetDatas.add(todoItemBean);
                    } else if (widgetDatas.size() == 20 && !widgetDatas.contains(todoItemBean)) {
                        TodoItemBean loadMoreItem = new TodoItemBean();
                        loadMoreItem.setId(-21);
                        widgetDatas.add(loadMoreItem);  // Add cards that need to display "load more"
                        isAddLoadMore = true;
                    }
                }
            }
            // Replaced in place on the main thread, so the list object the widget factory reads
            // stays the same; under its lock, so the factory never reads it half filled.
            synchronized (TodoWidgetFactory.todoItems) {
                TodoWidgetFactory.todoItems.clear();
                TodoWidgetFactory.todoItems.addAll(widgetDatas);
            }
            Log.d(TAG, "run list size: " + widgetDatas.size() + " isAddLoadMore: " + isAddLoadMore);
            int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, TodoWidgetProvider.class));
            // A full rebuild broadcast is also sent when more than one instance exists and the new
            // list is empty or has the load-more item; otherwise the row data change below is
            // enough.
            if (isZeroData || (appWidgetIds.length > 1 && (widgetDatas.isEmpty() || isAddLoadMore))) {
                Intent intent = new Intent();
                intent.setAction("com.transsion.notebook.receiver.UPDATE_ALL");
                // Restricting the broadcast to this package keeps the UPDATE_ALL action inside
                // this app and lets onReceive handle it.
                intent.setPackage("com.transsion.notebook");
                NotePadApplication.getApplication().sendBroadcast(intent);
            }
            manager.notifyAppWidgetViewDataChanged(appWidgetIds, ViewIds.lv_head_notes);
        }
    }
}
