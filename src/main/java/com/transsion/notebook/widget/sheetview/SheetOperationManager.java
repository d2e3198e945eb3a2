/*
 * Keeps undo and redo histories of text snapshots for SheetEditText cells, each capped at 100
 * entries. execute records an operation, folds into it any operations on the same edit text made
 * within 50 ms, clears the redo stack and notifies the callback. undo moves operations from the
 * redo stack to the undo stack and applies their new text; redo moves them from the undo stack to
 * the redo stack and applies their old text; both carry on through consecutive mergeable entries.
 * Before each access, entries whose edit text is no longer a child of the given SheetEditView are
 * dropped, and all four entry points lock on the manager.
 */
package com.transsion.notebook.widget.sheetview;

import android.text.Spannable;
import android.util.Log;
import android.view.View;

import java.util.Stack;

public class SheetOperationManager {
    private Stack<SheetOperation> undoOperations = new Stack<>(); // undo stack
    private Stack<SheetOperation> redoOperations = new Stack<>(); // redo stack
    /**
     * When a stack already holds this many entries, pushBounded drops the bottom, oldest one.
     */
    private static final int MAX_HISTORY = 100;
    private OperationCallback callback;

    public interface OperationCallback {
        void onExecuted(View view);
    }

    abstract static class SheetOperation {
        /* For merging purposes, two SheetOperation are merged when making further
        changes to the same SheetEditText within 50 milliseconds after the first. */
        private long timestamp;

        private SheetEditText editText;
        /**
         * oldText is restored with selection start..end, newText with newStart..newEnd.
         */
        private Spannable oldText;
        private Spannable newText;
        private int start;
        private int end;
        private int newStart;
        private int newEnd;

        SheetOperation(SheetEditText editText, Spannable oldText, Spannable newText,
                       int start, int end, int newStart, int newEnd) {
            this.editText = editText;
            this.start = start;
            this.end = end;
            this.newStart = newStart;
            this.newEnd = newEnd;
            this.oldText = oldText;
            this.newText = newText;
            this.timestamp = System.currentTimeMillis();
        }

        static SheetEditText editTextOf(SheetOperation operation) {
            return operation.editText;
        }

        boolean canMerge(SheetOperation other) {
            if (other == null) return false;

            // Must be for the same EditText
            if (other.editText != this.editText) return false;

            // Must be within 50 ms of previous edit
            return Math.abs(timestamp - other.timestamp) < 50;
        }

        SheetEditText getEditText() {
            return editText;
        }

        /**
         * Takes the older operation's old text and selection so this one spans both edits; it
         * keeps its own new text and timestamp. Example: edits at 0, 30 and 70 ms chain into one,
         * as each compares with the merged entry below it: 30 against 0, then 70 against 30.
         */
        SheetOperation mergeFrom(SheetOperation other) {
            this.oldText = other.oldText;
            this.start = other.start;
            this.end = other.end;

            return this;
        }

        void applyNewText() {
            editText.requestFocus();
            editText.ignoreTextChanges();
            editText.setText(newText);
            // The selection is restored only when it fits the text just set, since setSelection
            // outside the text would throw.
            if (isSelectionValid(editText, newStart, newEnd)) {
                editText.setSelection(newStart, newEnd);
            }
            editText.registerTextChanges();
        }

        void applyOldText() {
            editText.requestFocus();
            editText.ignoreTextChanges();
            editText.setText(oldText);
            if (isSelectionValid(editText, start, end)) {
                editText.setSelection(start, end);
            }
            editText.registerTextChanges();
        }
    }

    static boolean isSelectionValid(SheetEditText editText, int start, int end) {
        return isRangeValid(editText, start, end);
    }

    static class SimpleSheetOperation extends SheetOperation {
        SimpleSheetOperation(SheetEditText editText, Spannable oldText, Spannable newText,
                             int start, int end, int newStart, int newEnd) {
            super(editText, oldText, newText, start, end, newStart, newEnd);
        }
    }

    public SheetOperationManager(OperationCallback callback) {
        this.callback = callback;
    }

