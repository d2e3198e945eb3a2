package com.transsion.notebook.views.activity;

/**
 * Minimal version until the note list it shows (NoteListAdapter, MainNoteHelper) lands: the class
 * that the one-note widget opens to pick its note. The full activity waits in src/pending.
 */
public class SelectNoteActivity extends BaseActivity {
}
