/*
 * Reads and writes note rows through a ContentResolver on one content URI, and turns cursor rows
 * into NoteBean objects and back. Queries build their order from the pin flag and pin time, then
 * sort time, and paging rides as a LIMIT/OFFSET clause appended to the sort order. Inserts,
 * updates, trash moves, restores and permanent deletes also keep in step with a lazily fetched
 * SyncDataProcessor, home-screen widgets and a preference set holding the guide note's id. Each
 * read helper advances the cursor by one row per call, so callers loop getCount() times over one
 * cursor. Most failures are logged and turned into -1, 0, an empty list or an empty bean.
 */
package com.transsion.notebook.module.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.di.DaoComponent;
import app.di.RepositoryComponent;

import com.transsion.notebook.application.GuideManager;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.module.config.NoteGuide;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.database.beans.SyncInfoLocal;
import com.transsion.notebook.module.sync.data.DataExKt;
import com.transsion.notebook.module.sync.data.SyncDataProcessor;
import com.transsion.notebook.receiver.NoteWidget2_2Provider;
import com.transsion.notebook.receiver.NoteWidget4_2Provider;
import com.transsion.notebook.utils.ContentCodec;
import com.transsion.notebook.utils.ContentParseUtils;
import com.transsion.notebook.utils.PreferenceUtils;

import app.creation.RecycleItem;

