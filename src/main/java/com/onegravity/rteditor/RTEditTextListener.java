package com.onegravity.rteditor;

import android.text.Spannable;

/**
 * What an editor reports to its manager.
 */
public interface RTEditTextListener {

    void onFocusChanged(RTEditText editor, boolean focused);

    void onSelectionChanged(RTEditText editor, int start, int end);

    /**
     * The text changed from before to after; the selections and picture viewer modes are those
     * before and after the change.
     */
    void onTextChanged(RTEditText editor, Spannable before, Spannable after, int selStartBefore, int selEndBefore,
                       int selStartAfter, int selEndAfter, int picViewerModeBefore, int picViewerModeAfter);
}
