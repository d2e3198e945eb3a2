/*
 * Drives the note editor and note list for a LifecycleCallback view: it saves and reloads notes
 * through NoteDao, plays recordings with a NoteMediaPlayer under audio focus, and reacts to
 * settings changes and broadcasts. Callers must call initialize first; it stores the context,
 * fetches the DAOs, creates the RecordController and registers the receiver and observers.
 * onDestroy must come last; it unregisters them and drops the context. Note loads run on
 * ThreadPoolManager: loadNotes queries, classifyNotes counts and groups the beans into the
 * NoteEvent, and the view receives it; refreshNotes then copies those counts into the folder cache
 * before loadFolders applies per-folder counts. The playing flag and the player's file path
 * together decide whether a play request pauses, resumes, switches or starts a file.
 */
package com.transsion.notebook.presenter;

import events.NoteNewDataEvent;
import events.NoteTimeEvent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.edit.NoteEditViewModel;
import com.transsion.notebook.intelligent.BackgroundInfo;
import com.transsion.notebook.intelligent.BackgroundInfoProvider;
import com.transsion.notebook.module.database.AiBgDao;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.note.MainNoteHelper;
import com.transsion.notebook.utils.ContentParseUtils;
import com.transsion.notebook.utils.NoteGroupingKt;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PermissionUtils;
import com.transsion.notebook.widget.controller.RecordController;

