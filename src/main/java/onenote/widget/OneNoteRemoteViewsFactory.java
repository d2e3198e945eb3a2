/*
 * Feeds a home-screen collection widget with at most one row showing a single note. onCreate loads
 * the note through NoteDao when a positive note id came in the intent, then sends an update
 * broadcast limited to the app's package. getCount and getViewAt read the RecycleItem from the
 * static map returned by getNoteMap, keyed by widget id; nothing in this class puts entries into
 * it. getViewAt renders the row through buildRemoteViews, which takes its layouts and image
 * preference key from the three abstract hooks a subclass implements. The map is shared by every
 * instance in the process, while the other fields belong to one widget.
 */
package onenote.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.creation.RecycleItem;
import app.resources2.DrawableRes;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.note.MainNoteHelper;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.utils.ScreenUtils;
import com.transsion.notebook.widget.text.NoteHtmlParseUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class OneNoteRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Keyed by the autoboxed widget id; it is a raw HashMap, so values are cast to RecycleItem
     * when read.
     */
    private static Map noteCache = new HashMap();
    /**
     * Holds the last view built or the empty view; getLoadingView and getViewAt hand it back when
     * no note is available.
     */
    protected RemoteViews remoteViews;
    protected Context context;
    private RecycleItem noteItem;
    private int noteId;
    private NoteDao noteDatabase;
    private int widgetId;
    /**
     * Pixel height from the widget options extra, or -1 when absent, after which buildRemoteViews
     * falls back to a stored preference.
     */
    private int maxHeight = 0;

    public OneNoteRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        noteId = intent.getIntExtra("note_id", -1);
        widgetId = intent.getIntExtra("CURRENT_WIDGET_ID", -1);
        maxHeight = intent.getIntExtra(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, -1);
        Log.d("OneNoteRemoteViewsFactory", "init mAppWidgetId: " + widgetId + " mSelectNoteId:" + noteId);
    }

    private void loadNote() {
        if (context == null) {
            context = NotePadApplication.getApplication();
        }
        if (noteDatabase == null) {
            noteDatabase = new NoteDao(context);
        }

        NoteBean item = noteDatabase.getNoteById(noteId);
        if (item != null) {
            // Status 1 or an encrypted note clears the item, so the widget shows the empty layout.
            // A null lookup result leaves any earlier item in place.
            if (item.getStatus() != 1 && !item.isEncrypted()) {
                RecycleItem recycleItem = RecycleItem.fromBean(item);
                MainNoteHelper.bindNoteContent(recycleItem);
                noteItem = recycleItem;
            } else {
                noteItem = null;
            }
        }
    }

    public static Map getNoteMap() {
        // Recreates the map when it is null, so callers never receive null.
        if (noteCache == null) {
            noteCache = new HashMap();
        }
        return noteCache;
    }

    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.transsion.notebook.receiver.UPDATE_ONENOTE");
        // setPackage keeps the update action to receivers in this package.
        intent.setPackage("com.transsion.notebook");
        NotePadApplication.getApplication().sendBroadcast(intent);
    }

    protected abstract int getItemLayoutId();

    protected abstract String getContentFileKey(int noteId);

    protected abstract int getEmptyLayoutId();


    /**
     * Requires noteItem to be non-null, since its fields are read without checks; getViewAt only
     * calls this after that test.
     */
    protected RemoteViews buildRemoteViews() {
        RemoteViews view = new RemoteViews(context.getPackageName(), getItemLayoutId());

        // setIntDimen and setViewLayoutWidth exist only from API 31 (S), so older devices keep the
        // sizes from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (maxHeight <= 0) {
                // A 0 from the preference, like the -1 default extra, leaves the minimum height
                // unset.
                maxHeight = PreferenceUtils.getInt("appwidget_onenote_content_height", 0);
            }
            if (maxHeight > 0) {
                view.setIntDimen(app.resources2.ViewIds.one_note_item, "setMinimumHeight",
                        maxHeight, TypedValue.COMPLEX_UNIT_PX);
            }
        }

        String title = noteItem.getTitle();

        // The first element of the pair is used as text and the second as a Boolean flag; both are
        // cast without checks.
        kotlin.Pair parseResult = NoteHtmlParseUtils.INSTANCE.parseWidgetSubtTitle(noteItem, context);
        boolean displayThumpnail = false;
        // Only a note without its own title and with the flag set switches to thumbnail mode,
        // taking the parsed text as its title.
        if (noteItem.isTitleEmpty() && (Boolean) parseResult.getSecond()) {
            title = (String) parseResult.getFirst();
            displayThumpnail = true;
        }
        if (!TextUtils.isEmpty(title)) {
            view.setViewVisibility(app.resources2.ViewIds.one_note_title, View.VISIBLE);
            view.setTextViewText(app.resources2.ViewIds.one_note_title, title);
        } else {
            view.setViewVisibility(app.resources2.ViewIds.one_note_title, View.GONE);
        }
        if (displayThumpnail) {
            // Thumbnail mode uses 16 dp top padding and a fixed pixel width of 240 when pinned or
            // 96 otherwise. It picks an icon in the order attachment, pinned, visible, with the
            // picture icon as the default.
            view.setViewPadding(app.resources2.ViewIds.one_note_text, 0, ScreenUtils.dpToPixelInt(context, 16.0F), 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                view.setViewLayoutWidth(app.resources2.ViewIds.one_note_text, noteItem.isPinned() ? 240.0F : 96.0F, TypedValue.COMPLEX_UNIT_PX);
            }
            if (noteItem.hasAttachment()) {
                view.setImageViewResource(app.resources2.ViewIds.one_note_text, DrawableRes.ic_widget_pic);
            } else if (noteItem.isPinned()) {
                view.setImageViewResource(app.resources2.ViewIds.one_note_text, DrawableRes.ic_widget_record);
            } else if (noteItem.isVisible()) {
                view.setImageViewResource(app.resources2.ViewIds.one_note_text, DrawableRes.ic_widget_table);
            } else {
                view.setImageViewResource(app.resources2.ViewIds.one_note_text, DrawableRes.ic_widget_pic);
            }
        }else {

            // An empty parsed text clears both the padding and the image.
            if (TextUtils.isEmpty((CharSequence) parseResult.getFirst())) {
                view.setViewPadding(app.resources2.ViewIds.one_note_text, 0, 0, 0, 0);
                view.setImageViewBitmap(app.resources2.ViewIds.one_note_text, null);
            } else {
                view.setViewPadding(app.resources2.ViewIds.one_note_text, 0, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // MATCH_PARENT undoes the fixed icon width from the other branch.
                    view.setViewLayoutWidth(app.resources2.ViewIds.one_note_text, ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.COMPLEX_UNIT_PX);
                }
                String contentPath = PreferenceUtils.getString2(getContentFileKey(noteItem.getId()), "");
                // Picture type stored per widget id, or 0 when never set.
                int resizeType = PreferenceUtils.getInt("appwidget_one_note_pic_type" + widgetId, 0);
                // The condition holds only for types 1 and 2: for 2 both sides of the && are true,
                // and for 1 the || branch is. With note id 7 and type 2 the key is
                // appwidget_onenote_content_file7_2, and a non-empty value there replaces the
                // subclass path.
                if (resizeType > 0 && resizeType == 2
                        || resizeType == 1) {
                    String fixPath = PreferenceUtils.getString2("appwidget_onenote_content_file" + noteItem.getId() + "_" + resizeType, "");
                    if (!TextUtils.isEmpty(fixPath)) {
                        contentPath = fixPath;
                    }
                }

                Bitmap bitmap = null;

                // The bitmap is decoded only when the path is non-empty and the file exists. If
                // decoding returns null, no image is set on the new view.
                if (!TextUtils.isEmpty(contentPath)) {
                    File contentFile = new File(contentPath);
                    if (contentFile.exists()) {
                        bitmap = BitmapFactory.decodeFile(contentPath);
                    }
                }

                Log.d("OneNoteRemoteViewsFactory", "addListItemView bitmap: " + (bitmap != null) + " resizeType:" + resizeType);
                if (bitmap != null) {
                    view.setImageViewBitmap(app.resources2.ViewIds.one_note_text, bitmap);
                }
            }
        }

        // setOnClickFillInIntent merges these extras into the pending intent template set on the
        // collection, so a tap opens this note for editing with the widget id attached.
        Intent rootIntent = new Intent("com.transsion.notebook.receiver.ONENOTE_TEMPLATE");
        rootIntent.setPackage("com.transsion.notebook");
        rootIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        rootIntent.putExtra("is_from_desk_note_widget", true);
        rootIntent.putExtra("is_edit_note", true);
        rootIntent.putExtra("note_id", noteItem.getId());
        rootIntent.putExtra("CURRENT_WIDGET_ID", widgetId);
        view.setOnClickFillInIntent(app.resources2.ViewIds.one_note_item, rootIntent);
        Log.d("OneNoteRemoteViewsFactory", "addListItemView content==" +noteItem.getThumbnail());
        return view;
    }

    @Override
    public int getCount() {
        // One row when the shared map has an entry for this widget, otherwise none, which leaves
        // the collection empty.
        return getNoteMap().containsKey(widgetId) ? 1 : 0;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id; hasStableIds returns false, so the host does not rely on
        // ids across updates.
        return (long) i;
    }

    @Override
    public RemoteViews getLoadingView() {
        Log.d("OneNoteRemoteViewsFactory", "getLoadingView null: " + (noteItem == null));
        // When a note exists but nothing has been built yet this returns null, which makes the
        // host use its default loading view.
        if (noteItem == null) {
            remoteViews = new RemoteViews(context.getPackageName(), getEmptyLayoutId());
        }
        return remoteViews;
    }

    @Override
    public RemoteViews getViewAt(int i) {
        // The position is ignored because there is only one row. A map entry overrides the note
        // from loadNote; without one, whatever loadNote left stays in use.
        if (getNoteMap().containsKey(widgetId)) {
            noteItem = (RecycleItem) getNoteMap().get(widgetId);
        } else {
            Log.i("OneNoteRemoteViewsFactory", "getViewAt: map not contains key");
        }
        if (noteItem == null) {
            // The empty layout is built only when nothing is cached; if a note view was built
            // earlier, that view is returned again.
            if (remoteViews == null) {
                Log.i("OneNoteRemoteViewsFactory", "getViewAt: noteItem is null, returning empty view");
                remoteViews = new RemoteViews(context.getPackageName(), getEmptyLayoutId());
            }
            return remoteViews;
        }
        remoteViews = buildRemoteViews();
        return remoteViews;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onCreate() {
        Log.d("OneNoteRemoteViewsFactory", "onCreate");
        // Ids of 0 or below, including the -1 default, skip both the loading and the broadcast.
        if (noteId > 0) {
            loadNote();
            sendUpdateBroadcast();
        }
    }

    @Override
    public void onDataSetChanged() {
        // Only logs; fresh data reaches the view because getViewAt reads the shared map on every
        // call.
        Log.d("OneNoteRemoteViewsFactory", "onDataSetChanged null: " + (noteItem == null)+" mRemoteViews null:"+(remoteViews==null));
    }

    @Override
    public void onDestroy() {
    }

}
