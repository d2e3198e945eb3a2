package widgetdata;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * Rows of the note-list widget. NoteListAppWidgetProvider refills the shared list on the main thread
 * before it asks the widgets to reload, while the host asks for rows on its binder thread, so the
 * refill (setDataList) and the reads hold the list's lock.
 */
public class NoteListDataFactory implements RemoteViewsService.RemoteViewsFactory {

    private static final List<NoteBean> dataList = new ArrayList<>();

    private final Context context;

    public NoteListDataFactory(Context context, Intent intent) {
        this.context = context;
    }

    public static List<NoteBean> getDataList() {
        return dataList;
    }

    /** Replaces the rows under the list's lock, so the host never reads them half filled. */
    public static void setDataList(List<NoteBean> list) {
        synchronized (dataList) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        NoteBean note;
        synchronized (dataList) {
            if (position < 0 || position >= dataList.size()) {
                return getLoadingView();
            }
            note = dataList.get(position);
        }
        RemoteViews row = new RemoteViews(context.getPackageName(), LayoutIds.appwidget_list_note_item);
        String content = note.getContentSearch() == null ? "" : note.getContentSearch().trim();
        String title = TextUtils.isEmpty(note.getTitle()) ? content.split("\n", 2)[0] : note.getTitle();
        // the searchable text begins with the title, which the row shows apart
        if (!TextUtils.isEmpty(note.getTitle()) && content.startsWith(title)) {
            content = content.substring(title.length()).trim();
        }
        row.setTextViewText(ViewIds.appwidget_note_list_title, title);
        row.setTextViewText(ViewIds.appwidget_note_list_content, content);
        row.setTextViewText(ViewIds.appwidget_note_list_time, DateUtils2.formatRecentTime(context, note.getModifyTime()));
        // Merged into the provider's click template; without is_empty the click opens the editor.
        Intent open = new Intent();
        open.putExtra("is_from_desk_note_widget", true);
        open.putExtra("is_edit_note", true);
        open.putExtra("edit_note_id", note.getId());
        row.setOnClickFillInIntent(ViewIds.appwidget_note_layout, open);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return new RemoteViews(context.getPackageName(), LayoutIds.appwidget_item_loading);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        synchronized (dataList) {
            return position < dataList.size() ? dataList.get(position).getId() : position;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
