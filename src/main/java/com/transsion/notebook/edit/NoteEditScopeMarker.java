package com.transsion.notebook.edit;

/**
 * Empty marker class.
 */
public abstract class NoteEditScopeMarker {
}
