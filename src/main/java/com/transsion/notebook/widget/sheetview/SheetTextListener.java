package com.transsion.notebook.widget.sheetview;

import android.text.Spannable;

/**
 * The first selection pair matches beforeChange, the new pair afterChange.
 */
public interface SheetTextListener {
    /* What Spannable looked like before the change and what it looks like now */
    void onSpansChanged(SheetEditView sheetEditView, SheetEditText sheetEditText, Spannable beforeChange, Spannable afterChange, int selectionStart, int selectionEnd, int newSelectionStart, int newSelectionEnd);
}
