/*
 * Declares a callback with one method that receives a RichTextEditor instance.
 */
package com.transsion.notebook.widget;

public interface EditorCallback {
    void onEditorAttached(RichTextEditor editor);
}
