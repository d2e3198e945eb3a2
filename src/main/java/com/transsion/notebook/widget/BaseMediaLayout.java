/*
 * Base for a note-editor block that shows a media file between two edit texts, one before it and
 * one after it. Text typed into either edit text is not kept: it is handed to the TextHandle as a
 * commit and then cleared. Enter and Delete in those fields go to the TextHandle as key events.
 * Gaining focus and the drag, long-press and click gestures report to the FileDelListener or to
 * subclass hooks. The current EditMode enables or disables both edit texts. setupEditTexts must
 * run before measuring, focusing or any gesture callback, because all of those read startText and
 * endText.
 */
package com.transsion.notebook.widget;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.internal.TextWatcherAdapter;
import com.transsion.notebook.drag.DragDropSupport;
import com.transsion.notebook.drag.NoteDragStarHelper;

import app.creation.EditMode;
import listener.EditorDropListener;
import app.resources2.ViewIds;

import java.io.File;
import java.util.UUID;

public abstract class BaseMediaLayout extends ConstraintLayout implements View.OnFocusChangeListener, EditMode.OnModeChangedListener {
    public UUID uuid;
    public String filePath;
    public TextHandle textHandle;

    public FileDelListener fileDelListener;
    public RecyclerPopupWindow popupWindow;
    public EditMode editMode;
    protected ContentEditText startText, endText;

    protected boolean deleteMode;
    protected boolean multiLongClick;
    /**
     * Stays -1 until setViewCode assigns a code.
     */
    public int viewCode = -1;
    /**
     * Set to the view's height by updateHeight on each accepted drag touch; 0 before the first
     * one.
     */
    public int lastHeight = 0;

    public interface FileDelListener {
        void onDismiss();
        void onFocusChanged(BaseMediaLayout view, boolean everHasFocus);
        void onHeightChanged(float soFarY);
        void onClear();
        void onItemClick(View uuid);
        void onModeChanged(BaseMediaLayout view, boolean model);
        void onFileSelected(View view, String path);
    }

    public BaseMediaLayout(Context context) {
        super(context, null);
        initEditMode();
    }

    public BaseMediaLayout(Context context, AttributeSet set) {
        super(context, set);
        initEditMode();
    }

