/*
 * Single-method contract that receives a NotesFragment for injection.
 */
package com.transsion.notebook.views.fragment;

public interface NotesFragmentInjector {
    void injectNotesFragment(NotesFragment fragment);
}
