package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.OnReceiveContentListener;
import androidx.core.view.ViewCompat;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTHtml;
import com.onegravity.rteditor.api.format.RTSpanned;
import com.onegravity.rteditor.api.media.RTMedia;
import com.onegravity.rteditor.converter.ConverterHtmlToSpanned;
import com.onegravity.rteditor.converter.ConverterSpannedToHtml;
import com.onegravity.rteditor.converter.PrepareDataHelper;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.Effects;
import com.onegravity.rteditor.spans.MediaSpan;
import com.onegravity.rteditor.utils.Helper;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.Selection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The rich text editor: an EditText whose text carries the editor's spans. Every change is
 * reported to its listener (the RTManager) with the text before and after, for undo and redo;
 * after each change the paragraph spans are laid out again over the paragraphs.
 */
public class RTEditText extends EditText implements TextWatcher {

    /** 0: dark text on a light note, 1: light text on a dark note; list markers follow it. */
    public static int mColorMode = 0;

    /** Whether pictures are shown large (picture viewer mode 1); text can't be deleted then. */
    private static boolean sViewerModeLarge;

    public interface OnMediaClickListener {
        void onMediaClick(View widget, Rect rect, Point displaySize, RTMedia media);

        void onMediaLongClick(View widget, Rect rect, Point displaySize, RTMedia media, boolean isSelected);
    }

    public interface OnLinkClickListener {
        void onLinkClick(View widget, String url);
    }

    protected RTEditTextListener mListener;
    protected boolean mIgnoreTextChanges;
    protected int mSelStartBefore;
    protected int mSelEndBefore;
    protected int picViewerModeBefore;
    protected int picViewerMode;
    protected boolean mDeleteMedia;
    protected boolean mCommitSelectText;
    protected boolean mTextChangedByPaste;
    protected int mPasteStart;

    private boolean mUseRTFormatting = true;
    private boolean mIsSelectionChanging;
    private boolean mToggleCaseEnabled = true;
    private boolean mParagraphsAreUp2Date;
    private ArrayList<Paragraph> mParagraphs = new ArrayList<>();
    private int mParagraphCountBeforeTextChanged;
    private Spannable mOldText;
    private String mOldTextString;
    private int mOldSelStart = -1;
    private int mOldSelEnd = -1;
    private WeakReference<OnMediaClickListener> mMediaClickListener;
    private final EnhancedMovementMethod mMovementMethod = EnhancedMovementMethod.INSTANCE;

    public RTEditText(Context context) {
        super(context);
        init();
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(this);
        setMovementMethod(mMovementMethod);
    }

    public static boolean isInViewerModeLarge() {
        return sViewerModeLarge;
    }

    /**
     * Called by the RTManager when the editor is registered.
     */
    void register(RTEditTextListener listener, RTMediaFactory mediaFactory) {
        mListener = listener;
    }

    void unregister() {
        mListener = null;
    }

    // ****************************************** text ******************************************

