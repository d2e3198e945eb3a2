package com.transsion.notebook.application;

import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.utils.PreferenceUtils;

public final class GuideManager {
    public static final GuideManager instance = new GuideManager();

    private static volatile boolean guideLoaded = false;

    private GuideManager() {
    }

    /**
     * Reads the shared "guide_key" preference only once per process. Both flags start from that
     * one stored value, so after a restart they always agree.
     */
    public final void loadGuideState() {
        if (!guideLoaded) {
            NoteDao.todoHasGuide = PreferenceUtils.getBoolean2("guide_key", false);
            NoteDao.noteHasGuide = NoteDao.todoHasGuide;
            guideLoaded = true;
        }
    }

    public final void markGuideShown() {
        PreferenceUtils.putBoolean2("guide_key", true);
        NoteDao.todoHasGuide = true;
        NoteDao.noteHasGuide = true;
    }

    public final boolean isGuideShown() {
        return NoteDao.noteHasGuide;
    }

    public final boolean isTipShown() {
        return NoteDao.todoHasGuide;
    }

    /**
     * Both clear methods write the same shared preference. Clearing either flag therefore makes
     * both read false after the next loadGuideState in a new process. clearGuideFlag returns true
     * only to the one caller that found the flag set: the start-up work and the first list load
     * query notes at once, and only that caller stores the guide note.
     */
    public final synchronized boolean clearGuideFlag() {
        boolean shown = NoteDao.noteHasGuide;
        NoteDao.noteHasGuide = false;
        PreferenceUtils.putBoolean2("guide_key", false);
        return shown;
    }

    public final void clearTipFlag() {
        NoteDao.todoHasGuide = false;
        PreferenceUtils.putBoolean2("guide_key", false);
    }
}
