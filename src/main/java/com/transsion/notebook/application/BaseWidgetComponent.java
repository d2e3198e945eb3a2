package com.transsion.notebook.application;

import com.transsion.notebook.widget.EditorCallback;
import com.transsion.notebook.widget.RichTextViewCallback;

/**
 * Declares no members; its contract is only the listed interfaces.
 */
public abstract class BaseWidgetComponent
        implements EditorCallback,
        RichTextViewCallback,
        wd.d_2,
        ce.a_2 {
}
