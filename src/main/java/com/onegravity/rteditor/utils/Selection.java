package com.onegravity.rteditor.utils;

import android.widget.EditText;

/**
 * A range of the editor's text, [start, end), start never after end.
 */
public class Selection {

    private int mStart;
    private int mEnd;

    public Selection(int start, int end) {
        mStart = Math.min(start, end);
        mEnd = Math.max(start, end);
    }

    /**
     * The editor's current selection (the cursor when nothing is selected).
     */
    public Selection(EditText editor) {
        this(Math.max(0, editor.getSelectionStart()), Math.max(0, editor.getSelectionEnd()));
    }

    public int start() {
        return mStart;
    }

    public int end() {
        return mEnd;
    }

    public boolean isEmpty() {
        return mStart == mEnd;
    }

    /**
     * Moves the start left by offsetLeft (not before 0) and the end right by offsetRight.
     */
    public Selection offset(int offsetLeft, int offsetRight) {
        mStart = Math.max(0, mStart - offsetLeft);
        mEnd = Math.max(mStart, mEnd + offsetRight);
        return this;
    }

    @Override
    public String toString() {
        return "[" + mStart + ", " + mEnd + "]";
    }
}
