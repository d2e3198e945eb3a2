package com.transsion.notebook.edit;

/**
 * Interface for Hilt-generated activity injector.
 * Enables dependency injection for NoteEditActivity.
 */
public interface ActivityInjector {

    /**
     * Injects dependencies into the given activity.
     *
     * @param activity The NoteEditActivity instance to inject dependencies into
     */
    void injectActivity(NoteEditActivity activity);
}
