package com.transsion.notebook.application;

import com.transsion.notebook.module.database.NoteAnalytics;
import com.transsion.notebook.photoedit.PhotoEditManager;

import model.FolderManager;
import model.NoteEvent;

import com.transsion.notebook.module.database.FolderDao;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.utils.PageUtil;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * Shared minimal version until the start part brings the full one in: the analytics holder that
 * the data layer reaches through getDatabase().
 */
public final class LazyInitializer {
    public static final LazyInitializer instance = new LazyInitializer();

    private LazyInitializer() {
    }

    private static final Lazy databaseHolder = LazyKt.lazy(() -> {
        NoteAnalytics.getInstance().initialize(NotePadApplication.Companion.getApplication());
        return NoteAnalytics.getInstance();
    });

    /**
     * The folder list is queried once and cached.
     */
    private static final Lazy noteListHolder = LazyKt.lazy(() -> {
        FolderDao folderDao = new FolderDao();
        return folderDao.queryAllFolders();
    });

    /**
     * The first page of the current folder's notes, read once at first access.
     */
    private static final Lazy repositoryHolder = LazyKt.lazy(() -> {
        NoteDao repo = new NoteDao(NotePadApplication.Companion.getApplication());
        return repo.queryNotesPage(
                null, false, 0, 20,
                PageUtil.buildSelectArgs(FolderManager.getCurrentFolderTypeFromPrefs(), FolderManager.getCurrentFolderIdFromPrefs())
        );
    });

    public final NoteAnalytics getDatabase() {
        return (NoteAnalytics) databaseHolder.getValue();
    }

    public final List getNoteList() {
        return (List) noteListHolder.getValue();
    }

    public final NoteEvent getRepository() {
        return (NoteEvent) repositoryHolder.getValue();
    }

    private static final Lazy photoEditInit = LazyKt.lazy(() -> {
        PhotoEditManager.getInstance().init(NotePadApplication.Companion.getApplication());
        return Unit.INSTANCE;
    });

    public final Unit ensurePhotoEdit() {
        photoEditInit.getValue();
        return Unit.INSTANCE;
    }
}
