package com.transsion.notebook.application;

import com.transsion.notebook.module.database.NoteAnalytics;

import kotlin.Lazy;
import kotlin.LazyKt;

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

    public final NoteAnalytics getDatabase() {
        return (NoteAnalytics) databaseHolder.getValue();
    }
}
