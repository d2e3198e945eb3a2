/*
 * Defers set-up work until first use: each holder wraps a Kotlin lazy block, and the matching
 * getter or ensure method forces it. The default Kotlin lazy is synchronized, so each block runs
 * at most once per process even when several threads call at the same time, and a block that
 * throws runs again on the next access. The holders are static, so their results are shared
 * process-wide.
 */
package com.transsion.notebook.application;

import app.context.AppContext;
import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.kolun.oxygenbus.common.KolunOxygenBusRegister;
import com.transsion.notebook.module.database.FolderDao;
import com.transsion.notebook.module.database.NoteAnalytics;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.photoedit.PhotoEditManager;
import com.transsion.notebook.utils.PageUtil;

import model.FolderManager;
import model.NoteEvent;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * 懒加载初始化器
 * Lazy loading initializer
 */
public final class LazyInitializer {
    /**
     * instance, INSTANCE and Companion refer to the same object, so callers may use any of the
     * three names.
     */
    public static final LazyInitializer instance = new LazyInitializer();
    public static final LazyInitializer INSTANCE = instance;
    public static final LazyInitializer Companion = instance;

    private LazyInitializer() {
    }

    /**
     * Analytics is initialized against the application before the instance is handed out, so
     * getAnalytics never returns one that skipped initialize.
     */
    private static final Lazy analyticsHolder = LazyKt.lazy(() -> {
        NoteAnalytics.getInstance().initialize(NotePadApplication.Companion.getApplication());
        return NoteAnalytics.getInstance();
    });

    /**
     * The folder list is queried once and cached. Later getFolderList calls return the same list
     * even if folders change.
     */
    private static final Lazy folderListHolder = LazyKt.lazy(() -> {
        FolderDao folderDao = new FolderDao();
        return folderDao.queryAllFolders();
    });

    /**
     * Turns on debug logging for the API invoke layer and then starts the OxygenBus service
     * registration for the "RecordSummaryChannel" channel.
     */
    private static final Lazy recordSummaryInit = LazyKt.lazy(() -> {
        ApiInvokeLog.setDebuggable(true);

        // 初始化 Kolun OxygenBus 服务
        // Initialize Kolun OxygenBus service
        KolunOxygenBusRegister.initServiceAsync(NotePadApplication.Companion.getApplication(), "RecordSummaryChannel");
        return Unit.INSTANCE;
    });

    /**
     * Resets the application's initialized flag, then runs the notes query once with the fixed
     * paging values 0 and 20 and with selection arguments built from the folder type and id saved
     * in preferences. The result stays cached, so later calls get this same page even after notes
     * change.
     */
    private static final Lazy firstNotesPageHolder = LazyKt.lazy(() -> {
        NotePadApplication.setInitialized(false);
        NoteDao repo = new NoteDao(NotePadApplication.Companion.getApplication());
        return repo.queryNotesPage(
                null, false, 0, 20,
                PageUtil.buildSelectArgs(FolderManager.getCurrentFolderTypeFromPrefs(), FolderManager.getCurrentFolderIdFromPrefs())
        );
    });

    /**
     * Created eagerly with the class, unlike the lazy holders, and returned by appState() as the
     * single shared instance.
     */
    private static final AppState appState = new AppState();

    public final AppState appState() {
        return appState;
    }

    public final NoteAnalytics getAnalytics() {
        return (NoteAnalytics) analyticsHolder.getValue();
    }

    public final List getFolderList() {
        return (List) folderListHolder.getValue();
    }

    /**
     * Forces the block only for its side effect, and the Unit return carries no result.
     */
    public final Unit ensureRecordSummary() {
        recordSummaryInit.getValue();
        return Unit.INSTANCE;
    }

    public final NoteEvent getFirstNotesPage() {
        return (NoteEvent) firstNotesPageHolder.getValue();
    }

    private static final Lazy photoEditInit = LazyKt.lazy(() -> {
        PhotoEditManager.getInstance().init(NotePadApplication.Companion.getApplication());
        return Unit.INSTANCE;
    });

    public final Unit ensurePhotoEdit() {
        photoEditInit.getValue();
        return Unit.INSTANCE;
    }

    private static final Lazy noteToolsInit = LazyKt.lazy(() -> {
        AppContext.getInstance().init(NotePadApplication.Companion.getApplication());
        return Unit.INSTANCE;
    });

    public final Unit ensureNoteTools() {
        noteToolsInit.getValue();
        return Unit.INSTANCE;
    }
}
