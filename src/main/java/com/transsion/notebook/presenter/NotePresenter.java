/*
 * Drives a note list screen: it loads the current folder's notes on a thread pool in 20-row pages,
 * turns each row into a RecycleItem with its AI background and bound content, and hands the result
 * to the view. A content observer reloads the list on each change to the note table unless
 * observerPaused is set. attach must run first, since it supplies the context and the DAOs, and
 * onDestroy removes the observer. Selection lives in one map from every note id of the folder to a
 * checked flag; select mode builds it, and the select, move and delete actions read it. Other
 * actions trash, restore, lock, pin or move notes and keep reminder alarms, folder counts and
 * widgets in step.
 */
package com.transsion.notebook.presenter;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.di.DaoComponent;
import app.dialog.AdaptiveDialog;
import app.dialog.ProgressDialog;
import app.image.GlideHelper;
import app.lock.PageManager;
import app.resources.StyleResources;
import app.resources2.StringRes;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.appwidget.notelist.NoteListAppWidgetProvider;
import com.transsion.notebook.intelligent.BackgroundInfo;
import com.transsion.notebook.intelligent.BackgroundInfoProvider;
import com.transsion.notebook.module.config.NoteGuide;
import com.transsion.notebook.module.database.AiBgDao;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.SyncInfoDao;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.database.beans.SyncInfoLocal;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.note.MainNoteHelper;
import com.transsion.notebook.receiver.NoteWidget2_2Provider;
import com.transsion.notebook.receiver.NoteWidget4_2Provider;
import com.transsion.notebook.receiver.ReminderBroadcastReceiver;
import com.transsion.notebook.repository.NoteThumbnailCache;
import com.transsion.notebook.utils.ContentParseUtils;
import com.transsion.notebook.utils.DeleteSoundPlayer;
import com.transsion.notebook.utils.LogUtils2;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.NotificationUtils;
import com.transsion.notebook.utils.PageUtil;
import com.transsion.notebook.utils.PreferenceUtils;

import mapper.AiBgMapper;
import model.FolderBean;
import model.NoteEvent;

import events.NoteGroupEvent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import media.MediaPlayerHelper;

import app.creation.RecycleItem;

import player.PlaybackControl;

import contract.PresenterContract;

import events.EventDispatcher;

import reminder.ReminderManager;

import dagger.hilt.android.EntryPointAccessors;