    // Drops operations whose edit text is no longer a child of the given view, keeping the order of the rest
    private void pruneDetached(SheetEditView sheetEditView, Stack<SheetOperation> stack) {
        Stack<SheetOperation> tempStack = new Stack<>();
        while (!stack.isEmpty()) {
            SheetOperation sheetOperation = stack.pop();
            if (!isDetached(sheetOperation, sheetEditView)) tempStack.push(sheetOperation);
        }
        while (!tempStack.isEmpty()) {
            stack.push(tempStack.pop());
        }
    }

    private Stack<SheetOperation> getRedoStack(SheetEditView sheetEditView) {
        pruneDetached(sheetEditView, redoOperations);
        return redoOperations;
    }

    private Stack<SheetOperation> getUndoStack(SheetEditView sheetEditView) {
        pruneDetached(sheetEditView, undoOperations);
        return undoOperations;
    }

    private boolean isDetached(SheetOperation sheetOperation, SheetEditView sheetEditView) {
        // indexOfChild returns -1 when the edit text is not a direct child of the view.
        return sheetEditView.indexOfChild(sheetOperation.getEditText()) == -1;
    }

    private void pushBounded(SheetOperation sheetOperation, Stack<SheetOperation> stack) {
        if (stack.size() >= MAX_HISTORY) {
            // Stack is a Vector, so index 0 is the bottom, oldest entry.
            stack.remove(0);
        }
        stack.push(sheetOperation);
    }

    private static boolean isRangeValid(SheetEditText editText, int start, int end) {
        final int textLength = editText.length();
        // Rejects reversed ranges and ones past the end. Example: with text length 5, 2..5 passes
        // and 2..6 fails.
        if (end < start) {
            return false;
        }
        return start <= textLength && end <= textLength;
    }

    synchronized void execute(SheetEditView sheetEditView, SheetOperation sheetOperation) {
        Stack<SheetOperation> undoStack = getUndoStack(sheetEditView);
        Stack<SheetOperation> redoStack = getRedoStack(sheetEditView);

        // Each popped entry must share this operation's edit text and lie within 50 ms of its
        // timestamp.
        while (!undoStack.empty() && sheetOperation.canMerge(undoStack.peek())) {
            sheetOperation.mergeFrom(undoStack.pop());
        }
        pushBounded(sheetOperation, undoStack);
        // A new edit leaves the redo entries unreachable, so they are discarded.
        redoStack.clear();
        callback.onExecuted(sheetEditView);
        Log.d("SheetOperationManager", "executed:" + undoStack.size());
    }

    synchronized void clear(SheetEditView sheetEditView) {
        Stack<SheetOperation> undoStack = getUndoStack(sheetEditView);
        Stack<SheetOperation> redoStack = getRedoStack(sheetEditView);

        undoStack.clear();
        redoStack.clear();
    }

    SheetEditText undo(SheetEditView sheetEditView) {
        synchronized (this) {
            Stack<SheetOperation> redoStack = getRedoStack(sheetEditView);
            // Returns null without changes when the redo stack is empty.
            if (redoStack.empty()) return null;
            Stack<SheetOperation> undoStack = getUndoStack(sheetEditView);
            SheetOperation sheetOperation = redoStack.pop();

            pushBounded(sheetOperation, undoStack);
            sheetOperation.applyNewText();

            // Replays further entries while the next one shares the edit text and lies within 50
            // ms of the last replayed one; the last edit text touched is returned.
            while (!redoStack.empty() && sheetOperation.canMerge(redoStack.peek())) {
                sheetOperation = redoStack.pop();
                pushBounded(sheetOperation, undoStack);
                sheetOperation.applyNewText();
            }

            return SheetOperation.editTextOf(sheetOperation);
        }
    }

    SheetEditText redo(SheetEditView sheetEditView) {
        synchronized (this) {
            Stack<SheetOperation> undoStack = getUndoStack(sheetEditView);
            if (undoStack.empty()) return null;
            Stack<SheetOperation> redoStack = getRedoStack(sheetEditView);
            SheetOperation sheetOperation = undoStack.pop();

            pushBounded(sheetOperation, redoStack);
            sheetOperation.applyOldText();

            // Mirrors undo: pops from the undo stack, restores old text, and continues while the
            // next entry is mergeable.
            while (!undoStack.empty() && sheetOperation.canMerge(undoStack.peek())) {
                sheetOperation = undoStack.pop();
                pushBounded(sheetOperation, redoStack);
                sheetOperation.applyOldText();
            }

            return SheetOperation.editTextOf(sheetOperation);
        }
    }
}
