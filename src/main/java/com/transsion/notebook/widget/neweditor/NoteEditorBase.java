/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.transsion.notebook.widget.neweditor;

public abstract class NoteEditorBase {
}
