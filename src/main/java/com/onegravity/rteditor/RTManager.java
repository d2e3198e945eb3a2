package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.Effects;
import com.onegravity.rteditor.spans.TaskListSpan;
import com.onegravity.rteditor.utils.Helper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the editors and the toolbars: a toolbar's format goes to the active editor, the formats
 * of the editor's selection go back to the toolbars, and each editor's changes are kept for undo
 * and redo.
 */
public class RTManager implements RTToolbarListener, RTEditTextListener {

    public interface OnTaskListClickListener {
        boolean onTaskClick(Context context, Spannable text, int off, int x, int y, Rect lineRect);
    }

    public interface OnRefreshCheckBoxSpanListener {
        void beforeRefreshTaskListSpan(TaskListSpan span, boolean checked);

        void onRefreshTaskListSpan(TaskListSpan span);
    }

    /** One change of an editor's text, with the selections before and after it. */
    private static final class TextChange {
        final Spannable before;
        final Spannable after;
        final int selStartBefore;
        final int selEndBefore;
        final int selStartAfter;
        final int selEndAfter;

        TextChange(Spannable before, Spannable after, int selStartBefore, int selEndBefore,
                   int selStartAfter, int selEndAfter) {
            this.before = before;
            this.after = after;
            this.selStartBefore = selStartBefore;
            this.selEndBefore = selEndBefore;
            this.selStartAfter = selStartAfter;
            this.selEndAfter = selEndAfter;
        }
    }

    private static final int MAX_UNDO = 100;

    private final RTApi mRTApi;
    private final Map<Integer, RTEditText> mEditors = new HashMap<>();
    private final Map<Integer, RTToolbar> mToolbars = new HashMap<>();
    private final Map<Integer, Deque<TextChange>> mUndoStacks = new HashMap<>();
    private final Map<Integer, Deque<TextChange>> mRedoStacks = new HashMap<>();
    private int mActiveEditor = Integer.MAX_VALUE;

    public RTManager(RTApi rtApi) {
        mRTApi = rtApi;
    }

    public RTApi getRTApi() {
        return mRTApi;
    }