public class NotePresenter extends BaseNotePresenter
        implements PresenterContract {

    /**
     * Holds RecycleItem rows. updateData replaces or extends this same object, so holders of
     * getNotes see later loads.
     */
    private final List notes = new ArrayList();
    /**
     * Maps note id to checked flag. In select mode onChangeToSelectMode fills it with every id of
     * the current folder, so its size is the folder size. It is a ConcurrentHashMap because pool
     * threads write it while other threads read it.
     */
    private final Map selection = new ConcurrentHashMap();
    /**
     * The Handler binds to the looper of the thread that builds the presenter, so onChange runs
     * there. Each change reloads with the view's page tag as keyword and with locked notes not
     * filtered.
     */
    private final ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // While the flag is set, changes are dropped rather than queued, so clearing the flag
            // does not replay them.
            if (NotePresenter.this.observerPaused) {
                return;
            }
            Log.d("NotePresenter", "onChange loadData");
            loadData(view.getPageTag(), false);
        }
    };
    /**
     * Maps device id to the count stored on the first guide check. An entry means handleGuideNote
     * already compared the stored count for that device in this presenter.
     */
    private final Map firstLoadCounts = new ConcurrentHashMap();
    private Context context;
    private PlaybackControl view;
    private NoteDao noteDao;
    private AiBgDao listState;
    private SyncInfoDao syncDao;
    private DeleteTask loadTask;
    /**
     * Holds the row count of the current folder from countNotes, or the id count once select mode
     * starts. hasMore compares the loaded rows against it.
     */
    private int notesCount = 0;
    public NoteEvent notePage = null;
    public boolean searching = false;
    public boolean widgetRefreshPending = false;
    public boolean observerPaused = false;
    private boolean loadingMore = false;
    private boolean hasMore = true;
    /**
     * The first load fetches pageSize * 20 rows; with the default of 1 that is one 20-row page.
     */
    public int pageSize = 1;
    /**
     * Holds the index of the last page loaded. loadMoreData adds one before each next-page query.
     */
    private int currentPage = 0;

    public NotePresenter(PlaybackControl view) {
        this.view = view;
    }

    /**
     * Arms or clears the alarm behind ReminderManager's delete intent for this note id. A future
     * time arms it, and now or earlier cancels it. Negative ids do nothing.
     */
    private void setReminder(int id, long time) {
        Log.d("NotePresenter", "setReminder: begin");

        if (id < 0) {
            Log.d("NotePresenter", "setReminder: id < 0");
            return;
        }
        PendingIntent pendingintent = ReminderManager.createDeleteIntent(context, id);
        if (time - NoteUtils.now() > 0L) {
            ReminderManager.getInstance().setAlarm(pendingintent, time);
            Log.d("NotePresenter", "setReminder: am set mRemindSetMillisecond = " + (time - NoteUtils.now()) / 1000L + "s");
            return;
        } else {
            ReminderManager.getInstance().cancelAlarm(pendingintent);
            Log.d("NotePresenter", "setReminder: am cancel");
            return;
        }
    }

    private void unregisterObserver() {
        context.getContentResolver().unregisterContentObserver(contentObserver);
    }

    /**
     * With append false the list is replaced. hasMore then tells whether rows remain: 20 loaded
     * out of 45 gives true, and 45 of 45 gives false.
     */
    private void updateData(NoteEvent noteEvent, boolean append) {
        if (!append) {
            notes.clear();
        }
        notes.addAll(noteEvent.getSelectedBeans());
        hasMore = notes.size() < notesCount;
        Log.d("NotePresenter", "updateData GroupBeans size = " + noteEvent.getSelectedBeans().size() + ", \tnotesNumber = " + notesCount + "\thasMore = " + hasMore);
    }


    /**
     * Rebuilds the reminder PendingIntent from the receiver class and the note id as request code.
     * Alarm matching ignores extras, so these two pick the alarm to cancel.
     */
    private void cancelReminder(int id, String title) {
        Log.d("NotePresenter", "cancelReminder " + id);
        if (id < 0) {
            return;
        }
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.putExtra("edit_note_id", id);
        intent.putExtra("remind_title", title);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ReminderManager.getInstance().cancelAlarm(pendingIntent);
    }

    private void refreshView() {
        view.onSwipeRefresh();
    }

    /**
     * Runs on the DeleteTask worker thread. Each note first gets a delete alarm 30 days ahead
     * (2592000000 ms) and loses its shown notification, plus its reminder alarm if one is set.
     * Only then is the batch removed.
     */
    private void deleteSelectedNotes(List allId) {
        if (allId.isEmpty()) return;
        List notesByIds = noteDao.getNotesByIds(allId);
        Iterator iterator = notesByIds.iterator();
        while (iterator.hasNext()) {
            NoteBean next = (NoteBean) iterator.next();
            setReminder(next.getId(), NoteUtils.now() + 2592000000L);
            ReminderManager reminderManager = ReminderManager.getInstance();
            reminderManager.cancelNotification(next.getId());
            // A reminder counts only when both the flag and the time are positive; an empty title
            // falls back to the subtitle.
            if (next.getRemindSet() > 0 && next.getRemindTime() > 0) {
                cancelReminder(next.getId(), TextUtils.isEmpty(next.getTitle()) ? next.getSubTitle() : next.getTitle());
            }
        }
        this.noteDao.batchDeleteNotes(allId);
        // This sets the flag true only when more than one note was found. Otherwise it sets it
        // false, which overwrites an earlier pending refresh.
        widgetRefreshPending = notesByIds.size() > 1;
    }


    /**
     * cancel(true) may interrupt the worker, unlike reload's cancel(false). The field is cleared
     * either way.
     */
    private void cancelLoadTask() {
        AsyncTask task = this.loadTask;
        if (task != null && !task.isCancelled()) {
            this.loadTask.cancel(true);
        }
        this.loadTask = null;
    }

    /**
     * Converts raw beans into view rows and stores the same list as both selected and pending
     * beans; null beans leave both as an empty list. The loop walks a copy of the bean list.
     */
    private void processNotes(NoteEvent noteEvent, boolean hideLocked) {
        List<RecycleItem> result = new ArrayList<>();
        if (noteEvent.getBeans() != null) {
            int attachmentCount = 0;
            for (NoteBean bean : new ArrayList<NoteBean>(noteEvent.getBeans())) {
                // With hideLocked set, encrypted notes are dropped only while the lock page
                // reports locked.
                if (hideLocked && bean.isEncrypted() && PageManager.getInstance().isLocked()) {
                    continue;
                }
                RecycleItem item = RecycleItem.fromBean(bean);
                // A source url that parses to a non-negative id names an AI background row, and
                // its info is attached when the mapper yields one.
                int picId = BackgroundInfoProvider.parseIntSafely(item.getSourceUrl());
                if (picId >= 0) {
                    BackgroundInfo info = AiBgMapper.toBackgroundInfo(this.listState.getByPicId(picId));
                    if (info != null) {
                        item.updateIntelligentInfo(info);
                    }
                }
                MainNoteHelper.bindNoteContent(item);
                if (item.hasAttachment()) {
                    attachmentCount++;
                }
                result.add(item);
            }
            // Glide's memory cache is cleared when no row has an attachment; with null beans this
            // step is skipped.
            if (attachmentCount == 0) {
                GlideHelper.Companion.getInstance().clearGlideMemory(context);
            }
        }
        noteEvent.setSelectedBeans(result);
        noteEvent.setPendingBeans(result);
    }

    /**
     * On the first call for a device id, compares the count saved under keep_notes_number with the
     * current number of notes. A difference saves the new count and forces the guide pass even if
     * fixed_guide_note is set. The pass marks every guide note, then trashes each synced guide
     * note except the newest.
     */
    private void handleGuideNote() {
        Log.d("NotePresenter", "handGuildNote ");
        Integer firstLoadCount = (Integer) this.firstLoadCounts.get(NotePadApplication.getApplication().getDeviceId());
        boolean isReset = false;
        if (firstLoadCount == null) {
            int currentCount = noteDao.countNotes(null);
            this.firstLoadCounts.put(NotePadApplication.getApplication().getDeviceId(), notesCount);

            int keepNumber = PreferenceUtils.getInt("keep_notes_number", 0);
            Log.i("NotePresenter", "first load： keepNumber = " + keepNumber + ", notesCount = " + currentCount);
            if (keepNumber != currentCount) {
                PreferenceUtils.putInt2("keep_notes_number", currentCount);
                isReset = true;
            }
        }

        if (PreferenceUtils.getBoolean2("fixed_guide_note", false) && !isReset) {
            return;
        }

        NoteEvent query = noteDao.queryNotes(null);
        // Drops nulls and non-guide notes. This local list shadows the notes field.
        List<NoteBean> notes = (query.getBeans() == null ? new ArrayList<NoteBean>() : new ArrayList<NoteBean>(query.getBeans()))
                .stream().filter(Objects::nonNull)
                .filter(NoteGuide.INSTANCE::isGuideNote)
                .collect(Collectors.toList());

        if (!notes.isEmpty()) {
            notes.forEach(n -> this.initGuideNote((NoteBean) n));


            // The guide note created last is kept, so a single guide note is never trashed here.
            List<NoteBean> sortedNotes = notes.stream().sorted(Comparator.comparing(NoteBean::getCreateTime)).collect(Collectors.toList());
            NoteBean lastGuideNote = !sortedNotes.isEmpty() ? sortedNotes.get(sortedNotes.size() - 1) : null;


            List value = notes.stream().map(NoteBean::getUUID).collect(Collectors.toList());
            // Only guide notes that have a sync record for their UUID can be trashed.
            List syncInfos = this.syncDao.listByUuids(value);
            syncInfos.forEach(syncInfo -> this.updateMatchedNote(notes, lastGuideNote, (SyncInfoLocal) syncInfo));
        }

        // Set on every path that reaches here, so later calls return early unless a first call for
        // a device id sees a changed count.
        PreferenceUtils.putBoolean2("fixed_guide_note", true);
    }

    private void removeNotes(List ids) {
        noteDao.batchForeverDeleteNotes(ids);
    }

    /**
     * Writes only when the guide flag is still 0, so flagged beans cost no write.
     */
    private void initGuideNote(NoteBean noteBean) {
        if (noteBean.getGuideNote() == 0) {
            this.noteDao.markGuideNote(noteBean.getUUID());
        }
    }

    /**
     * An empty sync UUID never matches, so blank records cannot send a note to trash.
     */
    private static boolean matchesUuid(SyncInfoLocal syncInfo, NoteBean note) {
        return !TextUtils.isEmpty(syncInfo.getUuid()) && syncInfo.getUuid().equals(note.getUUID());
    }

    /**
     * Trashes the guide note whose UUID equals the record's, unless it is lastNote. Example: guide
     * notes A (older) and B (newer) are both synced; A's record trashes A, and B's record leaves
     * B.
     */
    private void updateMatchedNote(List list, NoteBean lastNote, SyncInfoLocal syncInfo) {

        Optional optional = list.stream().filter(n -> matchesUuid(syncInfo, (NoteBean) n)).findAny();
        if (optional.isPresent()) {
            NoteBean matched = (NoteBean) optional.get();
            if (lastNote == null || !lastNote.getUUID().equals(matched.getUUID())) {
                noteDao.moveNoteToTrash(matched.getId(), matched.getUUID());
            }
        }
    }

    private static void clearCachedNotes() {
        NotePadApplication.Companion.setTodoWidgetOn(false);
        LazyInitializer cache = LazyInitializer.instance;

        List folderList = cache.getFolderList();
        if (folderList != null) {
            folderList.clear();
        }
        NoteEvent event = cache.getFirstNotesPage();
        if (event != null) {
            List repoBeans = event.getBeans();
            if (repoBeans != null) {
                repoBeans.clear();
            }
        }
        NotePadApplication.setWidgetReady(true);
    }

    /**
     * Copies the checked flag from the map onto a row; an id absent from the map reads as false.
     */
    private void updateSelectedState(RecycleItem item) {
        boolean result = Boolean.TRUE.equals(selection.get(item.getId()));
        item.setSelected(result);
    }

    /**
     * Runs on a pool thread and returns quietly until attach has set the context and DAOs. It
     * resets paging, picks the data source, counts the folder, rebuilds the selection and sends a
     * first, non-appended page to the view.
     */
    private void loadNotesPage(String keyword, boolean includeLocked) {
        if (context == null || view == null || noteDao == null) {
            return;
        }

        currentPage = 0;
        String selectArgs = PageUtil.buildSelectArgs(this.noteCache.getCurrentFolderType(), this.noteCache.getCurrentFolderId());
        NoteEvent result = null;

        if (TextUtils.isEmpty(keyword) && NotePadApplication.Companion.isTodoWidgetOn()) {
            result = LazyInitializer.instance.getFirstNotesPage();
            NotePadApplication.Companion.setTodoWidgetOn(false);
        } else {
            // Reads pageSize * 20 rows from page 0, then sets currentPage to pageSize - 1, so the
            // next loadMoreData asks for page pageSize with 20 rows. Example: pageSize 3 reads 60
            // rows, sets currentPage to 2, and the next request is page 3.
            result = noteDao.queryNotesPage(keyword, false, currentPage, pageSize * 20, selectArgs);
            currentPage = pageSize >= 1 ? pageSize - 1 : 0;
        }

        notesCount = noteDao.countNotes(selectArgs);
        // Only an unfiltered load is kept as notePage; a keyword load sets searching instead.
        if (TextUtils.isEmpty(keyword)) {
            notePage = result;
        } else {
            searching = true;
        }

        // isPlaying keeps the current picks. The selected ids are copied, the map is cleared, and
        // then onChangeToSelectMode rebuilds it on this thread from every note id with only the
        // copied ids marked true.
        if (view.isSelecting()) {
            ArrayList selectedIds = getSelectedIds();
            selection.clear();
            onChangeToSelectMode(selectedIds);
        } else {
            selection.clear();
        }


        processNotes(result, includeLocked);
        // Rows get checked flags only when a selection exists; otherwise they keep the flag they
        // were built with.
        if (!selection.isEmpty()) {
            ((List<RecycleItem>) result.getPendingBeans()).forEach(this::updateSelectedState);
        }
        view.onFolderDataChanged(result, false);
    }

    private void refreshSelectedState(RecycleItem item) {
        boolean selected = Boolean.TRUE.equals(selection.get(item.getId()));
        item.setSelected(selected);
    }

    /**
     * Reads 20 rows at currentPage with the view's page tag as keyword, marks the selection the
     * same way and hands the rows to the view as an append. loadingMore is cleared last, so
     * loadMoreData ignores calls until this page is delivered.
     */
    private void loadNextPage(boolean force) {
        NoteEvent event = noteDao.queryNotesPage(
                view.getPageTag(),
                false,
                currentPage,
                20,
                PageUtil.buildSelectArgs(this.noteCache.getCurrentFolderType(), this.noteCache.getCurrentFolderId())
        );

        processNotes(event, force);
        if (!selection.isEmpty()) {
            ((List<RecycleItem>) event.getPendingBeans()).forEach(this::refreshSelectedState);
        }
        view.onFolderDataChanged(event, true);
        loadingMore = false;
    }

    /**
     * A single note with an id other than -1 is moved alone. Otherwise every checked id moves in
     * one batch that also stamps modify_date, and nothing is written when none is checked. One
     * NoteGroupEvent is posted per moved note.
     */
    private void moveNotesToGroup(NoteBean singleNote, long groupId) {
        if (singleNote != null && singleNote.getId() != -1) {
            noteDao.moveNoteToFolder(singleNote.getId(), groupId);
            EventDispatcher.getInstance().post(new NoteGroupEvent(singleNote.getId(), groupId));
        } else {
            List selectedIds = getSelectedIds();
            if (selectedIds.isEmpty()) {
                return;
            }

            ContentValues value = new ContentValues();
            value.put("notegroup", groupId);
            value.put("modify_date", System.currentTimeMillis());
            noteDao.batchUpdateNotes(selectedIds, value);

            for (Iterator iter = selectedIds.iterator(); iter.hasNext(); ) {
                int ids = (Integer) iter.next();
                EventDispatcher.getInstance().post(new NoteGroupEvent(ids, groupId));

            }
        }


    }

    /**
     * Adapter for replaceAll: the new flag is whether the list holds the id, and the old flag is
     * ignored.
     */
    private static Boolean containsSelected(List list, Integer id, Boolean checked) {
        return list.contains(id);
    }

    /**
     * Maps each id of the current folder to whether selectedIds holds it, and sets notesCount to
     * the id count. Example: folder ids 3, 5 and 8 with selectedIds [5] give {3=false, 5=true,
     * 8=false}.
     */
    private void onChangeToSelectMode(List selectedIds) {
        List allId = this.noteDao.queryNoteIds(PageUtil.buildSelectArgs(this.noteCache.getCurrentFolderType(), this.noteCache.getCurrentFolderId()));
        this.notesCount = allId.size();
        Iterator iterator = allId.iterator();
        while (iterator.hasNext()) {
            Integer num = (Integer) iterator.next();
            this.selection.put(num, selectedIds.contains(num));
        }
        Log.d("NotePresenter", "onChangeToSelectMode size = " + this.selection.size());
    }

    /**
     * Runs on a pool thread from recoverNotesAsync. The ids must be Integer, since each is cast
     * for setReminder.
     */
    private void recoverNotes(List ids) {
        noteDao.batchRecoverNotes(ids);
        // A time in the past takes setReminder's cancel branch: the restored note loses the
        // 30-day delete alarm its trashing set.
        for (Object id : ids) {
            setReminder((Integer) id, 0L);
        }
    }

    /**
     * Adapter for selectAll: every entry takes the same checked value.
     */
    private static Boolean selectAllValue(boolean checked, Integer id, Boolean flag) {
        return checked;
    }

    private static Boolean containsSelectedId(List selectedIds, Integer id, Boolean checked) {
        return selectedIds.contains(id);
    }

    /**
     * Same in-place update as setSelectedIds, but a null or empty list or an empty map leaves the
     * selection as it is.
     */
    public void selectAllMode(List ids) {
        if (ids != null && !ids.isEmpty() && !selection.isEmpty()) {
            selection.replaceAll((BiFunction<Integer, Boolean, Boolean>) (id, checked) -> containsSelectedId(ids, id, checked));
        }
    }

    /**
     * Writes note_encrypt and a fresh modify_date for all ids in one batch, and writes nothing
     * before attach.
     */
    private void setEncryptState(int state, List noteIds) {
        if (context == null || noteDao == null) {
            return;
        }
        ContentValues value = new ContentValues();
        value.put("note_encrypt", state);
        value.put("modify_date", System.currentTimeMillis());
        noteDao.batchUpdateNotes(noteIds, value);
    }

    /**
     * top_time and modify_date get one shared timestamp, so both reflect the same action.
     */
    private void setTopState(int state, List noteIds) {
        if (noteDao == null) {
            return;
        }

        long now = System.currentTimeMillis();
        ContentValues value = new ContentValues();

        value.put("is_top", state);
        value.put("top_time", now);
        value.put("modify_date", now);
        noteDao.batchUpdateNotes(noteIds, value);
    }

    /**
     * true also reports changes to URIs below NoteDao.noteUri.
     */
    private void registerObserver() {
        context.getContentResolver().registerContentObserver(NoteDao.noteUri, true, contentObserver);
    }

    /**
     * While query_old_widget_note_list is unset, sets it and broadcasts with query_old_widget
     * true. After that, the broadcast goes out without the extra, and only while the note list
     * widget pref is on. setPackage limits delivery to the app's own package.
     */
    private void sendWidgetRegisterBroadcast() {
        if (!PreferenceUtils.getBoolean2("query_old_widget_note_list", false)) {
            PreferenceUtils.putBoolean2("query_old_widget_note_list", true);

            Intent intent = new Intent("com.transsion.notebook.action.ACTION_NOTE_LIST_REGISTER_CONTENT_OBSERVER");
            intent.setPackage("com.transsion.notebook");
            intent.putExtra("query_old_widget", true);
            NotePadApplication.getApplication().sendBroadcast(intent);
        } else if (PreferenceUtils.getBoolean2("note_list_appwidget_state_key", false)) {
            Intent intent = new Intent("com.transsion.notebook.action.ACTION_NOTE_LIST_REGISTER_CONTENT_OBSERVER");
            intent.setPackage("com.transsion.notebook");
            NotePadApplication.getApplication().sendBroadcast(intent);
        }
    }

    public void encryptNotes(List ids, final int encryptState) {
        ThreadPoolManager.getInstance().execute(() -> {
            setEncryptState(encryptState, ids);
        });
    }

    public void setSelectAllMode(boolean selectedState) {
        view.onMaskShown(selectedState);
    }

    /**
     * Removes every entry with the folder's id in place, through the iterator so removal during
     * the walk is allowed. Null or empty input, or a null folder, changes nothing.
     */
    public void removeFolder(List set, FolderBean folderBean) {
        if (set == null || set.isEmpty() || folderBean == null) {
            return;
        }


        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            FolderBean next = (FolderBean) iterator.next();
            if (next.getId() == folderBean.getId()) {
                iterator.remove();
            }
        }
    }

    /**
     * On a pool thread, drops the cached thumbnail, moves the row to trash with its encrypt key,
     * sets a delete alarm 30 days out and cancels the shown notification.
     */
    public void updateNote(final RecycleItem note) {
        if (note == null) {
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NoteThumbnailCache.getInstance().removeCache(note.getId());
                NotePresenter.this.noteDao.moveNoteToTrash(note.getId(), note.getEncryptKey());
                NotePresenter.this.setReminder(note.getId(), NoteUtils.now() + 2592000000L);
                ReminderManager.getInstance().cancelNotification(note.getId());

                boolean shared = note.isShared();
                // Only a shared note with a reminder time resets the notification count and
                // cancels its reminder alarm.
                if (shared && note.getRemindTime() > 0L) {
                    NotificationUtils.updateCount(0, false);
                    cancelReminder(note.getId(), !TextUtils.isEmpty(note.getTitle()) ? note.getTitle() : note.getSubtitle());
                }
            }
        });
    }


    /**
     * Re-sends the current rows as a non-append load without querying.
     */
    public void refreshNotes() {
        view.onNotesLoaded(this.notes, false);
    }

    public void removeNotesAsync(List ids) {
        if (ids == null || ids.isEmpty() || noteDao == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> removeNotes(ids));
    }

    /**
     * Does nothing unless the onenote widget pref is on. For slot index, each widget size with a
     * stored content path has its media player released and receives a stub item with id index and
     * encrypt state 1; an empty path skips that size.
     */
    public void refreshWidgets(Context context, int index) {
        if (!PreferenceUtils.getBoolean2("onenote_widget_state_key", false)) {
            return;
        }

        String oneNotePath = PreferenceUtils.getString2(NoteWidget2_2Provider.contentFileName(index), "");
        String twoNotePath = PreferenceUtils.getString2(NoteWidget4_2Provider.contentFileName(index), "");

        RecycleItem item = new RecycleItem();
        item.setId(index);
        item.setEncryptState(1);

        if (!TextUtils.isEmpty(oneNotePath)) {
            MediaPlayerHelper.release(oneNotePath);
            NoteWidget2_2Provider.handleNoteDataChanged(context, item);
        }

        if (!TextUtils.isEmpty(twoNotePath)) {
            MediaPlayerHelper.release(twoNotePath);
            NoteWidget4_2Provider.handleNoteDataChanged(context, item);
        }
    }

    /**
     * Drops the folder from the cached list, deletes it from the store with its JSON form, then
     * deletes its notes. If deleteFolderNotes reports zero or fewer rows, the current rows are
     * re-sent to the view.
     */
    public void deleteFolder(FolderBean folder) {
        removeFolder(this.noteCache.getFolderBeanList(), folder);
        noteStore.deleteFolderById(folder.getId(), ContentParseUtils.toJsonString(folder));
        if (this.noteDao.deleteFolderNotes(folder.getId()) <= 0) {
            refreshNotes();
        }
    }


    public void dismissLoading() {
        this.view.dismissTips();
    }

    public void setTopNotes(List ids, final int top) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        ThreadPoolManager.getInstance().execute(() -> {
            setTopState(top, ids);
        });
    }

    public int getNotesCount() {
        return notesCount;
    }

    /**
     * Finds the delete time shared by all checked rows and asks the folder cache for its index. No
     * checked row, or differing times, pass -1. Example: times 7 and 7 pass 7; 7 and 9 pass -1.
     */
    public int getFirstNotePosition() {
        long deleteTime = -1L;
        for (int j = 0; j < notes.size(); ++j) {
            RecycleItem bean = (RecycleItem) notes.get(j);
            if (bean.isSelected()) {
                if (deleteTime == -1L) {
                    deleteTime = bean.getDeleteTime();
                } else if (deleteTime != bean.getDeleteTime()) {
                    // selected notes with different delete times have no common position
                    deleteTime = -1L;
                    break;
                }
            }
        }
        return noteCache.indexOfFolder(deleteTime);
    }

    /**
     * Uses the delete time of the first row with this id; an id not in the list passes -1.
     */
    public int getPagePosition(int noteId) {
        long deleteTime = -1;
        for (int i = 0; i < notes.size(); i++) {
            RecycleItem bean = (RecycleItem) notes.get(i);
            if (bean.getId() == noteId) {
                deleteTime = bean.getDeleteTime();
                break;
            }
        }
        return noteCache.indexOfFolderId(deleteTime);
    }

    public List getNotes() {
        return notes;
    }

    /**
     * Reads the first pages of the current folder again, as the list loads them, and keeps them
     * as the loaded notes. A folder switch shows these in place of the last folder's notes.
     */
    public List getAllNotes() {
        String selectArgs = PageUtil.buildSelectArgs(this.noteCache.getCurrentFolderType(), this.noteCache.getCurrentFolderId());
        // Runs on the caller's thread with no keyword and sets paging as loadNotesPage does.
        NoteEvent result = noteDao.queryNotesPage(null, false, 0, pageSize * 20, selectArgs);
        currentPage = pageSize >= 1 ? pageSize - 1 : 0;
        notesCount = noteDao.countNotes(selectArgs);
        // Locked notes are not filtered here, and the result replaces the rows instead of
        // extending them.
        processNotes(result, false);
        updateData(result, false);
        return notes;
    }

    /**
     * Maps a note to its 1-based 20-row page by list position. Position 45 gives 1 + 44 / 20 = 3.
     * Positions 1 to 20, an unknown id and an empty list all give 1.
     */
    public int getPageIndex(int noteId) {
        if ((this.notes == null) || (this.notes.isEmpty())) {
            return 1;
        }
        try {
            int index = 1;
            int pageIndex = 1;
            for (index = 0; index < notes.size(); index++) {
                if (((RecycleItem)notes.get(index)).getId() == noteId) {
                    pageIndex = index + 1;
                    break;
                }
            }
            index = pageIndex > 20 ? 1 + (pageIndex - 1) / 20 : 1;

            Log.d("NotePresenter", "getPageIndex noteId = " + noteId + ", index = " + pageIndex + ", pageIndex = " + index);
            return index;
        } catch (Exception e) {
            // fall back to the first page
            return 1;
        }
    }

    /**
     * Returns only ids flagged true. Iterating the ConcurrentHashMap does not throw while pool
     * threads update it, and the order is not the note order.
     */
    public ArrayList getSelectedIds() {
        ArrayList result = new ArrayList();
        Iterator iterator = selection.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (Boolean.TRUE.equals(entry.getValue())) {
                result.add((Integer) entry.getKey());
            }
        }
        return result;
    }

    public int getSelectedCount() {
        int count = 0;
        Iterator iterator = selection.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry mapItem = (Map.Entry) iterator.next();
            if (Boolean.TRUE.equals(mapItem.getValue())) {
                count++;
            }
        }
        return count;
    }

    public boolean hasMoreNotes() {
        return hasMore;
    }

    /**
     * Starts a DeleteTask for the ids checked right now; execute must be called on the main
     * thread. A previous task is cancelled without interruption, so a delete already running still
     * completes.
     */
    @Override
    public void reload() {
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        loadTask = new DeleteTask();
        this.loadTask.execute(new Void[0]);
    }

    /**
     * Must run before any load, write or select call: it stores the context, fetches the three
     * DAOs through the Hilt entry point, starts observing notes and sends the widget broadcast.
     */
    @Override
    public void attach(Context context) {
        this.context = context;
        DaoComponent daoComponent = EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), DaoComponent.class);
        noteDao = daoComponent.getNoteDao();
        listState = daoComponent.getAiBgDao();
        syncDao = daoComponent.getSyncInfoDao();
        registerObserver();
        sendWidgetRegisterBroadcast();
    }

    @Override
    public void loadData(String title, boolean hideLocked) {
        if (!NotePadApplication.Companion.isTodoWidgetOn() && !NotePadApplication.isWidgetReady()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> clearCachedNotes(), 800L);
        }


        // Returns at once; the page reaches the view through onFolderDataChanged.
        ThreadPoolManager.getInstance().execute(() -> loadNotesPage(title, hideLocked));
    }


    /**
     * Recomputes folder statistics on a pool thread. Folders come from the widget cache or the
     * store, status counts go to the folder cache, each folder gets its note count, analytics
     * record the numbers and the guide pass runs. The view then updates its empty state.
     */
    public void loadAllNotes() {
        ThreadPoolManager.getInstance().execute(new ThreadPoolManager.BackgroundTask() {

            // Puts each bean in one bucket, checked in order: status 1 is trash, then encrypt
            // state 1 is locked, then group 0 is unclassified, else a folder note tallied per
            // group id. Example: one trashed note, one locked note in group 4, one in group 0 and
            // two in group 4 give trash 1, locked 1, total 1, folder 2 and {4=2}.
            private void fillStatistics(NoteEvent noteEvent) {
                Map folderNoteCountMap;
                List selectedBeans;
                Iterator iterator;
                NoteBean note;
                Integer currentCount;


                folderNoteCountMap = new HashMap();
                int totalCount = 0;
                int folderCount = 0;
                int lockedCount = 0;
                int trashCount = 0;

                selectedBeans = noteEvent.getBeans();
                if (selectedBeans != null) {
                    for (iterator = new ArrayList<>(noteEvent.getBeans()).iterator(); iterator.hasNext(); ) {
                        note = (NoteBean) iterator.next();

                        if (note.getStatus() == 1) {
                            trashCount++;
                            continue;
                        }
                        if (note.getEncryptState() == 1) {
                            lockedCount++;
                            continue;
                        }
                        if (note.getGroupID() == 0) {
                            totalCount++;
                            continue;
                        }
                        folderCount++;

                        currentCount = (Integer) folderNoteCountMap.get(note.getGroupID());
                        if (currentCount == null) {
                            currentCount = 0;
                        }
                        currentCount++;
                        folderNoteCountMap.put(note.getGroupID(), currentCount);

                    }
                }

                noteEvent.setTotalCount(totalCount);
                noteEvent.setFolderCount(folderCount);
                noteEvent.setLockedCount(lockedCount);
                noteEvent.setTrashCount(trashCount);
                noteEvent.setExtras(folderNoteCountMap);


                // Analytics failures are printed and ignored, so the counts still reach noteCache.
                try {
                    LazyInitializer cache = LazyInitializer.instance;
                    cache.getAnalytics().trackNotesNumber("Notes", totalCount);
                    cache.getAnalytics().trackNotesNumber("Recently Deleted", trashCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object doInBackground() {
                List folders = new ArrayList();
                // With noteStore null the folder list stays empty, but the counts are still
                // stored.
                if (noteStore != null) {
                    if (NotePadApplication.Companion.isTodoWidgetOn())
                        folders = LazyInitializer.instance.getFolderList();
                    else {
                        folders = noteStore.queryAllFolders();
                    }
                }
                // Without a folder cache, returns before counting and before the guide pass.
                if (NotePresenter.this.noteCache == null) {
                    return null;
                }


                NoteEvent noteEvent
                        = NotePresenter.this.noteDao.queryNoteStatusList();
                fillStatistics(noteEvent);


                NotePresenter.this.noteCache.setUnClassifiedCount(noteEvent.getTotalCount());
                NotePresenter.this.noteCache.setNewFolderCount(noteEvent.getFolderCount());
                NotePresenter.this.noteCache.setLockedCount(noteEvent.getLockedCount());
                NotePresenter.this.noteCache.setRecentlyDeletedCount(noteEvent.getTrashCount());
                NotePresenter.this.noteCache.setNewFolderCountArray(noteEvent.getExtras());


                Map<Long, Integer> map = NotePresenter.this.noteCache.getNewFolderCountArray();
                // Item counts are set only when some folder has notes, and folders absent from the
                // map get 0. With an empty map, folders keep the counts they came with.
                if (map != null && !map.isEmpty()) {
                    Integer numInteger = null;
                    for (Iterator iterator = folders.iterator(); iterator.hasNext(); ) {
                        FolderBean folderBean = (FolderBean) iterator.next();

                        numInteger = map.get(folderBean.getId());
                        if (numInteger == null) {
                            numInteger = 0;
                        }
                        folderBean.setItemCount(numInteger);
                    }
                }

                NotePresenter.this.noteCache.setFolderBeanList(folders);

                // Folder types 5 and 6 report under fixed labels, other folders under their own
                // names.
                for (Iterator iterator = folders.iterator(); iterator.hasNext(); ) {
                    FolderBean folderBean = (FolderBean) iterator.next();
                    if (folderBean.getType() == 5) {
                        LazyInitializer.instance.getAnalytics().trackNotesNumber("record summary", folderBean.getItemCount());
                    } else if (folderBean.getType() == 6) {
                        LazyInitializer.instance.getAnalytics().trackNotesNumber("call summary", folderBean.getItemCount());
                    } else {
                        LazyInitializer.instance.getAnalytics().trackNotesNumber(folderBean.getName(), folderBean.getItemCount());
                    }

                }
                handleGuideNote();
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                if (NotePresenter.this.view == null) {
                    return;
                }
                NotePresenter.this.view.updateEmptyView(true, true);
            }
        });
    }

    /**
     * Ignored while a page is loading or when hasMore is false. currentPage advances here, before
     * the pool task reads it. Example: after a first load with pageSize 1, it goes from 0 to 1 and
     * page 1 is read.
     */
    public void loadMoreData(boolean hideLocked) {
        Log.d("NotePresenter", "loadMoreData isLoading = " + loadingMore + ", hasMore = " + hasMore + ", currentPage = " + currentPage);
        if (!loadingMore && hasMore) {
            loadingMore = true;
            currentPage++;
            ThreadPoolManager.getInstance().execute(() -> loadNextPage(hideLocked));
        }
    }

    /**
     * A throw from unregisterObserver is logged and skips cancelLoadTask.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterObserver();
            cancelLoadTask();
        } catch (Exception e) {
            LogUtils2.error("NotePresenter", "unregister Exception: " + e);
        }
    }

    /**
     * groupName is not read; the move runs on a pool thread.
     */
    public void moveNoteToGroup(NoteBean singleNote, long groupId, String groupName) {
        ThreadPoolManager.getInstance()
                .execute(() -> moveNotesToGroup(singleNote, groupId));
    }

    /**
     * Runs on the caller's thread and moves the given ids rather than the selection, one
     * moveNoteToFolder call and one event per id. groupName is not read.
     */
    public void moveNotesToGroupById(NoteBean note, long groupId, String groupName, List ids) {
        if (note != null && note.getId() != -1) {
            noteDao.moveNoteToFolder(note.getId(), groupId);
            EventDispatcher.getInstance().post(new NoteGroupEvent(note.getId(), groupId));
        } else {
            for (int i = 0; i < ids.size(); i++) {
                noteDao.moveNoteToFolder((Integer) ids.get(i), groupId);
                EventDispatcher.getInstance().post(new NoteGroupEvent((Integer) ids.get(i), groupId));
            }
        }

    }

    /**
     * With a selection built, re-flags it in place on this thread, and ids outside the folder are
     * ignored. Otherwise select mode is built on a pool thread, so the map is still empty when
     * this returns.
     */
    public void setSelectedIds(List ids) {
        if (!selection.isEmpty()) {
            selection.replaceAll((BiFunction<Integer, Boolean, Boolean>) (id, checked) -> containsSelected(ids, id, checked));
            return;
        }
        if (noteDao == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> onChangeToSelectMode(ids));
    }


    /**
     * Adds to both the cached list and the id map so they stay in step; null is ignored.
     */
    public void addFolder(FolderBean folder) {
        Log.d("NotePresenter", "onNewFolderChanged");
        if (folder != null) {
            this.noteCache.getFolderBeanList().add(folder);
            this.noteCache.getFolderBeanMap().put(folder.getId(), folder);
        }
    }

    /**
     * hideLocked also serves as the append flag for updateData and the view. Only a replacing load
     * (false) runs loadAllNotes; refreshView runs either way.
     */
    public void onDataLoaded(NoteEvent noteEvent, boolean hideLocked) {
        updateData(noteEvent, hideLocked);

        view.onNotesLoaded(notes, hideLocked);

        if (!hideLocked) {
            loadAllNotes();
        }

        refreshView();
    }

    /**
     * Writes the name to the store first, then to the in-memory bean.
     */
    public void renameFolder(FolderBean folder, String newName) {
        noteStore.renameFolder(folder.getId(), newName);
        folder.setName(newName);
    }

    public void recoverNotesAsync(List ids) {
        if (ids == null || ids.isEmpty() || noteDao == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> recoverNotes(ids));
    }

    /**
     * Sets every entry to one flag; with no selection built it does nothing.
     */
    public void selectAll(boolean selectState) {
        if (selection.isEmpty()) {
            return;
        }
        selection.replaceAll((BiFunction<Integer, Boolean, Boolean>) (id, checked) -> selectAllValue(selectState, id, checked));
    }

    /**
     * Map.replace changes only an existing key, so an id outside the map is ignored, not added.
     */
    public void setNoteSelected(int i, boolean selected) {
        selection.replace(i, selected);
    }

    /**
     * Deletes the ids checked when the task is constructed, behind a progress dialog. onPreExecute
     * shows it at 10, the background step deletes and plays the sound, and finishDelete moves it
     * to 50, then 100 and closes it before updating the view and the list widget.
     */
    private class DeleteTask extends AsyncTask {
        AdaptiveDialog adaptiveDialog = null;
        ProgressDialog progressDialog = null;
        /** Read as the task is made: the list leaves select mode before the task runs. */
        private final List selectedIds = getSelectedIds();

        protected Void deleteInBackground(Void... params) {
            deleteSelectedNotes(selectedIds);
            DeleteSoundPlayer.INSTANCE.playDeleteSound();
            return null;
        }

        protected void finishDelete(Void result) {
            super.onPostExecute(result);
            NotePresenter.this.loadTask = null;
            this.progressDialog.setProgress(50);
            if (adaptiveDialog != null) {
                progressDialog.setProgress(100);
                this.adaptiveDialog.cancel();
                this.adaptiveDialog = null;
                this.progressDialog = null;
            }

            NotePresenter.this.view.updateNewNoteState();
            // The list widget refreshes only after a delete of more than one note and while its
            // pref is on; the flag is reset here.
            if (NotePresenter.this.widgetRefreshPending && PreferenceUtils.getBoolean2("note_list_appwidget_state_key", false)) {

                NotePresenter.this.widgetRefreshPending = false;
                NoteListAppWidgetProvider.handleNoteListDataChanged(NotePresenter.this.context);
            }
        }

        /**
         * The raw AsyncTask callbacks forward to the typed helpers above.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return deleteInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            finishDelete((Void) result);
        }

        /**
         * On cancel the dialog closes with no view update or widget refresh, and loadTask is not
         * cleared here.
         */
        @Override
        protected void onCancelled(Object result) {
            if (adaptiveDialog != null) {
                this.adaptiveDialog.cancel();
                this.adaptiveDialog = null;
                this.progressDialog = null;
            }
        }

        /**
         * Runs on the main thread before the background step, so the dialog is built here with the
         * presenter's context.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(NotePresenter.this.context);
            progressDialog.setSecondaryProgress(StyleResources.OsProgressBarIndeterminateHorizontalStyle);

            this.adaptiveDialog = this.progressDialog.show();

            this.progressDialog.setMessage(NotePresenter.this.context.getString(StringRes.deleting));

            this.progressDialog.setProgress(10);
        }
    }
}
