package com.transsion.notebook.edit;

/**
 * Interface for Hilt-generated fragment injector.
 * Enables dependency injection for NoteEditFragment.
 */
public interface FragmentInjector {

    /**
     * Injects dependencies into the given fragment.
     *
     * @param fragment The NoteEditFragment instance to inject dependencies into
     */
    void injectFragment(NoteEditFragment fragment);
}