    /**
     * A copy of the text with its spans, for undo and redo.
     */
    public Spannable cloneSpannable() {
        CharSequence text = super.getText();
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    /**
     * Sets the note's content, given as HTML, and whether it may be edited; picViewerMode is the
     * note's picture viewer mode.
     */
    public void setRichTextEditing(boolean useRTFormatting, String content, int picViewerMode) {
        mUseRTFormatting = useRTFormatting;
        this.picViewerMode = picViewerMode;
        this.picViewerModeBefore = picViewerMode;
        sViewerModeLarge = picViewerMode == 1;
        CharSequence text = content == null ? "" : content;
        if (useRTFormatting && content != null) {
            RTSpanned cached = PrepareDataHelper.getCachedSpannable(content);
            RTSpanned spanned = cached != null ? cached
                    : new ConverterHtmlToSpanned().convert(getContext(), new RTHtml(content));
            text = spanned.getText();
        }
        setRichText(text);
    }

    /**
     * Sets text that already carries the editor's spans, without reporting it as an edit.
     */
    public void setRichText(CharSequence text) {
        boolean ignore = mIgnoreTextChanges;
        mIgnoreTextChanges = true;
        setText(text == null ? "" : text);
        if (mMediaClickListener != null) {
            setOnMediaClickListener(mMediaClickListener);
        }
        mIgnoreTextChanges = ignore;
        mParagraphsAreUp2Date = false;
        Effects.cleanupParagraphs(this);
    }

    /**
     * The text in the format asked for: HTML (what is stored), the spanned text, or plain text.
     */
    public String getText(RTFormat format) {
        if (format instanceof RTFormat.Html) {
            return new ConverterSpannedToHtml().convert(getText()).getText().toString();
        }
        return getText().toString();
    }

    public RTSpanned getRichText() {
        return new RTSpanned(cloneSpannable());
    }

    // ************************************** paragraphs ****************************************

    public void setParagraphsAreUp2Date(boolean up2Date) {
        mParagraphsAreUp2Date = up2Date;
    }

    public void setParagraphCountBeforeTextChanged(int count) {
        mParagraphCountBeforeTextChanged = count;
    }

    /**
     * The paragraphs of the text; each ends after its line feed. Text that ends with a line feed
     * has an empty last paragraph after it.
     */
    public ArrayList<Paragraph> getParagraphs() {
        if (!mParagraphsAreUp2Date) {
            ArrayList<Paragraph> paragraphs = new ArrayList<>();
            CharSequence text = super.getText();
            String s = text == null ? "" : text.toString();
            int start = 0;
            int index;
            while ((index = s.indexOf('\n', start)) != -1) {
                paragraphs.add(new Paragraph(start, index + 1, paragraphs.isEmpty(), false));
                start = index + 1;
            }
            paragraphs.add(new Paragraph(start, s.length(), paragraphs.isEmpty(), true));
            mParagraphs = paragraphs;
            mParagraphsAreUp2Date = true;
        }
        return mParagraphs;
    }

    /**
     * The range of the paragraphs the selection touches.
     */
    public Selection getParagraphsInSelection() {
        Selection selection = new Selection(this);
        int start = -1;
        int end = -1;
        for (Paragraph p : getParagraphs()) {
            if (p.isSelected(selection)) {
                if (start == -1) {
                    start = p.start();
                }
                end = p.end();
            }
        }
        if (start == -1) {
            int length = length();
            return new Selection(length, length);
        }
        return new Selection(start, end);
    }

    /**
     * Starts an empty paragraph with the direction mark, so that a paragraph format has a
     * character to hold on to.
     */
    public void addDirCharForCurrParagraph(Selection selection) {
        int pos = Math.min(selection.start(), length());
        getText().insert(pos, Helper.getLTRChar(this));
        setSelection(Math.min(pos + 1, length()));
    }

    /**
     * Lays out and redraws the text after its spans changed.
     */
    public void refresh() {
        mParagraphsAreUp2Date = false;
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        text.setSpan(this, 0, 0, 0);
        text.removeSpan(this);
        if (start >= 0 && end >= 0) {
            setSelection(Math.min(start, length()), Math.min(end, length()));
        }
        invalidate();
    }

    /**
     * Lays the paragraph spans out again and redraws; from is where the change began.
     */
    public void refreshByCleanupParagraphs(int from) {
        mParagraphsAreUp2Date = false;
        Effects.cleanupParagraphs(this);
        refresh();
    }

    public void selectionForImgUndoRedo(int position) {
        setSelection(Math.max(0, Math.min(position, length())));
    }

    // **************************************** effects *****************************************

    /**
     * Applies a format to the selection and reports the change as one edit.
     */
    public <V> void applyEffect(Effect<V, ?> effect, V value) {
        if (!mUseRTFormatting || effect == null) {
            return;
        }
        Spannable oldSpannable = mIgnoreTextChanges ? null : cloneSpannable();
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        effect.applyToSelection(this, value);
        mParagraphsAreUp2Date = false;
        if (mListener != null && !mIgnoreTextChanges) {
            mListener.onTextChanged(this, oldSpannable, cloneSpannable(), selStart, selEnd,
                    getSelectionStart(), getSelectionEnd(), picViewerMode, picViewerMode);
        }
    }

    // ************************************* text changes ***************************************

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mOldTextString = s.toString();
        mOldText = mIgnoreTextChanges ? null : cloneSpannable();
        mSelStartBefore = getSelectionStart();
        mSelEndBefore = getSelectionEnd();
        picViewerModeBefore = picViewerMode;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mParagraphsAreUp2Date = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newText = s.toString();
        if (mIgnoreTextChanges || newText.equals(mOldTextString)) {
            return;
        }
        mIgnoreTextChanges = true;
        try {
            Effects.cleanupParagraphs(this);
            handleSetBodySpan();
        } finally {
            mIgnoreTextChanges = false;
        }
        mTextChangedByPaste = false;
        mCommitSelectText = false;
        mDeleteMedia = false;
        if (mListener != null && mOldText != null) {
            mListener.onTextChanged(this, mOldText, cloneSpannable(), mSelStartBefore, mSelEndBefore,
                    getSelectionStart(), getSelectionEnd(), picViewerModeBefore, picViewerMode);
        }
    }

