/*
 * Declares a callback with one method that receives a RichTextView instance.
 */
package com.transsion.notebook.widget;

public interface RichTextViewCallback {
    void onViewAttached(RichTextView textView);
}
