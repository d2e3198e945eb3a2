/*
 * Leading-margin span with an indent width supplied by the caller, which reports itself to the
 * style toolbar as a forward-indent item with zero values and no extra data.
 */
package com.transsion.notebook.widget.controller;

import android.text.style.LeadingMarginSpan;

import app.type.Typed;

public class IndentReplacementSpan extends LeadingMarginSpan.Standard implements Typed {
    private final int INDENT = 20;

    public IndentReplacementSpan(int i) {
        super(i);
    }

    @Override // app.type.Typed
    public StyleToolbar.StyleItem getType() {
        return new StyleToolbar.StyleItem(TextFormatType.TYPE_FORWARD_INDENT, 0, 0, null);
    }
}
