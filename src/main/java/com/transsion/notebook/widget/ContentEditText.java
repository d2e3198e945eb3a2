/*
 * Implements the editable text block of a note editor. It routes Enter, Backspace and URI pastes
 * to an EditorDropListener supplied by the host. Hardware keys arrive through onKeyDown, and
 * soft-keyboard input arrives through the wrapped InputConnection. Both paths meet in
 * handleKeyEvent. When a deletion removes a line break, mergeTextSize rewrites the text-size and
 * bold spans so the whole block takes one size. Selection indices are clamped to the text length,
 * drag-and-drop of images and audio is wired through DragDropUtils, and programmatic setText calls
 * are marked on the linked CheckboxEditText.
 */
package com.transsion.notebook.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.OnReceiveContentListener;

import com.onegravity.rteditor.R;
import com.transsion.notebook.drag.DragDropUtils;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.widget.controller.StyleToolbar;
import com.transsion.notebook.widget.controller.TextFormatType;
import com.transsion.notebook.widget.text.StyleSpanFactory;

import listener.EditorDropListener;
import app.type.Typed;

public class ContentEditText extends AppCompatEditText {
    /**
     * Receives onEnter, onDelete and onClipPasted callbacks. When it is null, Enter and a
     * Backspace at position 0 fall back to default editing.
     */
    private EditorDropListener keyEnterOrDelListener;
    private SelectionChangeListener selectionListener;
    /**
     * When set, its setByAuto flag is true only while setText runs.
     */
    private CheckboxEditText checkboxEditText;

    public ContentEditText(Context context) {
        super(context);
    }

    public ContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clamps the index to [0, length()]. For example, 15 on a 10-character text becomes 10, so the
     * framework never receives an out-of-range position.
     */
    @Override
    public void setSelection(int index) {
        final int start = pin(index, 0, length());
        super.setSelection(start);
    }

    /**
     * Clamps each end separately to the text range. For example, (-3, 20) on length 10 becomes (0,
     * 10).
     */
    @Override
    public void setSelection(int start, int stop) {
        final int lower = pin(start, 0, length());
        final int upper = pin(stop, 0, length());
        super.setSelection(lower, upper);
    }

    /**
     * Static accessors let the inner EditInputConnection reach the listener and the key logic of
     * the outer view.
     */
    private static EditorDropListener getOnKeyEnterOrDelListener(ContentEditText textView) {
        return textView.keyEnterOrDelListener;
    }

    private static boolean handleKeyStatic(ContentEditText textView, KeyEvent event) {
        return textView.handleKeyEvent(event);
    }

