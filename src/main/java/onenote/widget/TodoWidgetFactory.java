package onenote.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.transsion.notebook.receiver.TodoWidgetProvider;
import com.transsion.notebook.utils.DateUtils2;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import app.creation.TodoItemBean;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * Rows of the to-do widget's list. TodoWidgetProvider fills todoItems on the main thread while the
 * host asks for rows on its binder thread, so both hold the list's lock; an item with id -21 stands
 * for the "see all" row after the first 20.
 */
public class TodoWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Static, so every factory instance shares one list; reads that need a consistent size and
     * element lock it, as getViewAt and getItemId do.
     */
    public static final List<TodoItemBean> todoItems = new ArrayList<>();

    private final Context context;

    public TodoWidgetFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        // Nothing has loaded the shared list yet when the first widget is placed.
        if (todoItems.isEmpty()) {
            TodoWidgetProvider.refreshWidgets(context);
        }
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return todoItems.size();
    }

    /**
     * A foldable screen takes precedence over the Infinix check when choosing the row layout.
     */
    private int getItemLayoutId() {
        if (NoteUtils.IS_FOLDABLE_SCREEN) {
            return LayoutIds.appwidget_todo_listitem_hios4_2_fold;
        }
        return NoteUtils.IS_INFINIX ? LayoutIds.appwidget_todo_listitem_xos4_2 : LayoutIds.appwidget_todo_listitem_hios4_2;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        TodoItemBean item;
        // The bounds check and the get happen under one lock, so the list can't shrink between
        // them.
        synchronized (todoItems) {
            if (position < 0 || position >= todoItems.size()) {
                // A stale position, such as 5 after the list shrank to 3, gets the loading row
                // instead of throwing.
                return getLoadingView();
            }
            item = todoItems.get(position);
        }
        if (item.getId() == -21) {
            RemoteViews seeAll = new RemoteViews(context.getPackageName(), LayoutIds.appwidget_list_see_all_view);
            Intent openList = new Intent();
            openList.putExtra("from_desk_app_widget", true);
            // False here, true on a normal row's edit intent, so this tap opens the list rather
            // than one item.
            openList.putExtra("is_edit_note", false);
            seeAll.setOnClickFillInIntent(ViewIds.see_all_view, openList);
            return seeAll;
        }
        RemoteViews row = new RemoteViews(context.getPackageName(), getItemLayoutId());
        row.setTextViewText(ViewIds.todo_text, item.getTodoContent());
        // A remind time of 0 or less means no reminder, so the due-time text is hidden.
        if (item.getRemindTime() > 0) {
            row.setViewVisibility(ViewIds.todo_vt, View.VISIBLE);
            row.setTextViewText(ViewIds.todo_vt, DateUtils2.formatDueTime(context, item.getRemindTime()));
        } else {
            row.setViewVisibility(ViewIds.todo_vt, View.GONE);
        }
        // The item being completed shows checked until the delayed write removes it.
        boolean checking = String.valueOf(item.getId()).equals(PreferenceUtils.getString2("appwidget_checking_item_Id", ""));
        // Exactly one of the checked and unchecked icons is visible at a time.
        row.setViewVisibility(ViewIds.checked, checking ? View.VISIBLE : View.GONE);
        row.setViewVisibility(ViewIds.unchecked, checking ? View.GONE : View.VISIBLE);

        // Tapping the unchecked icon sends the whole item under EDIT_TODO_BEAN for completion.
        Intent complete = new Intent();
        complete.putExtra("EDIT_TODO_BEAN", item);
        row.setOnClickFillInIntent(ViewIds.unchecked, complete);

        // Tapping anywhere else on the row opens this item by id for editing.
        Intent edit = new Intent();
        edit.putExtra("from_desk_app_widget", true);
        edit.putExtra("is_edit_note", true);
        edit.putExtra("edit_todo_id", item.getId());
        row.setOnClickFillInIntent(ViewIds.widget_content_layout, edit);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return new RemoteViews(context.getPackageName(), LayoutIds.appwidget_item_loading);
    }

    @Override
    public int getViewTypeCount() {
        // Two row layouts are built here, the to-do row and the see-all row.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        synchronized (todoItems) {
            // A position past the end falls back to the position itself as id.
            return position < todoItems.size() ? todoItems.get(position).getId() : position;
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from the to-do ids in getItemId, so the same item keeps its id when rows move.
        return true;
    }
}
