/*
 * Takes a rich text editor and exposes matching calls to attach an edit action callback and later
 * detach it.
 */
package com.transsion.notebook.module;

import com.transsion.notebook.widget.RichTextEditor;

import app.creation.EditAction;

public class RichTextEditorHelper {

    public RichTextEditorHelper(RichTextEditor richTextEditor) {
    }

    public void attachCallback(EditAction editAction) {
    }

    public void detachCallback(EditAction editAction) {
    }
}