    /**
     * Handles only ACTION_DOWN events for DEL and ENTER, and returns true only when this view or
     * the listener consumed the key. Any other event returns false, and the caller then runs the
     * default handling.
     */
    private boolean handleKeyEvent(KeyEvent event) {
        boolean handled = false;
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            Editable text = getText();
            // Covers both a collapsed caret and a missing selection (-1).
            if ((start >= end) || start == -1 || end == -1) {
                // A caret at the very start asks the listener to handle deletion, but only while
                // focused. The listener's return value decides whether the default Backspace still
                // runs.
                if (start == 0) {
                    if (null != keyEnterOrDelListener && hasFocus()) {
                        handled = keyEnterOrDelListener.onDelete(ContentEditText.this);
                    }

                } else if (start == end && start > 0) {
                    if (null != text) {
                        if (text.charAt(start - 1) == '\n') {
                            mergeTextSize(start, end, text);
                        }
                        text.delete(start, end);

                    }
                }
            } else if (null != text) {
                String s = text.toString().substring(start, end);
                if (s.contains("\n")) {
                    mergeTextSize(start, end, text);
                }
                text.delete(start, end);
                handled = true;
            }
        }
        // Enter is consumed only if the listener exists, the view is focused and onEnter returns
        // true. Otherwise the default newline insertion happens.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (null != keyEnterOrDelListener && hasFocus()) {
                handled = keyEnterOrDelListener.onEnter(
                        ContentEditText.this);
            }
        }
        return handled;
    }

    /**
     * Makes the whole block use one text size when two lines join. It does nothing at position 0
     * or at the end of the text. The longest size span before start and the longest size span from
     * start onward are compared by their dimension resource. If they differ, every size span is
     * removed and the earlier span's size is applied across all the text. For example,
     * before-spans of lengths 8 and 3 pick the 8-character one. The body size then strips bold,
     * and any other size adds bold across the text.
     */
    private void mergeTextSize(int start, int end, Editable text) {
        Log.d("ContentEditText", "mergeTextSize: start: " + start + ", end: " + end);
        if (start == 0 || end == text.length()) {
            return;
        }
        Typed[] before =
                (Typed[]) text.getSpans(0, start - 1, StyleSpanFactory
                        .spanClassOf(TextFormatType.TYPE_TEXT_SIZE));

        Typed[] after =
                (Typed[]) text.getSpans(start, text.length(), StyleSpanFactory
                        .spanClassOf(TextFormatType.TYPE_TEXT_SIZE));

        // The snapshot is taken before any span is added, so the removal loops below only touch
        // spans that existed on entry.
        Typed[] allSpans = text.getSpans(0, text.length(), Typed.class);
        if (before.length > 0 && after.length > 0) {
            Typed beforeSpans = before[0];
            Typed afterSpans = after[0];
            int maxBefore = 0;
            for (Typed span : before) {
                int spanLength = text.getSpanEnd(span) - text.getSpanStart(span);
                if (spanLength > maxBefore) {
                    maxBefore = spanLength;
                    beforeSpans = span;
                }
            }
            int maxAfter = 0;
            for (Typed span : after) {
                int spanLength = text.getSpanEnd(span) - text.getSpanStart(span);
                if (spanLength > maxAfter) {
                    maxAfter = spanLength;
                    afterSpans = span;
                }
            }
            boolean isSameTextSize = beforeSpans
                    .getType().getResId() == afterSpans.getType().getResId();
            if (isSameTextSize) {
                return;
            }
            for (Typed span : allSpans) {
                if (span.getType().getType() == TextFormatType.TYPE_TEXT_SIZE) {
                    text.removeSpan(span);
                }
            }
            // EXCLUSIVE_INCLUSIVE lets text typed at the end of the block extend the span, so new
            // characters keep the merged size.
            text.setSpan(StyleSpanFactory.toStyleSpan(beforeSpans.getType()),
                    0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            boolean isBody = beforeSpans.getType().getResId() == R.dimen.title_body;
            Log.d("ContentEditText", "mergeTextSize isBody: " + isBody);
            if (isBody) {
                for (Typed span : allSpans) {
                    if (span.getType().getType() == TextFormatType.TYPE_BOLD) {
                        text.removeSpan(span);
                    }
                }
            } else {
                text.setSpan(StyleSpanFactory.toStyleSpan(new StyleToolbar.StyleItem(
                                TextFormatType.TYPE_BOLD, 0, 0, null)),
                        0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Pins a {@code value} so that it lies between {@code min} and {@code max}, inclusive. Well-defined if {@code max >=
     * min}.
     *
     * @param value the {@code int} to constrain
     * @param min   the lower bound of the range into which {@code value} should be placed
     * @param max   the upper bound of the range into which {@code value} should be placed
     */
    private static int pin(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return Math.min(value, max);
    }

    /**
     * Does nothing where drag-and-drop is unsupported. Otherwise it registers this view as the
     * drop target for the first image and first audio MIME types, and delivers received content to
     * the given listener. The context must resolve to an Activity for the cast to succeed.
     */
    public void requestDragPermission(OnReceiveContentListener listener) {
        if (!com.transsion.notebook.drag.DragDropSupport.isDragSupported()) {
            return;
        }
        String[] mimeTypes = {NoteUtils.IMAGE_MIME_TYPES[0], NoteUtils.AUDIO_MIME_TYPES[0]};
        DragDropUtils.setupDragDrop((Activity) dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(getContext()),
                ContentEditText.this,
                mimeTypes,
                new DragDropUtils.DragDropOptions.DragDropOptionsBuilder().addTargets(ContentEditText.this).build(),
                listener);
    }

    /**
     * Wraps the IME connection so soft-keyboard commits and key events pass through
     * EditInputConnection. A null base connection is returned unchanged.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        if (inputConnection == null) {
            return null;
        }
        return new EditInputConnection(inputConnection, true, this);
    }

    /**
     * A SecurityException from the default drag handling is swallowed, and the event is then
     * reported as not handled (false).
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        boolean result = false;
        try {
            result = super.onDragEvent(event);
        } catch (SecurityException e) {

        }
        return result;

    }

    /**
     * Only runs the custom DEL and ENTER logic when the configuration reports a physical keyboard;
     * soft-keyboard keys arrive through EditInputConnection.sendKeyEvent instead. Unhandled keys
     * fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        Configuration config = getContext().getResources().getConfiguration();
        if (config.keyboard != Configuration.KEYBOARD_NOKEYS) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                result = handleKeyEvent(event);
            }
        }
        Log.d("ContentEditText", "onKeyDown: keyboard=" + config.keyboard +
                " result=" + result);
        return result || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selStart, selEnd);
        }
    }

    /**
     * For Paste, a clip whose first item carries a URI is given to the listener and the default
     * paste is skipped. Any failure falls back to the default paste, including a null primary clip
     * or a missing listener.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = false;
        if (id == android.R.id.paste) {

            try {
                ContentEditText contentEditText = ContentEditText.this;
                Context context = contentEditText.getContext();
                ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData primaryClip = systemService.getPrimaryClip();

                if (primaryClip.getItemCount() > 0 && primaryClip.getItemAt(0).getUri() != null && keyEnterOrDelListener != null) {
                    keyEnterOrDelListener.onClipPasted(primaryClip);
                    consumed = true;
                }
            } catch (Exception e) {
            }
        }
        if (!consumed) {
            consumed = super.onTextContextMenuItem(id);
        }

        return consumed;
    }

    public void setCheckboxEditText(CheckboxEditText checkboxEditText) {
        this.checkboxEditText = checkboxEditText;
    }

    public void setListener(SelectionChangeListener listener) {
        selectionListener = listener;
    }

    public void setOnKeyEnterOrDelListener(EditorDropListener listener) {
        this.keyEnterOrDelListener = listener;
    }

    /**
     * Sets the flag on the linked CheckboxEditText for the duration of super.setText. Text
     * watchers fired synchronously during that call can therefore tell this assignment apart from
     * typing.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (checkboxEditText != null) {
            checkboxEditText.setSetByAuto(true);
        }

        super.setText(text, type);
        if (checkboxEditText != null) {
            checkboxEditText.setSetByAuto(false);
        }
    }

    public interface SelectionChangeListener {
        void onSelectionChanged(int start, int end);
    }

    private class EditInputConnection extends InputConnectionWrapper {
        ContentEditText editText;

        public EditInputConnection(InputConnection target, boolean mutable, ContentEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        /**
         * Any committed text containing a line break, such as an IME Enter, is offered to onEnter
         * first. Evaluation short-circuits: if the listener consumes it, the text is not
         * committed, and otherwise it is committed normally.
         */
        @Override
        public boolean commitText(CharSequence text, final int newCursorPosition) {
            boolean isHandled = (text != null) && text.toString().contains("\n");
                        /*
                     Handle the enter to separate line, the focus is on the current edittext.
                     */
            return (isHandled && getOnKeyEnterOrDelListener(ContentEditText.this) != null && hasFocus() &&
                    getOnKeyEnterOrDelListener(ContentEditText.this)
                            .onEnter(ContentEditText.this))
                    || (super.commitText(text, newCursorPosition));
        }

        /**
         * During monkey testing, left and right D-pad keys are swallowed. All other keys go
         * through handleKeyEvent, and only unhandled ones reach the wrapped connection.
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (ActivityManager.isUserAMonkey()) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
            }
            Log.d("ContentEditText", "sendKeyEvent: start="
                    + editText.getSelectionStart() + " end=" + editText.getSelectionEnd()
                    + " event=" + event);
            return handleKeyStatic(ContentEditText.this, event)
                    || super.sendKeyEvent(event);
        }
    }
}
