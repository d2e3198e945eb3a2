/*
 * Ties rich-text editors to toolbars, keyed by view id, and keeps a separate undo deque and redo
 * deque for each editor. A toolbar's format goes to the active editor, which is the one with the
 * stored id or else a focused one. Focus and selection changes in an editor push the formats of
 * its selection to every toolbar. Each change an editor reports becomes a TextChange snapshot on
 * that editor's undo stack and empties its redo stack. Undo and redo move snapshots between the
 * two stacks and restore text while the editor's change reporting is off. The media methods put
 * each MediaSpan on an object replacement character in a paragraph of its own, and find, replace
 * or delete it later.
 */
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTMedia;
import com.onegravity.rteditor.api.media.RTPlaceholderImage;
import com.onegravity.rteditor.api.media.RTSheetPlaceholder;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.Effects;
import com.onegravity.rteditor.spans.AudioSpan;
import com.onegravity.rteditor.spans.ImageSpan;
import com.onegravity.rteditor.spans.MediaSpan;
import com.onegravity.rteditor.spans.PlaceholderImageSpan;
import com.onegravity.rteditor.spans.SheetSpan;
import com.onegravity.rteditor.spans.TaskListSpan;
import com.onegravity.rteditor.utils.Helper;

import android.text.Editable;
import android.text.Spanned;