    public BaseMediaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditMode();
    }

    private void initEditMode() {
        editMode = defaultEditMode();
    }

    /**
     * Called from every constructor through initEditMode, so a subclass override runs before that
     * subclass's own field initializers and must not rely on them.
     */
    protected EditMode defaultEditMode() {
        return EditMode.NONE;
    }

    public boolean onContentClick() {
        return false;
    }

    abstract void updateState(boolean mode, boolean tr);

    abstract void refresh();

    abstract void onDeleteModeChanged(boolean deleteMode);

    abstract String getFileAbsolutePath();

    /**
     * Its return value becomes the result of onDragTouch. The base version records the height and
     * returns false, so only an override decides a true result.
     */
    public boolean updateHeight() {
        lastHeight = getHeight();
        return false;
    }

    public void setSelectMode(boolean mode) {

    }

    public void focusEndText() {
        endText.requestFocus();
    }

    public void focusStartText() {
        startText.requestFocus();
    }

    public void setViewCode(int viewCode) {
        this.viewCode = viewCode;
    }

    public boolean hasContentFocus() {
        return startText.hasFocus() || endText.hasFocus();
    }

    public boolean isStartFocused() {
        return startText.hasFocus();
    }

    public boolean isEndFocused() {
        return endText.hasFocus();
    }

    /**
     * Checks the start text first and returns null when neither field has focus.
     * getContentEditTextIndex encodes the same choice as 0, 1 or -1.
     */
    public ContentEditText getContentEditText() {
        if (isStartFocused()) {
            return startText;
        } else if (isEndFocused()) {
            return endText;
        }
        return null;
    }

    public int getContentEditTextIndex() {
        if (isStartFocused()) {
            return 0;
        } else if (isEndFocused()) {
            return 1;
        }
        return -1;
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean onLongClickAt(int x, int y) {
        return false;
    }

    protected Rect getContentRect() {
        return null;
    }

    public interface TextHandle {

        boolean onKeyEvent(View view, int keyCode, boolean isStart);

        boolean onTextCommitted(View view, Editable ed, boolean isStart);

        void onBind(View view);
    }

    /**
     * Nothing is attached while deleteMode is set, so setIsDeleteMode must be called before this
     * method for the flag to matter. Flipping it later does not detach listeners that were already
     * attached.
     */
    protected void setupDragListener(View view) {
        if (deleteMode) return;

        NoteDragStarHelper noteDragStartHelper = new NoteDragStarHelper(view, new NoteDragStarHelper.NoteDragListener() {
            @Override
            public boolean onDragTouch(View view, NoteDragStarHelper helper) {
                if (DragDropSupport.isDragSupported()) {
                    return false;
                }
                // onModeChanged disables the end text in SELECT mode, so in that mode this touch
                // path and the long press both refuse the gesture.
                if (!endText.isEnabled()) {
                    return false;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // A touch goes on only when the path is non-empty and names an existing file. A
                // path to a deleted file returns false before updateHeight runs.
                String filePath = getFileAbsolutePath();
                if (filePath == null || filePath.isEmpty()) {
                    return false;
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    return false;
                }
                return updateHeight();
            }

            @Override
            public boolean onLongPress(View view, NoteDragStarHelper helper) {
                if (!endText.isEnabled()) {
                    return false;
                }

                Point p = new Point();
                helper.getLastTouch(p);
                // Clears the multi-long-click flag before each single long press, then passes the
                // last touch point to onLongClickAt, which returns false in this class.
                setIsMultiLongClick(false);
                return onLongClickAt(p.x, p.y);
            }

            @Override
            public boolean onClick(View view) {
                return BaseMediaLayout.this.onContentClick();
            }
        });
        noteDragStartHelper.attachListeners();
    }

    /**
     * Looks up both edit texts by id and wires each one the same way: its own text watcher, the
     * shared key listener, and this view as focus listener. Autofill and long-click are turned off
     * on both.
     */
    public void setupEditTexts() {
        startText = findViewById(ViewIds.canvas_text_start);
        endText = findViewById(ViewIds.canvas_text_end);
        startText.addTextChangedListener(startWatcher);
        startText.setOnKeyEnterOrDelListener(keyListener);
        startText.setOnFocusChangeListener(this);
        endText.addTextChangedListener(endWatcher);
        endText.setOnKeyEnterOrDelListener(keyListener);
        endText.setOnFocusChangeListener(this);
        startText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        endText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        startText.setLongClickable(false);
        endText.setLongClickable(false);
    }

    private boolean dispatchKey(int keyCode, boolean isStart) {
        if (textHandle != null) {
            return textHandle.onKeyEvent(this, keyCode, isStart);
        }
        return false;
    }

    /**
     * If the user types "a", it is committed to the TextHandle and clear() runs. A nested
     * afterTextChanged then sees empty text and only clears again, so there is no second commit.
     * The text is cleared even when no TextHandle is set.
     */
    private void notifyTextChanged(Editable ed, boolean isStart) {
        if (!TextUtils.isEmpty(ed) && textHandle != null) {
            textHandle.onTextCommitted(this, ed, isStart);
        }
        ed.clear();
    }

    /**
     * Only gaining focus is reported, and always with everHasFocus false; losing focus is ignored.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            if (fileDelListener != null) {
                fileDelListener.onFocusChanged(this, false);
            }
        }
    }

    private final TextWatcher startWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            notifyTextChanged(editable, true);
        }
    };

    private final TextWatcher endWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            notifyTextChanged(editable, false);
        }
    };

    /**
     * Shared by both edit texts. isStart is true only when the event comes from startText, and
     * drops are always refused.
     */
    private EditorDropListener keyListener = new EditorDropListener() {

        @Override
        public boolean onDelete(View view) {
            return dispatchKey(KeyEvent.KEYCODE_DEL, view == startText);
        }

        @Override
        public boolean onEnter(View view) {
            return dispatchKey(KeyEvent.KEYCODE_ENTER, view == startText);
        }

        @Override
        public boolean onDrop(ClipData d) {
            return false;
        }
    };

    /**
     * uuid must have been assigned before this call, since toString is called on it directly.
     */
    public String getUuid() {
        return uuid.toString();
    }

    public ContentEditText getStartText() {
        return startText;
    }

    public ContentEditText getEndText() {
        return endText;
    }

    /**
     * The text size of both edit texts is set in pixels to this layout's measured height, so it
     * changes on every measure pass that gives a new height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        startText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getMeasuredHeight());
        endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getMeasuredHeight());
    }

    public void setIsDeleteMode(boolean mode) {
        deleteMode = mode;
    }

    public void setIsMultiLongClick(boolean mode) {
        multiLongClick = mode;
    }

    public boolean getIsMultiLongClick() {
        return multiLongClick;
    }

    public void setTextHandle(TextHandle filter) {
        this.textHandle = filter;
    }

    /**
     * SELECT mode disables both edit texts and every other mode enables them. This is also what
     * gates the drag and long-press callbacks above.
     */
    @Override
    public void onModeChanged(EditMode mode) {
        startText.setEnabled(mode != EditMode.SELECT);
        endText.setEnabled(mode != EditMode.SELECT);
    }

    public void setOnFileDelListener(FileDelListener fileDelListener) {
        this.fileDelListener = fileDelListener;
    }
}
