package com.transsion.notebook.widget;

import android.content.Context;

/**
 * Assigns a context to a RichTextView.
 */
public abstract class RichTextViewContextBinder {
    /**
     * Writes mContext only. Neither argument is checked for null.
     */
    public static void bindContext(RichTextView textView, Context context) {
        textView.mContext = context;
    }
}
