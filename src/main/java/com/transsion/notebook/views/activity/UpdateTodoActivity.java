package com.transsion.notebook.views.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.utils.NoteUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import todo.dialog.EditTodoDialog;
import events.CloseTodoDialogEvent;
import app.resources2.ColorRes;
import app.resources2.StyleIds;
import ui.animation.AppStateChecker;

public class UpdateTodoActivity extends BaseActivity {

    private EditTodoDialog todoDialog;
    /**
     * -1 means no id was supplied; onNewIntent replaces it only while a dialog exists.
     */
    private int editTodoId = -1;
    private boolean fromDeskWidget = false;

    private Handler handler;
    /**
     * Fallback activity count; because it is 2, a failed or empty task query never passes the "<
     * 2" early-finish test in onCreate.
     */
    private final int defaultTaskCount = 2;
    /**
     * Delay between the dialog's dismissal and the activity finishing.
     */
    private final int finishDelayMs = 200;


    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public boolean isThemeDisabled() {
        return true;
    }

    @Override
    public boolean isFoldSupported() {
        return false;
    }

    /**
     * Reads numActivities of the single top running task, e.g. 1 when this activity is alone in
     * it; any exception or empty result returns defaultTaskCount.
     */
    private int getTopTaskActivityNum() {
        int numActivitiesInTask = defaultTaskCount;
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                numActivitiesInTask = runningTaskInfos.get(0).numActivities;
            }
        } catch (Exception e) {
            Log.e("UpdateTodoActivity", "geTopTaskActivityNum failed : " + e);
        }
        return numActivitiesInTask;
    }

    private void setStatusBarTransparent(boolean transparent) {
        if (transparent) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only a true argument changes the navigation bar; false leaves its color untouched.
     */
    private void setNavigationBarAdapt(boolean adapt) {
        if (adapt) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * A dim amount of 0 keeps whatever lies behind this dialog-like window from being darkened.
     */
    private void clearWindowDim() {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarTransparent(true);
        setNavigationBarAdapt(false);
        // HIOS and the fallback branch share the Hios bottom style; only Infinix devices get the
        // Xos style, and every branch applies it before super.onCreate.
        if (NoteUtils.IS_HIOS) {
            getTheme().applyStyle(StyleIds.MyDialogStyleBottom_Hios, true);
        } else if(NoteUtils.IS_INFINIX) {
            getTheme().applyStyle(StyleIds.MyDialogStyleBottom_Xos, true);
        } else {
            getTheme().applyStyle(StyleIds.MyDialogStyleBottom_Hios, true);
        }

        clearWindowDim();
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this color overrides any navigation bar color set earlier
        // in onCreate.
        getWindow().setNavigationBarColor(getColor(ColorRes.xos_edit_background));

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // On a bad extra the defaults stay: id -1 and not from the widget.
            try {
                editTodoId = bundle.getInt("edit_todo_id", -1);
                fromDeskWidget = bundle.getBoolean("from_desk_app_widget", false);
            } catch (Exception e) {
                Log.d("UpdateTodoActivity", "onCreate: " + e.getMessage());
            }
        }

        if (fromDeskWidget) {
            LazyInitializer.instance.getAnalytics().trackNotePageEnter("widget to edit");
        }

        // Nothing else is left in the task to show the dialog over
        if (NoteUtils.isLandscape(NotePadApplication.getApplication()) && AppStateChecker.check(this) &&
                getTopTaskActivityNum() < 2) {
            // Returning here skips creating the handler, so onDestroy finds it null and has
            // nothing to clear.
            super.finish();
            return;
        }
        handler = new Handler(Looper.getMainLooper());

        // Posting defers creating the dialog until onCreate has returned and the current main-loop
        // message has finished.
        scheduleShowTodoDialog();


        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        if (todoDialog != null) {
            // Re-runs the reminder-label action on the open dialog once the pending permission is
            // granted.
            todoDialog.clickRemindLabel();
        }
    }

    /**
     * Delivered on the main thread; dismissing here fires onTodoDialogDismissed, which then
     * finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDeskTodoDlg(CloseTodoDialogEvent closeTodoDialogEvent) {
        if (todoDialog != null && todoDialog.isDialogShowing()) {
            todoDialog.dismiss();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("UpdateTodoActivity", "onConfigurationChanged isTodoDialogShow：" + (todoDialog != null && todoDialog.isDialogShowing()));
        super.onConfigurationChanged(newConfig);
        // Only a dialog that is showing gets the new configuration and a resized window; the
        // activity itself is not recreated for it.
        if (todoDialog != null && todoDialog.isDialogShowing()) {
            todoDialog.applyConfiguration(newConfig);
            todoDialog.adjustWindowSize();
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops any pending showTodoDialog or delayed finish so neither runs against a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int editTodoIdNew = -1;
        boolean fromDeskWidgetNew = false;
        if (intent != null) {
            editTodoIdNew = intent.getIntExtra("edit_todo_id", -1);
            fromDeskWidgetNew = intent.getBooleanExtra("from_desk_app_widget", false);
        }
        // Example: current id 5 and an intent id of 7 updates the dialog and stores 7; an id of -1
        // or 5 is ignored, and with no dialog yet the new id is not stored.
        if (editTodoIdNew > -1 && editTodoIdNew != editTodoId) {
            if (todoDialog != null) {
                todoDialog.updateTodo(editTodoIdNew, fromDeskWidgetNew);
                editTodoId = editTodoIdNew;
            }
        }
    }

    private void onTodoDialogDismissed(DialogInterface dialog) {
        // After onDestroy the handler is null, so a late dismissal posts nothing.
        if (handler != null) {
            handler.postDelayed(this::finish, finishDelayMs);
        }
    }

    private void showTodoDialog() {
        // The posted call can arrive after the activity started finishing, and no dialog is built
        // in that case.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        todoDialog = new EditTodoDialog(UpdateTodoActivity.this, editTodoId, fromDeskWidget);

        todoDialog.setOnDismissListener(this::onTodoDialogDismissed);
        todoDialog.show();
    }

    private void scheduleShowTodoDialog() {
        if (handler == null) {
            return;
        }

        handler.post(this::showTodoDialog);
    }
}