import model.FolderBean;
import model.NoteEvent;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class NoteDao {
    /**
     * Content URI of the note table that every query, insert, update and delete in this class goes
     * through.
     */
    public static final Uri noteUri = NoteProvider.buildContentUri("note_table");

    /**
     * Static flags shared across instances; in this class they are only read for logging in
     * queryNotesPage.
     */
    public static volatile boolean noteHasGuide = false;
    public static volatile boolean todoHasGuide = false;
    private Context context;
    private ContentResolver resolver;
    /**
     * Created on first use by ensureSyncManager; volatile so a value set on a restore thread is
     * seen by other threads.
     */
    private volatile SyncDataProcessor syncManager;

    public NoteDao(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
    }

    /**
     * Returns only the status, folder and encryption columns, pinned notes first. Unlike the other
     * queries it orders pinned rows by top_time and then all rows by sort_time, so an unpinned
     * row's top_time also affects its place. The caller must close the cursor.
     */
    private Cursor queryNoteStatuses() {
        String[] projections = {"status", "notegroup", "note_encrypt"};
        return resolver.query(noteUri, projections, null, null, "is_top desc , top_time desc , sort_time  desc");
    }

    /**
     * Pinned rows come first ordered by top_time, the rest by sort_time. For example, a pinned
     * note with top_time 500 still comes before an unpinned note with sort_time 900, because
     * is_top desc is compared first.
     */
    private Cursor queryBasicNotes() {
        String[] projections = {
                "_id", "uuid",
                "content",
                "modify_date",
                "status", "note_bg"};
        return resolver.query(noteUri, projections, null, null,
                "is_top desc , CASE WHEN is_top = 1 THEN top_time else sort_time end desc ");
    }

    /**
     * The limit clause is appended to the sort order, so paging only works if the provider passes
     * the sort string straight into SQL. A null selection returns every row, trashed ones
     * included.
     */
    private Cursor queryAllNotes(String limitStr, String selection) {
        String orderBy = "is_top desc , CASE WHEN is_top = 1 THEN top_time else sort_time end desc " + limitStr;
        Log.d("NoteDao", "queryAllNotes orderBy = " + orderBy);
        return resolver.query(noteUri, null, selection, null, orderBy);
    }


    /**
     * Orders by _id descending, so the most recently inserted rows come first whatever their pin
     * or sort times.
     */
    private Cursor queryNotesById(String limitStr, String selection) {
        String orderBy = "_id  desc " + limitStr;
        return resolver.query(noteUri, null, selection, null, orderBy);
    }

    /**
     * Matches the word anywhere in content_search and orders by sort_time only, so pinned notes
     * are not lifted to the top here.
     */
    private Cursor queryNotesBySearchWord(String searchWord, String limitStr) {
        // '%' and '_' are LIKE wildcards, so they are escaped in the search word
        if (searchWord.contains("_") || searchWord.contains("%")) {
            // For example "50%" becomes "50\%" and the pattern "%50\%%", which matches a literal
            // percent sign only because of the ESCAPE clause added in this branch alone.
            String word = searchWord.replace("_", "\\_").replace("%", "\\%");
            Log.d("NoteDao", "queryNotesBySearchWord: word=" + word);
            return resolver.query(noteUri, null,
                    "content_search like ?  ESCAPE '\\'", new String[]{"%" + word + "%"}, "sort_time desc " + limitStr);
        }
        return resolver.query(noteUri, null,
                "content_search like ?", new String[]{"%" + searchWord + "%"}, "sort_time desc " + limitStr);
    }

    /**
     * Only modify_date is changed, not sort_time, so the note keeps its place in sort_time
     * ordering after the move. Failures are printed and ignored.
     */
    public void moveNoteToFolder(int noteId, long folderId) {
        ContentValues values = new ContentValues();
        values.put("notegroup", folderId);
        values.put("modify_date", System.currentTimeMillis());
        try {
            resolver.update(noteUri, values, "_id=?", new String[]{noteId + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies every column except _id from the bean, so the provider picks the row id. create_time
     * is always the current time, while modify and sort time come from the bean.
     */
    public int insertNote(NoteBean noteBean) {
        Log.d("NoteDao", "insertNote: begin");
        ContentValues values = new ContentValues(2);
        values.put("title", noteBean.getTitle());
        values.put("sub_title", noteBean.getSubTitle());
        values.put("content_version", noteBean.getVersion());
        values.put("content", noteBean.getContent());
        values.put("contentHTML", noteBean.getContentHTML());
        values.put("content_search", noteBean.getContentSearch());
        values.put("is_picture_insert", noteBean.getPictureInsertFlag());
        values.put("is_record_insert", noteBean.getRecordInsertFlag());
        values.put("is_todolist_insert", noteBean.getToDoListInsertFlag());
        values.put("todolist_cnt", noteBean.getToDoListCnt());
        values.put("todolist_remaining", noteBean.getToDoListRemaining());
        values.put("is_remind_set", noteBean.getRemindSet());
        values.put("remind_date", noteBean.getRemindTime());
        values.put("is_need_remind", noteBean.getNeedRemindFlag());
        values.put("modify_date", noteBean.getModifyTime());
        values.put("create_time", System.currentTimeMillis());
        values.put("sort_time", noteBean.getSortTime());
        values.put("theme_style", noteBean.getThemeStyle());
        values.put("uuid", noteBean.getUUID());
        values.put("res_id", noteBean.getResId());
        values.put("is_top", noteBean.getIsTop());
        values.put("top_time", noteBean.getTopTime());
        values.put("is_collect", noteBean.getIsCollect());
        values.put("priority", noteBean.getPriority());
        values.put("status", noteBean.getStatus());
        values.put("notegroup", noteBean.getGroupID());
        values.put("source", noteBean.source);
        values.put("excerpt_time", noteBean.excerpt_time);
        values.put("note_bg", noteBean.getBgId());
        values.put("note_encrypt", noteBean.getEncryptState());
        values.put("pic_viewer_mode", noteBean.getPicViewerMode());
        values.put("record_id", noteBean.getRecordId());
        values.put("guide_note", noteBean.getGuideNote());

        Uri uri;
        try {
            // Any provider exception and a null URI both become -1, so callers cannot tell them
            // apart.
            uri = resolver.insert(noteUri, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        if (uri == null) {
            return -1;
        }
        // The new id is taken from the second path segment; a returned URI whose segments are
        // note_table and 42 gives 42.
        List<String> list = uri.getPathSegments();
        return Integer.parseInt(list.get(1));
    }

    /**
     * Inserts the note using the given time as its modify, create and sort time.
     */
    public int insertNote(NoteBean noteBean, long time) {
        Log.d("NoteDao", "insertNote: begin");
        ContentValues values = new ContentValues(2);
        values.put("title", noteBean.getTitle());
        values.put("sub_title", noteBean.getSubTitle());
        values.put("content_version", noteBean.getVersion());
        values.put("content", noteBean.getContent());
        values.put("contentHTML", noteBean.getContentHTML());
        values.put("content_search", noteBean.getContentSearch());
        values.put("is_picture_insert", noteBean.getPictureInsertFlag());
        values.put("is_record_insert", noteBean.getRecordInsertFlag());
        values.put("is_todolist_insert", noteBean.getToDoListInsertFlag());
        values.put("todolist_cnt", noteBean.getToDoListCnt());
        values.put("todolist_remaining", noteBean.getToDoListRemaining());
        values.put("is_remind_set", noteBean.getRemindSet());
        values.put("remind_date", noteBean.getRemindTime());
        values.put("is_need_remind", noteBean.getNeedRemindFlag());
        // All three timestamps take the same value, so the new row sorts exactly at time.
        // guide_note is not written in this overload.
        values.put("modify_date", time);
        values.put("create_time", time);
        values.put("sort_time", time);
        values.put("theme_style", noteBean.getThemeStyle());
        values.put("uuid", noteBean.getUUID());
        values.put("res_id", noteBean.getResId());
        values.put("is_top", noteBean.getIsTop());
        values.put("top_time", noteBean.getTopTime());
        values.put("is_collect", noteBean.getIsCollect());
        values.put("priority", noteBean.getPriority());
        values.put("status", noteBean.getStatus());
        values.put("notegroup", noteBean.getGroupID());
        values.put("source", noteBean.source);
        values.put("excerpt_time", noteBean.excerpt_time);
        values.put("note_bg", noteBean.getBgId());
        values.put("note_encrypt", noteBean.getEncryptState());
        values.put("pic_viewer_mode", noteBean.getPicViewerMode());
        values.put("record_id", noteBean.getRecordId());

        Uri uri;
        try {
            uri = resolver.insert(noteUri, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        if (uri == null) {
            return -1;
        }
        List<String> list = uri.getPathSegments();
        return Integer.parseInt(list.get(1));
    }

    /**
     * use uuid to update note
     */
    public void updateNoteByUuid(NoteBean noteBean) {
        // fillValues writes every column, create_time and uuid included, so the whole row is
        // overwritten from the bean; the row is matched by the bean's uuid, and an unknown uuid
        // updates nothing.
        ContentValues values = new ContentValues();
        fillValues(values, noteBean);
        try {
            resolver.update(noteUri, values, "uuid=?", new String[]{"" + noteBean.getUUID()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateNote(NoteBean noteBean) {
        Log.d("NoteDao", "updateNote: begin");
        // Editing the note whose id is in the guide id set marks the guide as edited and records
        // the event before the row is written.
        if (PreferenceUtils.getStringSet2("note_guide_id").contains(noteBean.getId() + "")) {
            PreferenceUtils.putBoolean2("note_guide_edit", true);
            LazyInitializer.instance.getAnalytics().trackNoteGuNoEdit();
        }
        ContentValues values = new ContentValues();
        fillValues(values, noteBean);
        try {
            // The row is matched by uuid, not by the bean's id, so the id field does not choose
            // the row here.
            resolver.update(noteUri, values, "uuid=?", new String[]{noteBean.getUUID() + ""});

        } catch (Exception e) {
            Log.d("NoteDao", "updateNote fail :" + e);
        }
    }

    /**
     * Marks the note with the given uuid as a guide note.
     */
    public void markGuideNote(String uuid) {
        // Only guide_note is written; all other columns keep their values.
        ContentValues values = new ContentValues();
        values.put("guide_note", 1);
        try {
            resolver.update(noteUri, values, "uuid=?", new String[]{uuid});
        } catch (Exception e) {
            Log.d("NoteDao", "updateNote fail :" + e);
        }
    }

    public void updateGuideNotes() {
        NoteBean noteGuideNotes;
        // Each stored guide id gets freshly generated guide text, for example after a language
        // change would alter it.
        Set<String> strings = PreferenceUtils.getStringSet2("note_guide_id");
        for (String noteId : strings) {
            noteGuideNotes = new NoteBean();
            NoteGuide.INSTANCE.generateContent(noteGuideNotes, NotePadApplication.getApplication(), true);
            ContentCodec contentCodec = ContentCodec.INSTANCE;
            String content = noteGuideNotes.getContent();
            // The HTML form is derived from the generated content, so both stay consistent in the
            // row.
            noteGuideNotes.setContentHTML(contentCodec.toHtml(content));
            // Only the text columns are written; modify_date and sort_time are left alone, so
            // regenerating the text does not move the note in the list.
            ContentValues values = new ContentValues();
            values.put("title", noteGuideNotes.getTitle());
            values.put("sub_title", noteGuideNotes.getSubTitle());
            values.put("content", noteGuideNotes.getContent());
            values.put("content_search", noteGuideNotes.getContentSearch());
            values.put("contentHTML", noteGuideNotes.getContentHTML());
            try {
                resolver.update(noteUri, values, "_id=?", new String[]{noteId + ""});
            } catch (Exception e) {
                Log.d("NoteDao", "updateNote fail :" + e);
            }
        }
    }

    /**
     * Setting both modify_date and sort_time to now moves an unpinned note to the top of sort_time
     * ordering.
     */
    public void updateNoteTitle(int id, String title) {
        Log.d("NoteDao", "updateNoteTitle: begin");
        if (PreferenceUtils.getStringSet2("note_guide_id").contains(id + "")) {
            PreferenceUtils.putBoolean2("note_guide_edit", true);
            LazyInitializer.instance.getAnalytics().trackNoteGuNoEdit();
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("modify_date", System.currentTimeMillis());
        values.put("sort_time", System.currentTimeMillis());
        try {
            resolver.update(noteUri, values, "_id=?", new String[]{id + ""});
        } catch (Exception e) {
            Log.d("NoteDao", "updateNote fail :" + e);
        }
    }


    /**
     * The caller owns the returned cursor and must close it; it may be null if the provider fails.
     */
    public Cursor getNoteCursorById(long id) {
        String selections = "_id=?";
        String[] selectionArgs = new String[]{id + ""};
        return resolver.query(noteUri, null, selections, selectionArgs, null);
    }

    public Cursor getNoteCursorByUuid(String uuid) {
        String selections = "uuid=?";
        String[] selectionArgs = new String[]{uuid};
        return resolver.query(noteUri, null, selections, selectionArgs, null);
    }

    /**
     * Restores a trashed note and also updates its sync record.
     */
    public void recoverNoteById(int id) {
        restoreNoteAsync(id, false);
    }

    /**
     * When called on the main thread the work runs on a new plain thread and this returns at once;
     * on any other thread it runs before returning.
     */
    public void restoreNoteAsync(final int id, final boolean skipSyncUpdate) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    restoreNoteNow(id, skipSyncUpdate);
                }
            }.start();
        } else {
            restoreNoteNow(id, skipSyncUpdate);
        }
    }

    /**
     * Status 0 takes the note out of the trash. The note's folder is read first so a note whose
     * folder has gone is placed at the root instead of pointing at a missing folder.
     */
    private void restoreNoteNow(int id, boolean skipSyncUpdate) {
        ContentValues values = new ContentValues();
        values.put("status", 0);

        long folder = 0L;
        NoteBean bean = getNoteById(id);
        // A bean with a negative id or no uuid means no row was read, so the folder stays 0 and no
        // folder lookup is made.
        if (bean != null && bean.getId() >= 0 && !TextUtils.isEmpty(bean.getUUID())) {
            folder = bean.getGroupID();
        }

        if (folder != 0) {
            // move the note to the root when its folder no longer exists
            FolderDao folderdao = new FolderDao();
            FolderBean folderBean = folderdao.queryFolderById(folder);
            // A null result or a folder with id 0 both count as a missing folder.
            if (folderBean == null || folderBean.getId() == 0) {
                values.put("notegroup", 0L);
            }

        }
        try {
            // With skipSyncUpdate set, neither modify_date nor the sync record is touched, so the
            // restore only changes status and perhaps the folder.
            if (!skipSyncUpdate) {
                values.put("modify_date", System.currentTimeMillis());
                ensureSyncManager();
                // The sync record is removed before the row is updated; if the sync call throws,
                // the update is skipped as well.
                syncManager.deleteNotesByIds(List.of(id));
            }
            resolver.update(noteUri, values, "_id=?", new String[]{"" + id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recoverDeletedNote(NoteBean note) {
        // An id of -1 from getNoteById is taken to mean the row has been removed for good, so the
        // bean is written back as a new row instead.
        if (getNoteById(note.getId()).getId() == -1) {
            Log.d("NoteDao", "recoveryOneNoteById: has been delete " + note.getId());
            note.setStatus(0);
            note.setModifyTime(System.currentTimeMillis());
            // A new random uuid and a new provider id are given, so the reinserted row does not
            // share the removed row's identity.
            note.setUUID(UUID.randomUUID().toString());
            insertNote(note);
        } else {
            recoverNoteById(note.getId());
        }
    }


    /**
     * Trashing keeps the row: buildTrashValues sets status 1, stamps modify_date and unpins it.
     * That modify_date is what purgeExpiredTrash later compares against.
     */
    public void moveNoteToTrash(int id, String uuid) {
        if (PreferenceUtils.getStringSet2("note_guide_id").contains(id + "")) {
            LazyInitializer.instance.getAnalytics().trackGuideNotesDe();
            PreferenceUtils.putBoolean2("note_guide_edit", true);
        }
        ContentValues values = buildTrashValues();
        try {
            resolver.update(noteUri, values, "_id=?", new String[]{"" + id});
            // Widgets are only told about the deletion when the widget preference is on; a failure
            // there is caught with the update's failures.
            boolean daysThreeWidgetState = PreferenceUtils.getBoolean2("onenote_widget_state_key", false);
            if (daysThreeWidgetState) {
                RecycleItem item = new RecycleItem();
                item.setId(id);
                item.setDeleted(true);
                NoteWidget2_2Provider.handleNoteDataChanged(context, item);
                NoteWidget4_2Provider.handleNoteDataChanged(context, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 真正删除30天前放进回收站的笔记
     */
    public void purgeExpiredTrash() {
        // 30L forces long arithmetic: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which would
        // overflow int. Rows trashed before this moment are deleted.
        long overDeadlineDate = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
        NoteBean note;
        try (Cursor cursor = resolver.query(noteUri, null,
                "status=? and modify_date<?",
                new String[]{String.valueOf(1), String.valueOf(overDeadlineDate)},
                null)) {
            if (cursor == null) {
                return;
            }
            // readNote advances the cursor by one row per call, so looping getCount() times visits
            // each trashed row once.
            for (int i = 0; i < cursor.getCount(); i++) {
                note = new NoteBean();
                readNote(note, cursor);
                // Each note is serialized to JSON and passed on, so deleteNoteById hands that
                // content to sync without reading the row again.
                deleteNote(note.getId(), ContentParseUtils.toJsonString(note), note.getUUID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every matching row in one page: pageSize Integer.MAX_VALUE with offset 0.
     */
    public NoteEvent queryNotes(String searchWord) {
        return queryNotes(searchWord, false);
    }

    public NoteEvent queryNotes(String searchWord, boolean flag) {
        return queryNotesPage(searchWord, flag, 0, Integer.MAX_VALUE, null);
    }

    /**
     * A non-empty search word wins and ignores both flag and selections; otherwise flag picks id
     * ordering over pinned ordering. Paging is zero-based.
     */
    public NoteEvent queryNotesPage(String searchWord, boolean flag, int paging, int pageSize, String selections) {
        NoteEvent noteEvent = new NoteEvent();
        Cursor cursor;
        List<NoteBean> noteBeans = new ArrayList<>();
        // For example paging 2 and pageSize 20 gives " LIMIT 20 OFFSET 40". paging × pageSize is
        // int arithmetic, so it must stay within int range.
        String limitStr = " LIMIT " + pageSize + " OFFSET " + (paging * pageSize);
        if (!TextUtils.isEmpty(searchWord)) {
            cursor = queryNotesBySearchWord(searchWord, limitStr);
        } else if (flag) {
            cursor = queryNotesById(limitStr, selections);
        } else {
            cursor = queryAllNotes(limitStr, selections);
        }

        GuideManager guideManager = GuideManager.instance;
        // The guide state is loaded before every query so the check below sees the stored flags.
        guideManager.loadGuideState();

        Log.d("NoteDao", "getAllNotes TODO_HAS_GUIDE:" + todoHasGuide + "  NOTE_HAS_GUIDE:" + noteHasGuide);
        if (guideManager.isGuideShown() && PreferenceUtils.getBoolean2("init_key", false) && guideManager.clearGuideFlag()) {
            // The guide note is inserted only when the guide is marked shown and init_key is set.
            // The flag is cleared first, by one query alone, so later or concurrent queries do not
            // insert it again.

            NoteBean guideNotes = new NoteBean();
            // insertNote does not write _id: the stored row gets its own id, which then replaces
            // this one, so the bean in the returned list and the sync record name that row (a note
            // stored before the first load holds id 1), and note_guide_id records it.
            guideNotes.setId(1);
            guideNotes.setPictureInsertFlag(0);
            NoteGuide.INSTANCE.regenerateContent(guideNotes, NotePadApplication.getApplication());

            guideNotes.setRecordInsertFlag(0);
            guideNotes.setToDoListInsertFlag(1);
            guideNotes.setToDoListRemaining(0);
            guideNotes.setRemindSet(0);
            guideNotes.setRemindTime(0);
            guideNotes.setBgId(String.valueOf(-1));
            guideNotes.setEncryptState(0);
            guideNotes.setNeedRemindFlag(0);
            guideNotes.setModifyTime(System.currentTimeMillis());
            guideNotes.setCreateTime(System.currentTimeMillis());
            guideNotes.setSortTime(System.currentTimeMillis());

            // is guide note
            guideNotes.setGuideNote(1);

            // The guide bean is added before the cursor rows, so it is first in the returned list.
            noteBeans.add(guideNotes);
            int insertID = insertNote(guideNotes);
            guideNotes.setId(insertID);

            //update into sync
            SyncInfoDao syncInfoDao = EntryPointAccessors.fromApplication(context.getApplicationContext(), DaoComponent.class).getSyncInfoDao();
            // The sync record is built from the bean after its id has been replaced by the stored
            // row's id.
            SyncInfoLocal syncInfoLocal = DataExKt.createSyncInfoLocal(guideNotes);
            if (syncInfoDao != null && syncInfoLocal != null) {
                syncInfoDao.updateSyncInfo(syncInfoLocal, "sync init");
            }

            // A new set holding only the new id is stored, so any earlier guide id is no longer
            // listed.
            Set<String> guideSet = new HashSet<>();
            guideSet.add(String.valueOf(insertID));
            PreferenceUtils.putStringSet2("note_guide_id", guideSet);
            // Beans are set here too so the guide note is still returned when the cursor below is
            // null.
            noteEvent.setBeans(noteBeans);
        }

        // A null cursor returns the event as it stands: with the guide list if one was inserted,
        // otherwise with no beans set.
        if (cursor == null) {
            return noteEvent;
        }
        try {
            // A failure part way through keeps the rows read so far; the cursor is closed either
            // way.
            for (int i = 0; i < cursor.getCount(); i++) {
                NoteBean noteBean = new NoteBean();
                readNote(noteBean, cursor);
                noteBeans.add(noteBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        noteEvent.setBeans(noteBeans);
        return noteEvent;
    }

    /**
     * Inserts the guide note and registers it for sync.
     */
    public void insertGuideNote() {
        // Builds the same guide bean as queryNotesPage, but it is not marked as a guide note and
        // not returned; its id, sync record and guide id set are handled the same way.
        NoteBean guideNotes = new NoteBean();
        guideNotes.setId(1);
        guideNotes.setPictureInsertFlag(0);
        NoteGuide.INSTANCE.regenerateContent(guideNotes, NotePadApplication.getApplication());
        guideNotes.setRecordInsertFlag(0);
        guideNotes.setToDoListInsertFlag(1);
        guideNotes.setToDoListRemaining(0);
        guideNotes.setRemindSet(0);
        guideNotes.setRemindTime(0);
        guideNotes.setBgId(String.valueOf(-1));
        guideNotes.setEncryptState(0);
        guideNotes.setNeedRemindFlag(0);
        guideNotes.setModifyTime(System.currentTimeMillis());
        guideNotes.setCreateTime(System.currentTimeMillis());
        guideNotes.setSortTime(System.currentTimeMillis());
        // If the insert fails, insertID is -1 and that value goes into the sync record and the
        // guide id set.
        int insertID = insertNote(guideNotes);
        guideNotes.setId(insertID);

        //update into sync
        SyncInfoDao syncInfoDao = EntryPointAccessors.fromApplication(context.getApplicationContext(), DaoComponent.class).getSyncInfoDao();
        SyncInfoLocal syncInfoLocal = DataExKt.createSyncInfoLocal(guideNotes);
        if (syncInfoDao != null && syncInfoLocal != null) {
            syncInfoDao.updateSyncInfo(syncInfoLocal, "sync init");
        }

        Set<String> guideSet = new HashSet<>();
        guideSet.add(String.valueOf(insertID));
        PreferenceUtils.putStringSet2("note_guide_id", guideSet);
    }

    /**
     * Beans carry only status, folder and encryption; every other field keeps the NoteBean
     * default.
     */
    public NoteEvent queryNoteStatusList() {
        NoteEvent noteEvent = new NoteEvent();
        Cursor cursor = queryNoteStatuses();
        List<NoteBean> noteBeans = new ArrayList<>();
        if (cursor == null) {
            return noteEvent;
        }
        try {
            for (int i = 0; i < cursor.getCount(); i++) {
                NoteBean noteBean = new NoteBean();
                readStatusFields(noteBean, cursor);
                noteBeans.add(noteBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        noteEvent.setBeans(noteBeans);
        return noteEvent;
    }

    /**
     * Never returns null: when no row matches or the query fails, the bean is returned unfilled,
     * which recoverDeletedNote reads as id -1.
     */
    public NoteBean getNoteById(long id) {
        NoteBean noteBean = new NoteBean();
        try (Cursor cursor = getNoteCursorById(id)) {
            if (cursor != null && cursor.getCount() > 0) {
                readNote(noteBean, cursor);
            }
        } catch (Exception e) {
            Log.e("NoteDao", "getNoteById uuid : " + id, e);
        }
        return noteBean;
    }

    /**
     * An empty or null uuid returns an unfilled bean without querying.
     */
    public NoteBean getNoteByUuid(String uuid) {
        NoteBean noteBean = new NoteBean();
        if (TextUtils.isEmpty(uuid)) {
            return noteBean;
        }
        try (Cursor cursor = getNoteCursorByUuid(uuid)) {
            if (cursor != null && cursor.getCount() > 0) {
                readNote(noteBean, cursor);
            }
        } catch (Exception e) {
            Log.e("NoteDao", "getNoteByUUId uuid : " + uuid, e);
        }
        return noteBean;
    }

    /**
     * Counts rows with COUNT(*) under the given selection; a null selection counts every row. 0 is
     * returned both for no rows and for a failed query.
     */
    public int countNotes(String selections) {
        try (Cursor cursor = resolver.query(noteUri, new String[]{"COUNT(*)"}, selections, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("NoteDao", "getNotesCount error", e);
        }
        return 0;
    }

    /**
     * Moves the cursor to its next row and reads that row into the bean.
     */
    public static void readNote(NoteBean noteBean, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // Column indexes are looked up before moving; a column missing from the projection gives
        // -1 and its field keeps its bean value, so partial projections are allowed.
        int columnIndex = cursor.getColumnIndex("_id");
        int titleColumnIndex = cursor.getColumnIndex("title");
        int subTitleIndex = cursor.getColumnIndex("sub_title");
        int contentColumnIndex = cursor.getColumnIndex("content");
        int contentHTMLColumnIndex = cursor.getColumnIndex("contentHTML");
        int contentSearchIndex = cursor.getColumnIndex("content_search");
        int mIsPictureInsert = cursor.getColumnIndex("is_picture_insert");
        int mIsRecordInsert = cursor.getColumnIndex("is_record_insert");
        int mIsTodoListInsert = cursor.getColumnIndex("is_todolist_insert");
        int mTodoListCnt = cursor.getColumnIndex("todolist_cnt");
        int mTodoListRemainingCnt = cursor.getColumnIndex("todolist_remaining");
        int mIsRemindSet = cursor.getColumnIndex("is_remind_set");
        int mRemindDate = cursor.getColumnIndex("remind_date");
        int mIsNeedRemind = cursor.getColumnIndex("is_need_remind");
        int mModifyDate = cursor.getColumnIndex("modify_date");
        int mCreateTime = cursor.getColumnIndex("create_time");
        int mSortTime = cursor.getColumnIndex("sort_time");
        int mThemeStyle = cursor.getColumnIndex("theme_style");
        int mUUId = cursor.getColumnIndex("uuid");
        int mResId = cursor.getColumnIndex("res_id");
        int mIsTop = cursor.getColumnIndex("is_top");
        int mTopTime = cursor.getColumnIndex("top_time");
        int mIsCollect = cursor.getColumnIndex("is_collect");
        int mPriority = cursor.getColumnIndex("priority");
        int mStatus = cursor.getColumnIndex("status");
        int mGroupId = cursor.getColumnIndex("notegroup");
        int mSource = cursor.getColumnIndex("source");
        int mExcerptTime = cursor.getColumnIndex("excerpt_time");
        int mVersion = cursor.getColumnIndex("content_version");
        int mNoteColor = cursor.getColumnIndex("note_bg");
        int mRecordId = cursor.getColumnIndex("record_id");
        int mNoteEncrypt = cursor.getColumnIndex("note_encrypt");
        int mPicViewerMode = cursor.getColumnIndex("pic_viewer_mode");
        int mGuideNote = cursor.getColumnIndex("guide_note");
        // If the cursor is already past its last row nothing is read and the bean is left
        // unchanged.
        if (cursor.moveToNext()) {

            if (columnIndex != -1) {
                noteBean.setId(cursor.getInt(columnIndex));   // noteId
            }
            if (mVersion != -1) {
                noteBean.setVersion(cursor.getInt(mVersion));
            }
            if (titleColumnIndex != -1) {
                noteBean.setTitle(cursor.getString(titleColumnIndex));   // title
            }
            if (subTitleIndex != -1) {
                noteBean.setSubTitle(cursor.getString(subTitleIndex));   // subtitle
            }
            if (contentColumnIndex != -1) {
                noteBean.setContent(cursor.getString(contentColumnIndex)); // content
            }
            if (contentHTMLColumnIndex != -1) {
                noteBean.setContentHTML(cursor.getString(contentHTMLColumnIndex)); // content html
            }
            if (contentSearchIndex != -1) {
                noteBean.setContentSearch(cursor.getString(contentSearchIndex));
            }
            if (mIsPictureInsert != -1) {
                noteBean.setPictureInsertFlag(cursor.getInt(mIsPictureInsert));
            }
            if (mIsRecordInsert != -1) {
                noteBean.setRecordInsertFlag(cursor.getInt(mIsRecordInsert));

            }
            if (mIsTodoListInsert != -1) {
                noteBean.setToDoListInsertFlag(cursor.getInt(mIsTodoListInsert));
            }
            if (mTodoListCnt != -1) {
                noteBean.setToDoListCnt(cursor.getInt(mTodoListCnt));
            }
            if (mTodoListRemainingCnt != -1) {
                noteBean.setToDoListRemaining(cursor.getInt(mTodoListRemainingCnt));

            }
            if (mIsRemindSet != -1) {
                noteBean.setRemindSet(cursor.getInt(mIsRemindSet));
            }
            if (mRemindDate != -1) {
                noteBean.setRemindTime(cursor.getLong(mRemindDate));
            }
            if (mIsNeedRemind != -1) {
                noteBean.setNeedRemindFlag(cursor.getInt(mIsNeedRemind));

            }

            if (mModifyDate != -1) {
                noteBean.setModifyTime(cursor.getLong(mModifyDate));
            }
            if (mCreateTime != -1) {
                noteBean.setCreateTime(cursor.getLong(mCreateTime));
            }
            if (mSortTime != -1) {
                noteBean.setSortTime(cursor.getLong(mSortTime));
            }
            if (mThemeStyle != -1) {
                noteBean.setThemeStyle(cursor.getInt(mThemeStyle));
            }
            if (mUUId != -1) {
                noteBean.setUUID(cursor.getString(mUUId));
            }
            if (mResId != -1) {
                noteBean.setResId(cursor.getInt(mResId));
            }

            if (mIsTop != -1) {
                noteBean.setIsTop(cursor.getInt(mIsTop));
            }
            if (mTopTime != -1) {
                noteBean.setTopTime(cursor.getLong(mTopTime));
            }
            if (mIsCollect != -1) {
                noteBean.setIsCollect(cursor.getInt(mIsCollect));
            }
            if (mPriority != -1) {
                noteBean.setPriority(cursor.getInt(mPriority));
            }
            if (mStatus != -1) {
                noteBean.setStatus(cursor.getInt(mStatus));
            }
            if (mGroupId != -1) {
                noteBean.setGroupID(cursor.getLong(mGroupId));
            }
            if (mSource != -1) {
                noteBean.setSource(cursor.getString(mSource));
            }

            if (mExcerptTime != -1) {
                // excerpt_time is read with getInt although other times in this row are read as
                // long.
                noteBean.setExcerptTime(cursor.getInt(mExcerptTime));
            }
            if (mNoteColor != -1) {
                noteBean.setBgId(cursor.getString(mNoteColor));
            }

            if (mRecordId != -1) {
                noteBean.setRecordId(cursor.getString(mRecordId));
            }
            if (mNoteEncrypt != -1) {
                noteBean.setEncryptState(cursor.getInt(mNoteEncrypt));
            }
            if (mPicViewerMode != -1) {
                noteBean.setPicViewerMode(cursor.getInt(mPicViewerMode));
            }
            if (mGuideNote != -1) {
                noteBean.setGuideNote(cursor.getInt(mGuideNote));
            }
        }
    }

    /**
     * Moves the cursor to its next row and reads the basic columns of that row into the bean.
     */
    private static void readBasicFields(NoteBean noteBean, Cursor cursor) {
        // Reads only the six columns queryBasicNotes selects; any other field keeps its default.
        if (cursor == null) {
            return;
        }
        int id = cursor.getColumnIndex("_id");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int mContent = cursor.getColumnIndex("content");
        int modify = cursor.getColumnIndex("modify_date");
        int status = cursor.getColumnIndex("status");
        int mColor = cursor.getColumnIndex("note_bg");
        if (cursor.moveToNext()) {
            if (id != -1) {
                noteBean.setId(cursor.getInt(id));
            }
            if (modify != -1) {
                noteBean.setModifyTime(cursor.getLong(modify));
            }
            if (uuidIndex != -1) {
                noteBean.setUUID(cursor.getString(uuidIndex));
            }
            if (mContent != -1) {
                noteBean.setContent(cursor.getString(mContent));
            }
            if (status != -1) {
                noteBean.setStatus(cursor.getInt(status));
            }
            if (mColor != -1) {
                noteBean.setBgId(cursor.getString(mColor));
            }
        }
    }

    /**
     * Ids come in pinned-first order, pinned rows by top_time and the rest by sort_time. A null
     * selection returns all ids.
     */
    public List<Integer> queryNoteIds(String selections) {
        String[] projection = new String[]{"_id"};
        String sortOrder = "is_top desc , CASE WHEN is_top = 1 THEN top_time else sort_time end desc ";

        Cursor cursor = resolver.query(noteUri, projection, selections, null, sortOrder);
        List<Integer> ids = new ArrayList<>();
        if (cursor != null) {
            try {
                int idIndex = cursor.getColumnIndex("_id");
                // If the _id column is missing, an empty list is returned.
                if (idIndex != -1) {
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getInt(idIndex));
                    }
                }
            } catch (Exception e) {
                Log.e("NoteDao", "queryAllNoteIds error", e);
            } finally {
                cursor.close();
            }
        }
        return ids;
    }


    /**
     * Reads only the three columns from queryNoteStatuses and advances the cursor by one row per
     * call.
     */
    private static void readStatusFields(NoteBean noteBean, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        int status = cursor.getColumnIndex("status");
        int groupId = cursor.getColumnIndex("notegroup");
        int noteEncrypt = cursor.getColumnIndex("note_encrypt");

        if (cursor.moveToNext()) {
            //获取&&转化数据
            if (status != -1) {
                noteBean.setStatus(cursor.getInt(status));
            }
            if (groupId != -1) {
                noteBean.setGroupID(cursor.getLong(groupId));
            }
            if (noteEncrypt != -1) {
                noteBean.setEncryptState(cursor.getInt(noteEncrypt));
            }
        }
    }

    /**
     * Removes rows for good. The notes are read and passed to sync first, because after the delete
     * they can no longer be read.
     */
    public void batchForeverDeleteNotes(List<Integer> noteIds) {
        if (noteIds == null || noteIds.isEmpty()) {
            return;
        }

        List<Integer> validIds = filterValidIds(noteIds);
        if (validIds.isEmpty()) {
            return;
        }
        // The IN list is built from the filtered Integer ids, so for [4, 9] the clause is "_id IN
        // (4,9)".
        String where = "_id IN (" + TextUtils.join(",", validIds) + ")";


        try {
            ensureSyncManager();
            List<NoteBean> notesByIds = getNotesByIds(validIds);
            // If the sync call throws, the delete below is skipped and the rows stay.
            syncManager.updateNoteData(notesByIds);

            // 批量删除笔记表
            resolver.delete(noteUri, where, null);

        } catch (Exception e) {
            Log.e("NoteDao", "batchForeverDeleteNotes error", e);
        }
    }

    /**
     * Restores trashed notes in at most two updates: one for notes whose folder exists or that sit
     * at the root, and one that also moves notes with a missing folder to the root.
     */
    public void batchRecoverNotes(List<Integer> noteIds) {
        if (noteIds == null || noteIds.isEmpty()) {
            return;
        }

        List<Integer> validIds = filterValidIds(noteIds);
        if (validIds.isEmpty()) {
            return;
        }

        // The notes are loaded with the list as given; if none are found, nothing is restored.
        List<NoteBean> notesByIds = getNotesByIds(noteIds);
        if (notesByIds.isEmpty()) {
            return;
        }

        FolderDao folderDao = new FolderDao();
        List<Integer> folderIds = new ArrayList<>();
        List<Integer> groupIds = new ArrayList<>();
        for (NoteBean bean : notesByIds) {
            long groupId = bean.getGroupID();
            if (groupId != 0L) {
                //查询文件夹是否存在
                FolderBean queryFolderById = folderDao.queryFolderById(groupId);
                // A null result or a folder with id 0 is treated as a missing folder, so those ids
                // go to the list whose update resets notegroup.
                if (queryFolderById == null || queryFolderById.getId() == 0L) {
                    groupIds.add(bean.getId());
                } else {
                    folderIds.add(bean.getId());
                }
            } else {
                folderIds.add(bean.getId());
            }
        }

        try {
            // One timestamp is shared so both groups get the same modify_date.
            long modifyTime = System.currentTimeMillis();
            if (!folderIds.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("status", 0);
                values.put("modify_date", modifyTime);
                String where = "_id IN (" + TextUtils.join(",", folderIds) + ")";
                resolver.update(noteUri, values, where, null);
            }

            if (!groupIds.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("status", 0);
                values.put("notegroup", 0);
                values.put("modify_date", modifyTime);
                String where = "_id IN (" + TextUtils.join(",", groupIds) + ")";
                resolver.update(noteUri, values, where, null);

            }
            ensureSyncManager();
            // Sync records are removed for the ids as passed in, after both updates; if either
            // update throws, this is skipped.
            syncManager.deleteNotesByIds(noteIds);
        } catch (Exception e) {
            Log.e("NoteDao", "batchRecoveryNotes", e);
        }
    }

    /**
     * Status 1 marks the row as trashed; unpinning keeps trashed rows out of the pinned ordering.
     * Each call stamps the current time.
     */
    private ContentValues buildTrashValues() {
        ContentValues values = new ContentValues();
        values.put("status", 1);
        values.put("modify_date", System.currentTimeMillis());
        values.put("is_top", 0);
        values.put("top_time", 0);
        return values;
    }

    /**
     * Rows get the trash values through batchUpdateNotes, which drops invalid ids and records
     * guide edits; widgets are then told about each id in the list as given, when the widget
     * preference is on.
     */
    public void batchDeleteNotes(List<Integer> noteIds) {
        batchUpdateNotes(noteIds, buildTrashValues());
        try {
            if (PreferenceUtils.getBoolean2("onenote_widget_state_key", false)) {
                for (Integer noteId : noteIds) {
                    RecycleItem item = new RecycleItem();
                    item.setId(noteId);
                    item.setDeleted(true);
                    NoteWidget2_2Provider.handleNoteDataChanged(context, item);
                    NoteWidget4_2Provider.handleNoteDataChanged(context, item);
                }
            }
        } catch (Exception e) {
            Log.e("NoteDao", "batchDeleteNotes error", e);
        }

    }

    /**
     * The folder id is matched as a string against notegroup; a null uuid value is added to the
     * list as null.
     */
    public List<String> getUuidsByFolderId(String folderId) {
        List<String> list = new ArrayList<>();
        String[] projection = new String[]{"uuid"};
        Cursor cursor = resolver.query(noteUri, projection, "notegroup=?", new String[]{folderId}, null);
        if (cursor != null) {
            try {
                int idIndex = cursor.getColumnIndex("uuid");
                if (idIndex != -1) {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(idIndex));
                    }
                }
            } catch (Exception e) {
                Log.e("NoteDao", "getUUIDsByFolderId error", e);
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Rows come in pinned-first order; an empty or null cursor gives an empty list.
     */
    public List<NoteBean> getAllBasicNotes() {
        List<NoteBean> noteBeans = new ArrayList<>();
        try (Cursor cursor = queryBasicNotes()) {
            if (cursor == null || cursor.getCount() == 0) {
                return noteBeans;
            }
            for (int i = 0; i < cursor.getCount(); i++) {
                NoteBean bean = new NoteBean();
                readBasicFields(bean, cursor);
                noteBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noteBeans;
    }

    /**
     * No sort order is passed, so rows come back in the provider's default order, not the order of
     * ids. Ids with no row are simply missing from the result.
     */
    public List<NoteBean> getNotesByIds(List<Integer> ids) {
        List<NoteBean> result = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return result;
        }
        String where = "_id IN (" + TextUtils.join(",", ids) + ")";
        try (Cursor cursor = resolver.query(noteUri, null, where, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    NoteBean bean = new NoteBean();
                    readNote(bean, cursor);
                    result.add(bean);
                }
            }
        } catch (Exception e) {
            Log.e("NoteDao", "getNotesByIds error", e);
        }
        return result;
    }


    /**
     * Moves all notes of the folder to the trash.
     */
    public int deleteFolderNotes(long folderId) {
        // Trash values plus notegroup 0, so the notes land at the root of the trash and a later
        // restore does not look for the folder.
        ContentValues values = buildTrashValues();
        values.put("notegroup", 0); // 移动到根目录
        getUuidsByFolderId(folderId + "");
        int count = 0;
        try {
            // Returns the number of rows moved; 0 when the folder has no notes or the update
            // fails.
            count = resolver.update(noteUri, values, "notegroup=?", new String[]{"" + folderId});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Permanently deletes the row and updates sync; content may be null, in which case the row is
     * read and serialized first.
     */
    public int deleteNote(int id, String content, String uuid) {
        return deleteNoteById(id, content, false, uuid);
    }

    public int deleteNoteById(int id, String content, boolean skipSync, String uuid) {
        // Sync is told before the delete, so the row can still be read for its content when none
        // is given. skipSync removes only the row.
        if (!skipSync) {
            ensureSyncManager();
            String contentValue;
            if (content != null) {
                contentValue = content;
            } else {
                NoteBean oldNote = getNoteById(id);
                contentValue = ContentParseUtils.toJsonString(oldNote);
            }
            syncManager.deleteData(id, contentValue);
        }
        // Returns the number of rows deleted: 0 when no row has that id. Exceptions from sync or
        // the delete are not caught here.
        return resolver.delete(noteUri, "_id=?", new String[]{id + ""});
    }

    /**
     * Applies the same values to every valid id in one update; empty lists, null or empty values,
     * and lists with no positive ids all return without touching the table.
     */
    public void batchUpdateNotes(List<Integer> noteIds, ContentValues values) {
        if (noteIds == null || noteIds.isEmpty()) return;

        if (values == null || values.isEmpty()) {
            Log.w("NoteDao", "ContentValues is null or empty");
            return;
        }

        List<Integer> validIds = filterValidIds(noteIds);
        if (validIds.isEmpty()) {
            return;
        }

        // If any id is the guide note's, the guide is marked edited before the update runs.
        if (containsAnyId(validIds, PreferenceUtils.getStringSet2("note_guide_id"))) {
            PreferenceUtils.putBoolean2("note_guide_edit", true);
            LazyInitializer.instance.getAnalytics().trackNoteGuNoEdit();
        }

        String where = "_id IN (" + TextUtils.join(",", validIds) + ")";
        try {
            resolver.update(noteUri, values, where, null);
        } catch (Exception e) {
            Log.e("NoteDao", "batchUpdateNotes error", e);
        }
    }

    /**
     * 检查 uuid 是否存在
     */
    public boolean existsUuid(String uuid) {
        // Any row with this uuid counts, trashed rows too; a query failure is reported as not
        // existing.
        try (Cursor cursor = resolver.query(noteUri, null,
                "uuid=?", new String[]{uuid}, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }


//=========================================================================
// private methods
//=========================================================================

    private List<Integer> filterValidIds(List<Integer> ids) {
        List<Integer> validIds = new ArrayList<>();
        if (ids == null) {
            return validIds;
        }
        for (Integer id : ids) {
            if (id != null && id > 0) {
                validIds.add(id);
            }
        }
        return validIds;
    }

    /**
     * Compares each id as a decimal string against the stored set; null or empty inputs give
     * false.
     */
    private boolean containsAnyId(List<Integer> ids, Set<String> guideIds) {
        if (ids == null || guideIds == null || ids.isEmpty() || guideIds.isEmpty()) {
            return false;
        }
        for (Integer id : ids) {
            if (guideIds.contains(id + "")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the sync processor from the application's Hilt entry point on first use; every sync
     * call in this class runs this first.
     */
    private void ensureSyncManager() {
        if (syncManager != null) {
            return;
        }
        Context app = context.getApplicationContext();
        RepositoryComponent repositories = EntryPointAccessors.fromApplication(app, RepositoryComponent.class);
        syncManager = repositories.getSyncDataSource();
    }

    /**
     * Writes every column except _id from the bean, so an update with these values overwrites the
     * whole row, including uuid and create_time.
     */
    private void fillValues(ContentValues values, NoteBean noteBean) {
        values.put("title", noteBean.getTitle());
        values.put("sub_title", noteBean.getSubTitle());
        values.put("content_version", noteBean.getVersion());
        values.put("content", noteBean.getContent());
        values.put("contentHTML", noteBean.getContentHTML());
        values.put("content_search", noteBean.getContentSearch());
        values.put("is_picture_insert", noteBean.getPictureInsertFlag());
        values.put("is_record_insert", noteBean.getRecordInsertFlag());
        values.put("is_todolist_insert", noteBean.getToDoListInsertFlag());
        values.put("todolist_cnt", noteBean.getToDoListCnt());
        values.put("todolist_remaining", noteBean.getToDoListRemaining());
        values.put("is_remind_set", noteBean.getRemindSet());
        values.put("remind_date", noteBean.getRemindTime());
        values.put("is_need_remind", noteBean.getNeedRemindFlag());
        values.put("modify_date", noteBean.getModifyTime());
        values.put("create_time", noteBean.getCreateTime());
        values.put("sort_time", noteBean.getSortTime());
        values.put("theme_style", noteBean.getThemeStyle());
        values.put("uuid", noteBean.getUUID());
        values.put("res_id", noteBean.getResId());
        values.put("is_top", noteBean.getIsTop());
        values.put("top_time", noteBean.getTopTime());
        values.put("is_collect", noteBean.getIsCollect());
        values.put("priority", noteBean.getPriority());
        values.put("status", noteBean.getStatus());
        values.put("notegroup", noteBean.getGroupID());
        values.put("source", noteBean.source);
        values.put("excerpt_time", noteBean.excerpt_time);
        values.put("note_bg", noteBean.getBgId());
        values.put("note_encrypt", noteBean.getEncryptState());
        values.put("pic_viewer_mode", noteBean.getPicViewerMode());
        values.put("record_id", noteBean.getRecordId());
        values.put("guide_note", noteBean.getGuideNote());
    }

}