    // ************************************ registration ****************************************

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        mEditors.put(editor.getId(), editor);
        editor.register(this, mRTApi);
        mUndoStacks.put(editor.getId(), new ArrayDeque<>());
        mRedoStacks.put(editor.getId(), new ArrayDeque<>());
    }

    public void unregisterEditor(RTEditText editor) {
        mEditors.remove(editor.getId());
        editor.unregister();
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        mToolbars.put(toolbar.getId(), toolbar);
        toolbar.setToolbarListener(this);
        toolbar.setToolbarContainer(toolbarContainer);
    }

    public void setActiveEditor(int id) {
        if (mEditors.containsKey(id)) {
            mActiveEditor = id;
        }
    }

    public RTEditText getActiveEditor() {
        RTEditText editor = mEditors.get(mActiveEditor);
        if (editor == null) {
            for (RTEditText e : mEditors.values()) {
                if (e.hasFocus()) {
                    return e;
                }
            }
        }
        return editor;
    }

    public void onDestroy(boolean isSaved) {
        for (RTEditText editor : mEditors.values()) {
            editor.unregister();
        }
        for (RTToolbar toolbar : mToolbars.values()) {
            toolbar.removeToolbarListener();
        }
        mEditors.clear();
        mToolbars.clear();
        mUndoStacks.clear();
        mRedoStacks.clear();
    }

    /**
     * Brings the toolbars up to date with the editor's selection.
     */
    public void flushOperations(RTEditText editor) {
        updateToolbars(editor);
    }

    // *************************************** formats ******************************************

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onEffectSelected(Effect<?, ?> effect, Object value) {
        RTEditText editor = getActiveEditor();
        if (editor != null) {
            editor.applyEffect((Effect) effect, value);
            executed(editor);
        }
    }

    /**
     * Called after a format has been applied to the editor.
     */
    public void executed(RTEditText editor) {
    }

    // **************************************** undo ********************************************

    @Override
    public void onTextChanged(RTEditText editor, Spannable before, Spannable after, int selStartBefore,
                              int selEndBefore, int selStartAfter, int selEndAfter,
                              int picViewerModeBefore, int picViewerModeAfter) {
        Deque<TextChange> undo = mUndoStacks.get(editor.getId());
        if (undo == null || before == null) {
            return;
        }
        undo.push(new TextChange(before, after, selStartBefore, selEndBefore, selStartAfter, selEndAfter));
        while (undo.size() > MAX_UNDO) {
            undo.removeLast();
        }
        mRedoStacks.get(editor.getId()).clear();
    }

    public boolean canUndo(RTEditText editor) {
        Deque<TextChange> undo = mUndoStacks.get(editor.getId());
        return undo != null && !undo.isEmpty();
    }

    public boolean canRedo(RTEditText editor) {
        Deque<TextChange> redo = mRedoStacks.get(editor.getId());
        return redo != null && !redo.isEmpty();
    }

    @Override
    public void onUndo() {
        RTEditText editor = getActiveEditor();
        if (editor != null && canUndo(editor)) {
            TextChange change = mUndoStacks.get(editor.getId()).pop();
            mRedoStacks.get(editor.getId()).push(change);
            setText(editor, change.before, change.selStartBefore, change.selEndBefore);
        }
    }

    @Override
    public void onRedo() {
        RTEditText editor = getActiveEditor();
        if (editor != null && canRedo(editor)) {
            TextChange change = mRedoStacks.get(editor.getId()).pop();
            mUndoStacks.get(editor.getId()).push(change);
            setText(editor, change.after, change.selStartAfter, change.selEndAfter);
        }
    }

    private void setText(RTEditText editor, Spannable text, int selStart, int selEnd) {
        editor.mIgnoreTextChanges = true;
        try {
            editor.setText(new android.text.SpannableStringBuilder(text));
            int length = editor.length();
            editor.setSelection(Math.max(0, Math.min(selStart, length)), Math.max(0, Math.min(selEnd, length)));
        } finally {
            editor.mIgnoreTextChanges = false;
        }
        editor.setParagraphsAreUp2Date(false);
        editor.refresh();
        updateToolbars(editor);
    }

    // *********************************** editor events ****************************************

    @Override
    public void onFocusChanged(RTEditText editor, boolean focused) {
        if (focused) {
            mActiveEditor = editor.getId();
            updateToolbars(editor);
        }
    }

    @Override
    public void onSelectionChanged(RTEditText editor, int start, int end) {
        if (editor == null) {
            return;
        }
        updateToolbars(editor);
        for (RTToolbar toolbar : mToolbars.values()) {
            toolbar.onSelectionChanged(editor, start, end);
        }
    }

    /**
     * Shows the formats of the editor's selection on the toolbars.
     */
    private void updateToolbars(RTEditText editor) {
        for (RTToolbar toolbar : mToolbars.values()) {
            toolbar.start(editor);
            toolbar.setBold(Effects.BOLD.existsInSelection(editor));
            toolbar.setItalic(Effects.ITALIC.existsInSelection(editor));
            toolbar.setUnderline(Effects.UNDERLINE.existsInSelection(editor));
            toolbar.setStrikethrough(Effects.STRIKETHROUGH.existsInSelection(editor));
            toolbar.setBullet(Effects.BULLET.existsInSelection(editor));
            toolbar.setNumber(Effects.NUMBER.existsInSelection(editor));
            toolbar.setLineBullet(Effects.LINE_BULLET.existsInSelection(editor));
            toolbar.setTaskList(Effects.TASK_LIST_EFFECT.existsInSelection(editor));
            List<Integer> indentation = Effects.INDENTATION.valuesInSelection(editor);
            toolbar.setIndentNum(indentation.isEmpty() ? 0 : indentation.get(0) / Math.max(1, Helper.getIndentationLeadingMargin()));
            List<Layout.Alignment> alignments = Effects.ALIGNMENT.valuesInSelection(editor);
            toolbar.setAlignment(alignments.isEmpty() ? Layout.Alignment.ALIGN_NORMAL : alignments.get(0));
            List<Integer> sizes = Effects.FONTSIZE.valuesInSelection(editor);
            toolbar.setFontSize(sizes.isEmpty() ? 0 : sizes.get(0));
            List<Integer> colors = Effects.FONTCOLOR.valuesInSelection(editor);
            if (colors.isEmpty()) {
                toolbar.removeFontColor();
            } else {
                toolbar.setFontColor(colors.get(0));
            }
            List<Integer> bgColors = Effects.BGCOLOR.valuesInSelection(editor);
            if (bgColors.isEmpty()) {
                toolbar.removeBGColor();
            } else {
                toolbar.setBGColor(bgColors.get(0));
            }
            toolbar.submit();
        }
    }
}