    /**
     * Runs after each change of the text, before it is reported; the editor that starts a new
     * line with the body style overrides it.
     */
    public void handleSetBodySpan() {
    }

    public boolean isHandleKeyboardEnterKeyEvent() {
        return false;
    }

    public boolean isHandleKeyboardEnterKeyEventAtParagraphForemost() {
        return false;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mIsSelectionChanging || (selStart == mOldSelStart && selEnd == mOldSelEnd)) {
            return;
        }
        mIsSelectionChanging = true;
        mOldSelStart = selStart;
        mOldSelEnd = selEnd;
        if (mListener != null) {
            mListener.onSelectionChanged(this, selStart, selEnd);
        }
        mIsSelectionChanging = false;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mListener != null) {
            mListener.onFocusChanged(this, focused);
        }
    }

    // ************************************* capitalisation *************************************

    /**
     * Whether a sentence ends with the character (the next word starts with a capital).
     */
    public boolean isCompleteStatementSymbol(char c) {
        return c == '.' || c == '!' || c == '?' || c == '\u3002' || c == '\uff01' || c == '\uff1f';
    }

    /**
     * Turns the keyboard's capitalisation of the next letter on (after a sentence) or off.
     */
    public void toggleCase(boolean capitalise) {
        if (!mToggleCaseEnabled) {
            return;
        }
        int type = getInputType();
        int caps = android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        int newType = capitalise ? (type | caps) : (type & ~caps);
        if (newType != type) {
            setRawInputType(newType);
        }
    }

    /** Text changes are not reported (nor recorded for undo) until registerTextChanges. */
    public void ignoreTextChanges() {
        mIgnoreTextChanges = true;
    }

    public void registerTextChanges() {
        mIgnoreTextChanges = false;
    }

    public void ignoreToggleCase() {
        mToggleCaseEnabled = false;
    }

    public void registerToggleCase() {
        mToggleCaseEnabled = true;
    }

    // ************************************** listeners *****************************************

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mMovementMethod.setLinkClickListener(listener);
    }

    /**
     * Lets a tap on a check box toggle it.
     */
    public void setRefreshCheckBoxSpanListener() {
        mMovementMethod.setTaskListClickListener(TaskListClickHandler.INSTANCE);
    }

    public void setOnMediaClickListener(WeakReference<OnMediaClickListener> listener) {
        mMediaClickListener = listener;
        for (MediaSpan span : getText().getSpans(0, length(), MediaSpan.class)) {
            span.setOnMediaClickListener(listener);
        }
    }

    public WeakReference<OnMediaClickListener> getOnMediaClickListener() {
        return mMediaClickListener;
    }

    /**
     * Hands content that is pasted or dropped (pictures, recordings) to the listener.
     */
    public void addTextWatcher(OnReceiveContentListener listener) {
        ViewCompat.setOnReceiveContentListener(this, new String[]{"image/*", "audio/*"}, listener);
    }
}