import app.di.DaoComponent;
import app.image.GlideHelper;
import app.creation.RecycleItem;
import app.lock.PageManager;
import mapper.AiBgMapper;
import model.FolderBean;
import model.NoteEvent;
import org.greenrobot.eventbus.EventBus;
import media.player.NoteMediaPlayer;
import app.resources2.StringRes;
import ui.LifecycleCallback;
import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditNotePresenter extends BaseNotePresenter {

    private final LifecycleCallback view;
    private NoteDao noteDao;
    private AiBgDao aiBgDao;
    private BroadcastReceiver shutdownReceiver;
    private ContentObserver superSavingObserver;
    private ContentObserver keyboardStateObserver;
    private ContentObserver stylusObserver;
    private ContentObserver noteChangeObserver;
    /**
     * Holds the last result of checkSuperSaving; the shutdown receiver and the settings observer
     * act on it only while it is true.
     */
    private boolean superSavingMode = false;
    private RecordController recordController;
    private Context context;
    /**
     * Set when playback starts or resumes, and cleared on pause, stop or focus loss.
     * onPlayFileChange uses it to choose between toggling and resuming.
     */
    private boolean playing = false;
    /**
     * Created eagerly, then released and nulled in onDestroy; getRecordPlayer creates a new one on
     * demand.
     */
    private NoteMediaPlayer recordPlayer = new NoteMediaPlayer();
    private AudioManager audioManager;

    /**
     * -1 means the current note has not been stored yet; saveRecord overwrites it with the note's
     * id or with the id returned by the insert.
     */
    private int lastSavedId = -1;

    public EditNotePresenter(LifecycleCallback view) {
        super();
        this.view = view;
    }

    /**
     * Uses context throughout, so it must run after initialize has assigned it.
     */
    private void registerObservers() {

        final IntentFilter filter = new IntentFilter(Intent.ACTION_SHUTDOWN);
        filter.addAction("com.transsion.notebook.record_stop");
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("EditNotePresenter", "onReceive: SHUTDOWN " + superSavingMode);
                // A shutdown or record-stop broadcast leaves super saving first when that mode is
                // active, then always refreshes the view.
                if (superSavingMode) {

                    view.exitSuperSaving();
                }
                view.refreshView();
            }
        };

        context.registerReceiver(shutdownReceiver, filter, Context.RECEIVER_EXPORTED);
        // new Handler() binds to the calling thread's Looper, so initialize must be called on a
        // thread that has one.
        superSavingObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                Log.d("EditNotePresenter", "onChange: mSuperSavingObserver start");

                // Leaving or entering the power-saving setting re-checks recording only when the
                // mode was on, and always stops any playback before refreshing.
                if (superSavingMode) {

                    checkSuperSaving();
                }
                if (playing) {
                    stopPlayRecord();
                }
                view.refreshView();
                Log.d("EditNotePresenter", "onChange: mSuperSavingObserver end." );
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("super_power_saving_mode"), false, superSavingObserver);
        keyboardStateObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                view.onKeyboardStateChanged();
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("tran_hw_kb_state"), false, keyboardStateObserver);

        stylusObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                view.onStylusStateChanged();
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("transsion_stylus_connect_state"), false, stylusObserver);

        // Bound explicitly to the main Looper. notifyForDescendants is true, so a change to any
        // URI under NoteDao.noteUri triggers a reload of the unfiltered list without encrypted
        // filtering.
        noteChangeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                reloadNote(null, false);
            }
        };
        context.getContentResolver().registerContentObserver(NoteDao.noteUri, true, noteChangeObserver);
    }

    /**
     * Needs context, so it must run before onDestroy clears it. unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered, so registerObservers must
     * have run.
     */
    private void unregisterObservers() {

        context.getContentResolver().unregisterContentObserver(superSavingObserver);
        context.getContentResolver().unregisterContentObserver(keyboardStateObserver);
        context.getContentResolver().unregisterContentObserver(stylusObserver);
        context.getContentResolver().unregisterContentObserver(noteChangeObserver);
        context.unregisterReceiver(shutdownReceiver);
    }

    /**
     * Copies the counters that classifyNotes stored in the event into the folder cache. getExtras
     * carries the per-key count map that applyFolders later reads.
     */
    private void applyStatistics(final NoteEvent event) {
        noteCache.setUnClassifiedCount(event.getTotalCount());
        noteCache.setNewFolderCount(event.getFolderCount());
        noteCache.setRecentlyDeletedCount(event.getTrashCount());
        noteCache.setLockedCount(event.getLockedCount());
        noteCache.setNewFolderCountArray(event.getExtras());
    }

    /**
     * A null or empty title leaves the current title on screen.
     */
    private void applyTitle(String title) {

        if (!TextUtils.isEmpty(title)) {

            view.setTitle(title);
        }
    }

    private void updateStatus(int storagePlace) {
        view.setStatus(storagePlace);
    }

    public void pauseIfPlaying() {

        if (recordPlayer.isPlaying()) {

            pausePlayRecord();
        }
    }

    /**
     * Only a playing player is paused, so a call while paused or stopped does nothing. The file
     * path is kept so resumePlayRecordFile can continue the same file.
     */
    public void pausePlayRecord() {


        if (recordPlayer != null) {
            Log.d("EditNotePresenter", "pausePlayRecord : " + recordPlayer.isPlaying());
            if (recordPlayer.isPlaying()) {

                recordPlayer.pause();
                playing = false;
            }
        }
    }

    /**
     * There are three cases. If the same file is playing, it is paused. If another file is
     * playing, it is stopped and the new one started. If nothing is playing, only the flag is
     * cleared.
     */
    public void togglePlayRecord(String filePath) {

        if (recordPlayer != null && recordPlayer.isPlaying()) {

            if (recordPlayer.getFilePath().equals(filePath)) {

                Log.d("EditNotePresenter", "pausePlayRecord: pause self");
                recordPlayer.pause();
                playing = false;
            } else {

                stopPlayRecord();
                playRecordFile(filePath);
            }
        } else {

            playing = false;
        }
    }

    public void saveNote(NoteBean bean) {
        noteDao.recoverDeletedNote(bean);
    }

    /**
     * Order matters: context must be set before RecordController and registerObservers use it.
     */
    public void initialize(Context context) {

        this.context = context;
        DaoComponent component = EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), DaoComponent.class);
        noteDao = component.getNoteDao();
        aiBgDao = component.getAiBgDao();
        recordController = new RecordController(context, this);
        registerObservers();
    }

    public void releaseAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * The AudioManager is fetched lazily on the first request. Focus is asked as a transient gain
     * on the music stream, and only AUDIOFOCUS_REQUEST_GRANTED counts as success, so any other
     * result returns false.
     */
    public boolean requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        final int requestAudioFocus = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == requestAudioFocus;
    }

    /**
     * A non-null path means a file was loaded and not stopped. A matching path resumes from the
     * paused position once focus is granted. A different path is stopped first; in that case, and
     * when no path is set, the given file is played from the start.
     */
    public void resumePlayRecordFile(String filePath) {

        if (recordPlayer.getFilePath() != null) {

            if (recordPlayer.getFilePath().equals(filePath)) {

                Log.d("EditNotePresenter", "resumePlayRecordFile: resume play");

                if (requestAudioFocus()) {

                    // The view is told before start, and playing is set only when focus was
                    // granted; a denial shows the call toast instead.
                    view.onPlayStarted();
                    recordPlayer.start();
                    playing = true;
                } else {

                    showCallBlockedToast();
                    Log.d("EditNotePresenter", "fail to play without audio focus");
                }
                return;
            }

            stopPlayRecord();
        }

        playRecordFile(filePath);
    }

    /**
     * Returns false without saving when increaseContentId is false or the view has no current
     * note. Otherwise it stamps the modify time, stamps the sort time when resuming, derives the
     * remind flag, and then updates or inserts.
     */
    public boolean saveRecord(boolean increaseContentId, boolean isResume) {

        if (!increaseContentId) return false;

        final NoteBean note = view.getCurrentNote(true);

        if (note == null) return false;

        if (increaseContentId) {

            note.setModifyTime(NoteUtils.now());
        }

        if (isResume) {

            note.setSortTime(NoteUtils.now());
        }

        // Example: a remind time one minute ahead with status 0 gives flag 1. The same time with
        // status 1, or a time already past, gives 0.
        if (note.getRemindTime() > NoteUtils.now()
                && note.getStatus() != 1) {

            note.setNeedRemindFlag(1);
        } else {

            note.setNeedRemindFlag(0);
        }

        // The assignment records the note's id before branching; -1 sends the note down the insert
        // path.
        if ((lastSavedId = note.getId()) != -1) {

            noteDao.updateNote(note);
        } else {

            if (note.isEncrypted()) {

                LazyInitializer.instance.getAnalytics().trackNoteLockDone(2, 1);
            }

            // The bean then takes the new id, so a later save updates instead of inserting again.
            // NoteNewDataEvent announces the new row on EventBus, and the view model is marked for
            // refresh.
            final int id = noteDao.insertNote(note);
            lastSavedId = id;

            EventBus.getDefault().post(new NoteNewDataEvent(id));
            note.setId(id);
            NoteEditViewModel.Companion.setNeedRefresh(true);
        }

        return true;
    }

    public void startRecord() {

        recordController.startRecording();
    }

    public void cancelRecord() {

        recordController.showRecordingNotification();
    }

    /**
     * Returns early for a null path, missing record permission or denied focus, each time leaving
     * playing unchanged; a preparation failure is only logged. The context given to initialize
     * must be an Activity for the cast below.
     */
    public void playRecordFile(String filePath) {

        Log.d("EditNotePresenter", "playRecordFile: fileAbsolutePath = " + filePath);

        if (filePath == null) return;

        if (!PermissionUtils.requestRecordPermission((Activity) context, 6)) return;

        if (!requestAudioFocus()) {

            showCallBlockedToast();
            Log.d("EditNotePresenter", "startPlayRecord: request focus fail");
            return;
        }

        try {
            recordPlayer.setDataSourceAndPrepare(filePath, true);
            playing = true;
        } catch (Exception e) {

            Log.w("EditNotePresenter", "playRecordFile: set data source error.", e);
        }

    }

    /**
     * Clears the file path as well as resetting the player, so the next resumePlayRecordFile
     * starts fresh instead of resuming. The flag and audio focus are released even when
     * recordPlayer is null.
     */
    public void stopPlayRecord() {

        if (recordPlayer != null) {

            Log.d("EditNotePresenter", "stopPlayRecord: ");

            if (recordPlayer.isPlaying()) {

                recordPlayer.stop();
            }

            recordPlayer.setFilePath(null);
            recordPlayer.reset();
        }

        playing = false;
        releaseAudioFocus();
    }

    /**
     * Without a RecordController, as before initialize or after onDestroy, the mode is cleared and
     * false is returned. Otherwise the result of tryStopRecording becomes the new mode; when it is
     * false, the view's record widget is updated with what saveRecordFile returns.
     */
    public boolean checkSuperSaving() {


        if (recordController == null) {

            superSavingMode = false;
            return false;
        }

        boolean result = recordController.tryStopRecording();

        if (!result) {

            view.updateRecordWidget(false, recordController.saveRecordFile());
        }

        superSavingMode = result;

        return superSavingMode;
    }

    /**
     * Folder id 0 takes its title straight from the cache's unclassified name with no query. Any
     * other id is read in the background, and its name and type are applied in onPostExecute.
     */
    public void loadNote(final long folderId) {

        if (folderId == 0) {

            applyTitle(noteCache.getUnClassifiedName());
            return;
        }

        ThreadPoolManager.getInstance().execute(new ThreadPoolManager.BackgroundTask() {


            @Override
            public FolderBean doInBackground() {

                return noteStore.queryFolderById(folderId);
            }

            @Override
            public void onPostExecute(Object result) {

                applyFolder((FolderBean) result);
            }

            public void applyFolder(FolderBean folder) {


                applyTitle(folder.getName());
                updateStatus(folder.getType());
            }
        });
    }

    /**
     * Runs loadNotes on the pool. A null title gives the unfiltered query that the note change
     * observer uses.
     */
    public void reloadNote(String title, boolean includeEncrypted) {

        ThreadPoolManager.getInstance().execute(() -> loadNotes(title, includeEncrypted));
    }

    public NoteBean getNoteById(final int id) {
        return noteDao.getNoteById(id);
    }

    public NoteBean getNoteByUuid(String uuid) {
        return noteDao.getNoteByUuid(uuid);
    }


    /**
     * Adds an EventBus post after the base insert. The post depends only on getLastFolderBean
     * returning non-null, not on the id returned.
     */
    @Override
    public long insertNote(String title) {

        long id = super.insertNote(title);

        FolderBean folderBean = noteCache.getLastFolderBean();
        if (folderBean != null) {
            EventBus.getDefault().post(folderBean);
        }
        return id;
    }


    public void updateNote(NoteBean note) {
        noteDao.moveNoteToTrash(note.getId(), note.getUUID());
    }


    public void updateNoteContent(NoteBean note) {
        noteDao.deleteNote(note.getId(), ContentParseUtils.toJsonString(note), note.getUUID());
    }

    /**
     * Recording is stopped and focus released while the controller and audio manager still exist.
     * Observers are unregistered before context is nulled, because unregistering needs it.
     * Afterwards loadNotes returns early because context is null.
     */
    public void onDestroy() {


        if (recordController != null) {
            recordController.stopRecording();
        }

        releaseAudioFocus();

        unregisterObservers();

        if (recordPlayer != null) {

            recordPlayer.release();
            recordPlayer = null;
        }

        superSavingObserver = null;
        keyboardStateObserver = null;
        stylusObserver = null;
        noteChangeObserver = null;
        context = null;

        recordController = null;
    }

    public boolean canEdit() {

        return view.isEditable();
    }

    /**
     * Creates a fresh player when onDestroy has released and nulled the previous one.
     */
    public NoteMediaPlayer getRecordPlayer() {

        if (recordPlayer == null) {

            recordPlayer = new NoteMediaPlayer();
        }

        return recordPlayer;
    }

    public void dismissRecordWidget() {

        recordController.cancelNotification();
    }

    public void showCallBlockedToast() {

        LazyInitializer.instance.getAnalytics().trackCantPlayRecording();
        Toast.makeText(context, StringRes.forbid_play_when_call, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads all folders in the background; a missing folder DAO yields an empty list.
     */
    public void loadFolders() {

        ThreadPoolManager.getInstance().execute(new ThreadPoolManager.BackgroundTask() {

            @Override
            public List<FolderBean> doInBackground() {

                List<FolderBean> noteList = new ArrayList<>();

                if (noteStore != null) {
                    noteList = noteStore.queryAllFolders();
                }

                return noteList;
            }

            @Override
            public void onPostExecute(Object result) {

                applyFolders((List<FolderBean>) result);
            }

            public void applyFolders(List<FolderBean> list) {

                if (noteCache == null || view == null) {
                    return;
                }
                // The count map comes from applyStatistics, so refreshNotes calls that first. A
                // null map leaves the cached list unchanged, and an empty map stores the list
                // without setting item counts.
                Map<Long, Integer> countArray = noteCache.getNewFolderCountArray();
                if (countArray == null) return;

                if (countArray.size() > 0) {
                    for (FolderBean b : list) {

                        // Folders missing from the map get 0. Example: counts {5→3} with folders 5
                        // and 7 give item counts 3 and 0.
                        Integer count = countArray.get(b.getId());

                        if (count == null) {
                            count = 0;
                        }

                        b.setItemCount(count);
                    }
                }

                noteCache.setFolderBeanList(list);
            }
        });

    }

    /**
     * Walks the queried beans once. It builds a RecycleItem for each kept bean, counts each one
     * into exactly one bucket (trash, locked, total or folder), and fills the event's selected and
     * pending lists.
     */
    private void classifyNotes(NoteEvent event, boolean isSearchOrBrowse) {

        Map<Long, Integer> noteCountArray = new HashMap<>();
        int lockedCount = 0;
        int folderCount = 0;
        int trashCount = 0;
        int totalCount = 0;
        List<RecycleItem> tempNotes = new ArrayList<>();
        Map<String, List<RecycleItem>> dateGroupedNotes = new LinkedHashMap<>();

        if (event.getBeans() != null) {

            int imageCount = 0;

            for (NoteBean b : (List<NoteBean>) event.getBeans()) {

                // In search or browse mode, encrypted notes are dropped while PageManager reports
                // locked, so they are neither counted nor listed.
                if (isSearchOrBrowse) {

                    if (b.isEncrypted() && PageManager.getInstance().isLocked()) {

                        continue;
                    }
                }


                RecycleItem item = RecycleItem.fromBean(b);


                // A negative result from parseIntSafely skips the AI background lookup; a
                // non-negative one is used as the picture id for aiBgDao.
                int infoFromDb = BackgroundInfoProvider.parseIntSafely(item.getSourceUrl());
                if (infoFromDb >= 0) {
                    BackgroundInfo info = AiBgMapper.toBackgroundInfo(aiBgDao.getByPicId(infoFromDb));
                    if (info != null) {
                        item.updateIntelligentInfo(info);
                    }
                }

                MainNoteHelper.bindNoteContent(item);


                // The branches are ordered. A deleted note counts only as trash, even if
                // encrypted, and an encrypted note only as locked. Of the rest, getDeleteTime of 0
                // adds to totalCount; any other value adds to folderCount and is tallied in
                // noteCountArray under that value.
                if (item.isDeleted()) {

                    trashCount++;
                } else if (item.getEncryptState() == 1) {

                    lockedCount++;
                } else if (item.getDeleteTime() == 0) {

                    totalCount++;
                } else {

                    folderCount++;

                    Integer count = noteCountArray.get(item.getDeleteTime());

                    if (count == null) {

                        count = 0;
                    }

                    count++;
                    noteCountArray.put(item.getDeleteTime(), count);
                }

                if (item.hasAttachment()) {
                    imageCount++;
                }

                // Only list mode groups by date. LinkedHashMap keeps the groups in the order their
                // first note appears, and buildGroupedList receives them in that order.
                if (!isSearchOrBrowse) {
                    String groupTitle = NoteGroupingKt.getDateGroupTitle(item);
                    if (!dateGroupedNotes.containsKey(groupTitle)) {
                        dateGroupedNotes.put(groupTitle, new ArrayList<>());
                    }
                    dateGroupedNotes.get(groupTitle).add(item);
                }
                tempNotes.add(item);
            }
            // Glide's memory is cleared when no kept note has an attachment; this is skipped when
            // the event had no beans at all.
            if (imageCount == 0) {
                GlideHelper.Companion.getInstance().clearGlideMemory(context);
            }
        }

        // Selected beans are the flat list in search mode and the date-grouped list otherwise;
        // pending beans are always the flat list.
        if (isSearchOrBrowse) {
            event.setSelectedBeans(tempNotes);
        } else {
            List<RecycleItem> groupedItems = NoteGroupingKt.buildGroupedList(dateGroupedNotes);
            event.setSelectedBeans(groupedItems);
        }

        event.setPendingBeans(tempNotes);

        event.setTotalCount(totalCount);
        event.setFolderCount(folderCount);
        event.setLockedCount(lockedCount);
        event.setTrashCount(trashCount);
        event.setExtras(noteCountArray);
    }


    /**
     * Returns silently before initialize or after onDestroy. The boolean is passed to
     * classifyNotes as its search-or-browse switch.
     */
    private void loadNotes(final String title, final boolean includeLocked) {

        if (context == null || view == null || noteDao == null) return;

        NoteEvent event = noteDao.queryNotes(title);

        classifyNotes(event, includeLocked);

        view.showNotes(event);
    }

    /**
     * The bean's folder and the shown title change even for an unsaved note; the database move and
     * NoteTimeEvent happen only once the note has an id.
     */
    public void updateNoteInfo(NoteBean note, long newFolderId, String title) {

        note.setGroupID(newFolderId);
        applyTitle(title);

        if (note.getId() != -1) {

            noteDao.moveNoteToFolder(note.getId(), newFolderId);
            EventBus.getDefault().post(new NoteTimeEvent(note.getId(), newFolderId));
        }
    }

    /**
     * applyStatistics must run first, because applyFolders reads the count map it stores.
     */
    public void refreshNotes(NoteEvent event) {

        applyStatistics(event);
        loadFolders();
    }

    /**
     * While playing, a request toggles: it pauses the same file or switches to another. Otherwise
     * it resumes a paused file or starts the given one.
     */
    public void onPlayFileChange(String filePath) {

        Log.d("EditNotePresenter", "onPlayFileChange: " + playing);

        if (playing) {

            togglePlayRecord(filePath);
        } else {

            resumePlayRecordFile(filePath);
        }
    }

    /**
     * All three loss kinds fall through to a pause. Regaining focus has no case, so playback is
     * not resumed automatically.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {

            Log.d("EditNotePresenter", "Play focus onAudioFocusChange: focusChange = "
                    + focusChange);

            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_LOSS:

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                    pausePlayRecord();
            }
        }
    };
}
