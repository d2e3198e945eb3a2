package com.transsion.notebook.presenter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.transsion.notebook.adapter.TodoAdapter;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.receiver.ReminderBroadcastReceiver;
import com.transsion.notebook.receiver.TodoWidgetProvider;
import com.transsion.notebook.utils.DeleteSoundPlayer;
import com.transsion.notebook.utils.LogUtils2;
import com.transsion.notebook.utils.NotificationUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;

import app.creation.TodoItemBean;

import contract.PresenterContract;

import app.di.DaoComponent;

import app.dialog.AdaptiveDialog;
import app.dialog.ProgressDialog;

import dagger.hilt.android.EntryPointAccessors;

import reminder.ReminderManager;

import app.resources2.StringRes;

import model.NoteListState;

import app.resources.StyleResources;

import player.ListProvider;

import java.util.ArrayList;
import java.util.List;

public class TodoPresenter implements PresenterContract, TodoAdapter.CheckedChangeListener {
    /**
     * Receives query states through setListener and item lists through setItems; its getCount()
     * decides which query queryTodos runs.
     */
    private ListProvider view;
    private Context context;
    /**
     * Set in attach() from the Hilt DaoComponent; the query methods do nothing while it is null.
     */
    private TodoDao database;
    /**
     * Non-null while a bulk delete is pending; the observer skips reloads during that time, and
     * onPostExecute and cancelDeleteTask reset it to null.
     */
    private DeleteTodoTask deleteTask;
    /**
     * Copied into each query's state as the editable flag, so onTodoBeanChanged can drop results
     * whose flag no longer matches after a mode switch.
     */
    private boolean isFolderList = false;
    /**
     * Flat list from the latest state, header rows included; filterTodos reads it and both delete
     * paths shrink it.
     */
    private final List todoList = new ArrayList();
    private final List folderList = new ArrayList();
    /**
     * Set to true after a checkbox change; nothing in this class clears it.
     */
    public boolean dataChanged = false;
    private TodoItemBean currentTodo;
    /**
     * Posts list removals from pool threads back onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * new Handler() ties the callbacks to the looper of the thread that builds the presenter.
     */
    private final ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // A pending bulk delete reloads by itself in onPostExecute, so change notifications
            // raised by its own row deletions are skipped.
            if (deleteTask == null) {
                // The view's name becomes the query string; a null view sends null.
                loadData(view != null ? view.getName() : null, false);
            }
        }
    };

    public TodoPresenter(ListProvider view) {
        this.view = view;
    }

    private void unregisterObserver() {
        context.getContentResolver().unregisterContentObserver(contentObserver);
    }

    private void cancelReminder(final TodoItemBean todo) {
        Log.d("TodoPresenter", "cancelReminder");
        if (todo.getId() < 0) {
            return;
        }
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.setAction("todo_remind_action");
        intent.putExtra("edit_todo_id", todo.getId());
        intent.putExtra("remind_title", todo.getTodoContent());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                todo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        ReminderManager.getInstance().cancelAlarm(pendingIntent);
    }

    private void deleteDoneItems(ProgressDialog progressDialog) {
        TodoDao todoDao = new TodoDao(context);
        final List<TodoItemBean> deletedItems = new ArrayList<>();
        for (int i = 0; i < todoList.size(); i++) {
            TodoItemBean todoItemBean = (TodoItemBean) todoList.get(i);
            if (todoItemBean.isSelected()) {
                todoDao.deleteTodo(todoItemBean);
                deletedItems.add(todoItemBean);
                ReminderManager.getInstance().cancelNotificationWithOffset(todoItemBean.getId(),true);
                if (todoItemBean.getIsRemindSet() > 0 && todoItemBean.getRemindTime() > 0) {
                    NotificationUtils.updateCount(1, false);
                    cancelReminder(todoItemBean);
                }
            }
        }
        // Removing after the loop keeps the loop's indices valid; removing inside it would skip
        // the element after each deleted one.
        todoList.removeAll(deletedItems);
    }

    @Override
    public void reload() {
        // An earlier task is asked to cancel without interrupting its thread before a new one
        // starts; AsyncTask.execute uses the serial default executor, so deletes run one after
        // another.
        if (deleteTask != null) {
            deleteTask.cancel(false);
        }
        deleteTask = new DeleteTodoTask();
        deleteTask.execute();
    }

    /**
     * Unlike reload, this interrupts a running delete and always clears the field, so the observer
     * resumes reloading.
     */
    private void cancelDeleteTask() {
        if (deleteTask != null && !deleteTask.isCancelled()) {
            deleteTask.cancel(true);
        }
        deleteTask = null;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
        // The DAO comes from the application's Hilt component, so attach() must run before any
        // query, check change or delete that touches database; registerObserver also needs the
        // context set above.
        DaoComponent component = EntryPointAccessors.fromApplication(NotePadApplication.getApplication(),
                DaoComponent.class);

        this.database = component.getTodoDao();
        registerObserver();
    }

    @Override
    public void onCheckedChanged(TodoItemBean todoItemBean, boolean done) {
        todoItemBean.setCreateTime(System.currentTimeMillis());
        todoItemBean.setIsDone(done ? 1 : 0);
        if (todoItemBean.getRemindTime() > 0) {
            if (done) {
                ReminderManager.getInstance().cancelNotificationWithOffset(todoItemBean.getId(),true);
                NotificationUtils.cancelGroup(context, "todo_group");
                NotificationUtils.updateCount(1, false);
                cancelReminder(todoItemBean);
            } else if (todoItemBean.getRemindTime() > System.currentTimeMillis()) {
                setReminder(todoItemBean);
            }
        }
        database.updateTodo(todoItemBean);
        LazyInitializer lazyInitializer = LazyInitializer.instance;
        if (done) {
            lazyInitializer.getAnalytics().trackTdFinish("0");
        } else {
            lazyInitializer.getAnalytics().trackTdFinish("1");
        }
        TodoWidgetProvider.refreshWidgets(context);
        dataChanged = true;
    }

    private void setReminder(TodoItemBean todoItemBean) {
        Log.d("TodoPresenter", "setReminder: begin");
        // Only a non-null bean with a non-negative id gets an alarm at getRemindTime(); anything
        // else is just logged.
        if (null != todoItemBean && todoItemBean.getId() >= 0) {
            PendingIntent pendingIntent = ReminderManager.createTodoReminderIntent(context, todoItemBean);
            ReminderManager.getInstance().setAlarm(pendingIntent, todoItemBean.getRemindTime());
            Log.d("TodoPresenter", "setReminder: am set mRemindSetMillisecond=" + todoItemBean.getRemindTime());
        } else {
            Log.d("TodoPresenter", "setReminder: id < 0");
        }
    }

    @Override
    public void loadData(String query, boolean isFolder) {
        queryTodos(query, 0);
    }

    public void deleteTodoAsync(final TodoItemBean bean) {
        // Moves the single-item delete off the calling thread onto the shared pool.
        ThreadPoolManager.getInstance().execute(() -> deleteTodo(bean));
    }

    private void deleteTodo(TodoItemBean todoItemBean) {
        if (todoItemBean == null) {
            return;
        }
        database.deleteTodo(todoItemBean);
        ReminderManager.getInstance().cancelNotificationWithOffset(todoItemBean.getId(),true);
        if (todoItemBean.getIsRemindSet() > 0 && todoItemBean.getRemindTime() > 0) {
            NotificationUtils.updateCount(1, false);
            cancelReminder(todoItemBean);
        }
        if (null != todoList) {
            // remove(Object) drops only the first equal element, and it runs later than the
            // database delete.
            mainHandler.post(() -> todoList.remove(todoItemBean));
        }
        TodoWidgetProvider.refreshWidgets(context);
    }

    @Override
    public void onDestroy() {
        try {
            Log.d("TodoPresenter", "onDestroy : " + isFolderList);
            unregisterObserver();
            cancelDeleteTask();
        } catch (Exception e) {
            LogUtils2.error("TodoPresenter", "unregister Exception: " + e);
        }
    }

    public List filterTodos(String query, int todoType) {
        boolean add = false;
        List pendingDates = new ArrayList();
        // A header row (view type 0) starts a group; only the items under a header of the wanted type are kept
        for (Object object : todoList) {
            TodoItemBean todoItemBean = (TodoItemBean) object;
            if (todoItemBean.getViewType() == 0) {
                if (todoType == todoItemBean.getTodoType()) {
                    add = true;
                } else {
                    add = false;
                }
            } else if (add) {
                pendingDates.add(todoItemBean);
            }
        }
        return pendingDates;
    }

    /**
     * Takes effect for results of later queries only, because isFolderList is stamped into each
     * state when the query runs.
     */
    public void setFolderState(boolean isFolderList, TodoItemBean currentFolderBean) {
        this.isFolderList = isFolderList;
        this.currentTodo = currentFolderBean;
    }

    /**
     * A view count of 0 runs the loadTodosByCreate query, and any other count runs
     * loadTodosByRemind. Both run on the pool thread and deliver results only through
     * view.setListener.
     */
    public void queryTodos(String query, int selectCount) {
        if (view.getCount() == 0) {
            ThreadPoolManager.getInstance().execute(() -> {
                queryTodosSorted(query, selectCount);
            });
        } else {
            ThreadPoolManager.getInstance().execute(() -> {
                queryTodosGrouped(query, selectCount);
            });
        }
    }

    public void onCommand(String command) {
        switch (command) {
            case "command_update_todo_fragment":
                if (WindowModeUtilsKt.isContextMultiWindowed(context)) {
                    if (this.isFolderList && this.currentTodo != null) {
                        view.setItems(filterTodos(this.currentTodo.getTitle(), this.currentTodo.getTodoType()), 0);
                    }
                } else {
                    view.setItems(this.todoList, 0);
                }
                break;
        }
    }

    private void queryTodosGrouped(String query, int selectCount) {
        if (null != view && null != database) {
            // The editable flag and selection count are stamped onto the state before handing it
            // over, so onTodoBeanChanged can reject results from the other mode.
            NoteListState state = database.loadTodosByRemind(query);
            state.setEditable(isFolderList);
            state.setSelectedCount(selectCount);
            view.setListener(state);
        }
    }

    private void queryTodosSorted(String query, int selectCount) {
        if (null != view && null != database) {
            // Same steps as queryTodosGrouped, but the state comes from loadTodosByCreate.
            NoteListState state = database.loadTodosByCreate(query);
            state.setEditable(isFolderList);
            state.setSelectedCount(selectCount);
            view.setListener(state);
        }
    }

    private void registerObserver() {
        context.getContentResolver().registerContentObserver(TodoDao.todoUri, true, contentObserver);
    }

    public void onTodoBeanChanged(NoteListState state) {
        Log.d("TodoPresenter", String.format("onTodoBeanChanged : mIsFolderList = %1s , from = %2s", this.isFolderList,
                state.getSelectedCount()));
        // A state from the other mode is dropped before anything is cleared, so the current lists
        // stay intact.
        if (isFolderList != state.isEditable()) {
            return;
        }
        todoList.clear();
        folderList.clear();
        if (state.getBeans() != null) {
            todoList.addAll(state.getBeans());
        }
        if (state.getPendingBeans() != null) {
            folderList.addAll(state.getPendingBeans());
        }
        if (state.isSelectionMode()) {
            view.setItems(todoList, state.getSelectedCount());
        } else {
            if (this.isFolderList) {
                if (this.currentTodo != null) {
                    view.setItems(filterTodos(this.currentTodo.getTitle(), this.currentTodo.getTodoType()), state.getSelectedCount());
                }
            } else {
                Log.d("FOLD_TAG", "onTodoBeanChanged embedding : " + WindowModeUtilsKt.isContextMultiWindowed(context));
                if (WindowModeUtilsKt.isContextMultiWindowed(context)) {
                    view.setItems(folderList, 2);
                } else {
                    view.setItems(todoList, state.getSelectedCount());
                }
            }
        }
    }

    /**
     * Bulk delete of selected items. onPreExecute shows a progress dialog at 10, doInBackground
     * deletes and plays the delete sound, and onPostExecute clears deleteTask, reloads, completes
     * the dialog, clears the view and refreshes widgets.
     */
    private class DeleteTodoTask extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog returned by show(); non-null means it is still on screen and must be
         * dismissed.
         */
        AdaptiveDialog deleteProgress = null;
        ProgressDialog progressDialog = null;

        protected Void doDelete(Void... voids) {
            deleteDoneItems(progressDialog);
            DeleteSoundPlayer.INSTANCE.playDeleteSound();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared before reloading so observer notifications are handled again from this point
            // on.
            deleteTask = null;
            loadData(null, false);

            progressDialog.setProgress(80);
            if (deleteProgress != null) {
                progressDialog.setProgress(100);
                deleteProgress.cancel();
                deleteProgress = null;
                progressDialog = null;
            }
            view.clear();
            TodoWidgetProvider.refreshWidgets(context);
        }

        @Override
        protected void onCancelled(Void aVoid) {
            // Runs instead of onPostExecute once cancelled; deleteTask is left as reload() or
            // cancelDeleteTask set it, and no reload happens.
            super.onCancelled(aVoid);
            if (deleteProgress != null) {
                deleteProgress.cancel();
                deleteProgress = null;
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setSecondaryProgress(StyleResources.OsProgressBarIndeterminateHorizontalStyle);
            deleteProgress = progressDialog.show();
            progressDialog.setMessage(context.getString(StringRes.deleting));
            progressDialog.setProgress(10);
        }

        @Override
        protected Void doInBackground(Void[] objects) {
            return doDelete(objects);
        }
    }

}
