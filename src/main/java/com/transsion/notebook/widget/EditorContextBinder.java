package com.transsion.notebook.widget;

import android.content.Context;

/**
 * Assigns a context to a RichTextEditor.
 */
public abstract class EditorContextBinder {
    /**
     * Writes mContext only. Neither argument is checked for null.
     */
    public static void bindContext(RichTextEditor editor, Context context) {
        editor.mContext = context;
    }
}