import java.lang.ref.WeakReference;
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
        /**
         * Both texts are full copies made by the editor's cloneSpannable, so a snapshot doesn't
         * change when the editor's text changes later.
         */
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

    /**
     * Counted per editor: when a change would make 101 entries, the oldest one is dropped.
     */
    private static final int MAX_UNDO = 100;

    private final RTApi mRTApi;
    /**
     * Keyed by view id, so registering a second editor with the same id replaces the first and
     * resets the stacks for that id.
     */
    private final Map<Integer, RTEditText> mEditors = new HashMap<>();
    private final Map<Integer, RTToolbar> mToolbars = new HashMap<>();
    private final Map<Integer, Deque<TextChange>> mUndoStacks = new HashMap<>();
    private final Map<Integer, Deque<TextChange>> mRedoStacks = new HashMap<>();
    /**
     * No editor is stored under this key until focus or setActiveEditor sets one, so until then
     * getActiveEditor falls back to a focused editor.
     */
    private int mActiveEditor = Integer.MAX_VALUE;

    public RTManager(RTApi rtApi) {
        mRTApi = rtApi;
    }

    public RTApi getRTApi() {
        return mRTApi;
    }

    // ************************************ registration ****************************************

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        // Registering again gives the editor fresh, empty stacks, which discards its history.
        mEditors.put(editor.getId(), editor);
        editor.register(this, mRTApi);
        mUndoStacks.put(editor.getId(), new ArrayDeque<>());
        mRedoStacks.put(editor.getId(), new ArrayDeque<>());
    }

    /**
     * With its stacks gone, later onTextChanged calls for this editor return early. mActiveEditor
     * is left as it is, so getActiveEditor falls back to focus.
     */
    public void unregisterEditor(RTEditText editor) {
        mEditors.remove(editor.getId());
        mUndoStacks.remove(editor.getId());
        mRedoStacks.remove(editor.getId());
        editor.unregister();
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        // A toolbar registered under an id that is already taken replaces the earlier one.
        mToolbars.put(toolbar.getId(), toolbar);
        toolbar.setToolbarListener(this);
        toolbar.setToolbarContainer(toolbarContainer);
    }

    public void setActiveEditor(int id) {
        // Ids that were never registered are ignored, so the previous active editor stays.
        if (mEditors.containsKey(id)) {
            mActiveEditor = id;
        }
    }

    public RTEditText getActiveEditor() {
        // When no editor is stored under the id, the first focused editor in the map's iteration
        // order is used; the result is null if none is focused.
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
        // Clearing each editor's listener first means the editors no longer report to this
        // manager; all history is then dropped.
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
            // applyEffect reports the change itself through onTextChanged (unless the editor is
            // ignoring changes), so nothing is pushed here.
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
        // before is null when the editor was ignoring changes, and the undo stack is null for
        // unregistered editors; neither case is recorded.
        if (undo == null || before == null) {
            return;
        }
        // push puts the newest change at the head, so removeLast trims the oldest. For example, a
        // 101st entry drops the first one.
        undo.push(new TextChange(before, after, selStartBefore, selEndBefore, selStartAfter, selEndAfter));
        while (undo.size() > MAX_UNDO) {
            undo.removeLast();
        }
        // Any new edit ends the redo history, as in a linear undo model. The redo stack exists
        // because registerEditor creates both stacks together.
        mRedoStacks.get(editor.getId()).clear();
    }

    public boolean canUndo(RTEditText editor) {
        Deque<TextChange> undo = mUndoStacks.get(editor.getId());
        // False for editors that are not registered, because they have no stack.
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
            // For example, typing "a" into an empty editor recorded before "" at 0,0 and after "a"
            // at 1,1; undo restores "" with the cursor at 0 and keeps the change for redo.
            TextChange change = mUndoStacks.get(editor.getId()).pop();
            mRedoStacks.get(editor.getId()).push(change);
            setText(editor, change.before, change.selStartBefore, change.selEndBefore);
        }
    }

    @Override
    public void onRedo() {
        RTEditText editor = getActiveEditor();
        if (editor != null && canRedo(editor)) {
            // The mirror of onUndo: restores the after text and selection and hands the change
            // back to the undo stack.
            TextChange change = mRedoStacks.get(editor.getId()).pop();
            mUndoStacks.get(editor.getId()).push(change);
            setText(editor, change.after, change.selStartAfter, change.selEndAfter);
        }
    }

    private void setText(RTEditText editor, Spannable text, int selStart, int selEnd) {
        // With the flag set, the editor's beforeTextChanged stores no old text and
        // afterTextChanged returns early, so restoring is neither recorded nor allowed to clear
        // the redo stack. finally sets the flag to false, not to its earlier value.
        editor.mIgnoreTextChanges = true;
        try {
            editor.setText(new android.text.SpannableStringBuilder(text));
            int length = editor.length();
            // Stored positions are clamped to 0..length: -1 becomes 0, and 50 on a 20-character
            // text becomes 20.
            editor.setSelection(Math.max(0, Math.min(selStart, length)), Math.max(0, Math.min(selEnd, length)));
        } finally {
            editor.mIgnoreTextChanges = false;
        }
        // The editor's own paragraph cleanup was skipped during the silent set, so the paragraphs
        // are marked stale and the text is laid out again. The toolbars then show the restored
        // formats.
        editor.setParagraphsAreUp2Date(false);
        editor.refresh();
        updateToolbars(editor);
    }

    // *********************************** editor events ****************************************

    @Override
    public void onFocusChanged(RTEditText editor, boolean focused) {
        if (focused) {
            // Only gaining focus changes the active editor; losing focus keeps it.
            mActiveEditor = editor.getId();
            updateToolbars(editor);
        }
    }

    @Override
    public void onSelectionChanged(RTEditText editor, int start, int end) {
        if (editor == null) {
            return;
        }
        // The formats are pushed first, then each toolbar gets the raw selection range.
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
            // start and submit bracket each toolbar's batch of setters.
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
            // The first indentation value is turned into a level: a margin of 40 and a value of 80
            // give 2. Math.max keeps a zero margin from dividing by zero. An empty selection gives
            // 0.
            toolbar.setIndentNum(indentation.isEmpty() ? 0 : indentation.get(0) / Math.max(1, Helper.getIndentationLeadingMargin()));
            List<Layout.Alignment> alignments = Effects.ALIGNMENT.valuesInSelection(editor);
            // For value formats, the first value in the selection is shown; with none, alignment
            // falls back to ALIGN_NORMAL and size to 0.
            toolbar.setAlignment(alignments.isEmpty() ? Layout.Alignment.ALIGN_NORMAL : alignments.get(0));
            List<Integer> sizes = Effects.FONTSIZE.valuesInSelection(editor);
            toolbar.setFontSize(sizes.isEmpty() ? 0 : sizes.get(0));
            List<Integer> colors = Effects.FONTCOLOR.valuesInSelection(editor);
            // With no colour in the selection, the toolbar's colour is cleared rather than left as
            // it was.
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

    // **************************************** media *******************************************

    private MediaSpan newSpan(RTEditText editor, RTMedia media) {
        // Checked in this order; any media that is not audio, a placeholder or a sheet is cast to
        // RTImage, and another type throws ClassCastException.
        if (media instanceof RTAudio) {
            return new AudioSpan((RTAudio) media);
        }
        if (media instanceof RTPlaceholderImage) {
            return new PlaceholderImageSpan((RTPlaceholderImage) media);
        }
        if (media instanceof RTSheetPlaceholder) {
            return new SheetSpan((RTSheetPlaceholder) media);
        }
        return new ImageSpan(editor.getContext(), (RTImage) media);
    }

    /**
     * Puts the media at position in a paragraph of its own: a line feed goes before it unless it
     * starts a paragraph, and one after it unless a paragraph ends there. Returns the span.
     */
    private MediaSpan insertAt(RTEditText editor, RTMedia media, int position, RTEditText.OnMediaClickListener listener) {
        Editable text = editor.getText();
        int pos = Math.max(0, Math.min(position, text.length()));
        StringBuilder insert = new StringBuilder();
        if (pos > 0 && text.charAt(pos - 1) != '\n') {
            insert.append('\n');
        }
        int mediaIndex = insert.length();
        // The object replacement character is the one character the span covers and draws over.
        insert.append('\uFFFC');
        // If a line feed already follows, none is added, and the cursor then lands just before
        // that existing feed.
        if (pos >= text.length() || text.charAt(pos) != '\n') {
            insert.append('\n');
        }
        android.text.SpannableStringBuilder content = new android.text.SpannableStringBuilder(insert);
        MediaSpan span = newSpan(editor, media);
        if (listener != null) {
            // The span keeps the listener only weakly, so it does not keep the listener alive.
            span.setOnMediaClickListener(new WeakReference<>(listener));
        }
        // Exclusive at both ends, so text typed next to the media does not join the span.
        content.setSpan(span, mediaIndex, mediaIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The insert goes through the editor's Editable, so its TextWatcher sees it and, unless
        // changes are ignored, it becomes one undo entry.
        text.insert(pos, content);
        editor.setSelection(Math.min(pos + insert.length(), editor.length()));
        return span;
    }

    public void insertMedia(RTEditText editor, RTMedia media, Object editEntry, RTEditText.OnMediaClickListener listener) {
        if (editor == null || media == null) {
            return;
        }
        // Goes in at the selection end; an edit entry is attached only to image spans.
        MediaSpan span = insertAt(editor, media, editor.getSelectionEnd(), listener);
        if (editEntry != null && span instanceof ImageSpan) {
            ((ImageSpan) span).setEditEntry(editEntry);
        }
    }

    public void batchInsertImage(RTEditText editor, List<? extends RTImage> images, RTEditText.OnMediaClickListener listener) {
        // Each picture gets its own paragraph and its own undo entry, in list order.
        for (RTImage image : images) {
            insertMedia(editor, image, null, listener);
        }
    }

    /**
     * A recording (when there is one) with the text that was spoken, in the paragraph after it.
     */
    public void insertAudioText(RTEditText editor, RTAudio audio, String text, RTEditText.OnMediaClickListener listener) {
        if (editor == null) {
            return;
        }
        if (audio != null) {
            // insertAt leaves the cursor after the media's paragraph, so the spoken text below
            // lands in the next paragraph.
            insertAt(editor, audio, editor.getSelectionEnd(), listener);
        }
        if (text != null && !text.isEmpty()) {
            int pos = editor.getSelectionEnd();
            editor.getText().insert(pos, text);
            editor.setSelection(Math.min(pos + text.length(), editor.length()));
        }
    }

    public void insertPlaceholderImage(RTEditText editor, RTPlaceholderImage placeholder) {
        insertPlaceholderImage(editor, placeholder, editor.getSelectionEnd());
    }

    public void insertPlaceholderImage(RTEditText editor, RTPlaceholderImage placeholder, int index) {
        insertAt(editor, placeholder, index, null);
    }

    public void insertSheetPlaceholder(RTEditText editor, RTSheetPlaceholder placeholder) {
        insertAt(editor, placeholder, editor.getSelectionEnd(), null);
    }

    private static boolean same(RTMedia a, RTMedia b) {
        // Matched by identity, then by uuid, then by file path. Two media with no uuid and the
        // same path count as the same, and a must not be null.
        if (a == b) {
            return true;
        }
        if (a.getUUID() != null && a.getUUID().equals(b.getUUID())) {
            return true;
        }
        return a.getFilePath() != null && a.getFilePath().equals(b.getFilePath());
    }

    private MediaSpan find(RTEditText editor, RTMedia media) {
        Editable text = editor.getText();
        // Returns the first matching span that getSpans gives, or null when none matches.
        for (MediaSpan span : text.getSpans(0, text.length(), MediaSpan.class)) {
            if (span.getMedia() != null && same(span.getMedia(), media)) {
                return span;
            }
        }
        return null;
    }

    /** Puts a new span for the media over the old one's character. */
    private void replace(RTEditText editor, MediaSpan old, RTMedia media, RTEditText.OnMediaClickListener listener) {
        Editable text = editor.getText();
        // The new span takes the old span's exact range with exclusive flags. The old span is
        // released before the new one exists, and because only spans change, no text watcher fires
        // and no undo entry is made.
        int start = text.getSpanStart(old);
        int end = text.getSpanEnd(old);
        text.removeSpan(old);
        old.release();
        MediaSpan span = newSpan(editor, media);
        if (listener != null) {
            span.setOnMediaClickListener(new WeakReference<>(listener));
        }
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void updateMedia(RTEditText editor, RTMedia media, boolean setDirty, Object editEntry,
                            RTEditText.OnMediaClickListener listener, boolean updateTask) {
        if (editor == null || media == null) {
            return;
        }
        MediaSpan old = find(editor, media);
        if (old != null) {
            replace(editor, old, media, listener);
            // Looked up again because replace returns nothing; the new span holds the same media,
            // so find reaches it.
            MediaSpan span = find(editor, media);
            if (editEntry != null && span instanceof ImageSpan) {
                ((ImageSpan) span).setEditEntry(editEntry);
            }
        }
    }

    /** The picture that a placeholder stood for takes the placeholder's place. */
    public void updatePHMedia(RTEditText editor, RTMedia media, RTEditText.OnMediaClickListener listener) {
        if (editor == null || media == null) {
            return;
        }
        Editable text = editor.getText();
        // Only placeholder spans are searched, and only the first match is replaced.
        for (PlaceholderImageSpan span : text.getSpans(0, text.length(), PlaceholderImageSpan.class)) {
            if (same(span.getMedia(), media) || (media.getUUID() != null && media.getUUID().equals(span.getMedia().getUUID()))) {
                replace(editor, span, media, listener);
                return;
            }
        }
    }

    public void updatePlaceholderImage(RTEditText editor, RTPlaceholderImage placeholder) {
        // Swaps in a span for the updated placeholder object, with no click listener.
        MediaSpan span = find(editor, placeholder);
        if (span != null) {
            replace(editor, span, placeholder, null);
        }
    }

    public void updateSheetPlaceholder(RTEditText editor, RTSheetPlaceholder placeholder) {
        // Same as updatePlaceholderImage, but for sheet placeholders.
        MediaSpan span = find(editor, placeholder);
        if (span != null) {
            replace(editor, span, placeholder, null);
        }
    }

    /** Removes the media's character and the line feed after it. */
    public void deleteMedia(RTEditText editor, RTMedia media) {
        if (editor == null || media == null) {
            return;
        }
        MediaSpan span = find(editor, media);
        if (span == null) {
            return;
        }
        Editable text = editor.getText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        if (end < text.length() && text.charAt(end) == '\n') {
            end++;
        }
        // The span is released before the characters are deleted; the delete itself is reported to
        // the editor's watcher like any edit.
        text.removeSpan(span);
        span.release();
        text.delete(start, end);
    }

    public void deletePlaceholderImage(RTEditText editor, RTPlaceholderImage placeholder) {
        // Placeholders are deleted the same way as any other media: the span's character and the
        // line feed after it.
        deleteMedia(editor, placeholder);
    }

    public void deletePlaceholderDrawableAfterImage(RTEditText editor, RTPlaceholderImage placeholder) {
        deleteMedia(editor, placeholder);
    }

    public void deleteSheetPlaceholder(RTEditText editor, RTSheetPlaceholder placeholder) {
        deleteMedia(editor, placeholder);
    }

    /** Moves dragged media: the one at oldPath leaves its place and goes in at the cursor. */
    public void dragMedia(RTEditText editor, RTMedia media, String oldPath, RTEditText.OnMediaClickListener listener) {
        // Deletion and insertion are separate edits, so each becomes its own undo entry.
        if (editor == null || media == null) {
            return;
        }
        Editable text = editor.getText();
        for (MediaSpan span : text.getSpans(0, text.length(), MediaSpan.class)) {
            RTMedia old = span.getMedia();
            // oldPath is compared with each span's file path and uuid; only the first match is
            // removed. If nothing matches, the media is still inserted.
            if (old != null && (oldPath.equals(old.getFilePath()) || oldPath.equals(old.getUUID()))) {
                deleteMedia(editor, old);
                break;
            }
        }
        // The selection end is read after the deletion, so it already accounts for the characters
        // removed before the cursor.
        insertAt(editor, media, editor.getSelectionEnd(), listener);
    }

    /**
     * Before new paragraphs go in after the selection, the paragraph formats (lists, indentation,
     * alignment, size) of the text around it are cut at the selection's end, so that the new
     * paragraphs don't take them on.
     */
    public static void clearIncompatibleSpanForMedia(android.text.Spannable text, com.onegravity.rteditor.utils.Selection selection,
                                                     com.onegravity.rteditor.utils.Selection paragraphs) {
        // The cut is the selection end, clamped to the text; spans are gathered over the selected
        // paragraphs plus one character.
        int cut = Math.min(selection.end(), text.length());
        Object[] spans = text.getSpans(paragraphs.start(), Math.min(paragraphs.end() + 1, text.length()), Object.class);
        for (Object span : spans) {
            boolean paragraphFormat = span instanceof com.onegravity.rteditor.spans.BaseListItemSpan
                    || span instanceof com.onegravity.rteditor.spans.IndentationSpan
                    || span instanceof com.onegravity.rteditor.spans.AlignmentSpan
                    || span instanceof com.onegravity.rteditor.spans.AbsoluteSizeSpan;
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Only spans that cross the cut (start < cut < end) are cut. Spans that end or begin
            // exactly at the cut are left alone.
            if (paragraphFormat && start < cut && end > cut) {
                int flags = text.getSpanFlags(span);
                text.removeSpan(span);
                // The point and mark bits are replaced with exclusive ones, so text inserted at
                // the cut is not absorbed. For example, a bullet over 0..10 with the cut at 6
                // becomes 0..6, and new text at 6 gets no bullet.
                text.setSpan(span, start, cut, (flags & ~Spanned.SPAN_POINT_MARK_MASK) | Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
