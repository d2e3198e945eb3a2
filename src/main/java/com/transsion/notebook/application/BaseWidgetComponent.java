/*
 * Joins the editor and rich text view callbacks with the Hilt view-with-fragment component in one
 * abstract base type.
 */
package com.transsion.notebook.application;

import com.transsion.notebook.widget.EditorCallback;
import com.transsion.notebook.widget.RichTextViewCallback;

public abstract class BaseWidgetComponent
        implements EditorCallback,
        RichTextViewCallback,
        dagger.hilt.android.components.ViewWithFragmentComponent,
        dagger.hilt.internal.GeneratedComponent {
}
