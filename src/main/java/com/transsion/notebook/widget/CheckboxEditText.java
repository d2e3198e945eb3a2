package com.transsion.notebook.widget;

import android.content.ClipData;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.OnReceiveContentListener;

import com.onegravity.rteditor.R;
import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.module.database.NoteAnalytics;
import com.transsion.notebook.utils.InlineStyleHelper;
import com.transsion.notebook.utils.MaxTextLengthFilter;
import com.transsion.notebook.widget.controller.TextFormatType;

import listener.EditorDropListener;
import app.resources2.DimenIds;
import app.resources2.DrawableRes;
import app.resources2.FontIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * @brief 这是一个包含checkbox的布局
 */
public class CheckboxEditText extends LinearLayout implements
        View.OnFocusChangeListener, TextWatcher {
    private CheckBox checkBox;
    private TextView sortTitle;
    private TextView indentPlace;
    private ContentEditText editText;
    private ToDoListener toDoListener;

    /**
     * Opaque white is the "no custom colour" value; onCheckedChanged only reapplies a tint when
     * checkboxColor differs from it.
     */
    private int checkboxColor = 0xFFFFFFFF;
    private int textColor = 0;

    public boolean isTodo;
    public TextFormatType sortType = TextFormatType.TYPE_NORMAL;
    public int sortNumber = 0, indentNumber = 0;
    public int maxSpanTextSize = 0;

    private MaxTextLengthFilter lengthFilter;
    private float editTwoLetterWidth = 0f;
    /**
     * True while text is being set through the setText overloads or setSetByAuto, so listener
     * callbacks are skipped during that time.
     */
    private boolean setByAuto = false;

    public CheckboxEditText(Context context) {
        this(context, null);
    }

    public CheckboxEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckboxEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CheckboxEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHint(int hint) {
        editText.setHint(hint);
    }

    /**
     * Each setText overload brackets the edit text update with setByAuto, so the listener's
     * before/after callbacks are not sent for programmatic text.
     */
    public void setText(CharSequence text) {
        setByAuto = true;
        editText.setText(text);
        setByAuto = false;
    }

    public void setText(SpannableStringBuilder s) {
        setByAuto = true;
        editText.setText(s);
        setByAuto = false;
    }

    public void setText(String s) {
        setByAuto = true;
        editText.setText(s);
        setByAuto = false;
    }

    public void setText(StringBuilder s) {
        setByAuto = true;
        editText.setText(s);
        setByAuto = false;
    }

    /**
     * Only takes effect on API 33 (TIRAMISU) and later; on older versions it does nothing.
     */
    public void setAutoHandwriting(boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            editText.setAutoHandwritingEnabled(enable);
        }
    }

    public void setContentReceiver(OnReceiveContentListener receiver) {
        getContentEditText().requestDragPermission(receiver);
    }

    public void setMaxLength(int length) {
        lengthFilter.setMaxLength(length);
    }

    public ContentEditText getContentEditText() {
        return editText;
    }

    public String getContentString() {
        return editText.getText() != null ? editText.getText().toString() : "";
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Inflates the row layout into this view and wires the checkbox and edit text to this object.
     * isTodo is still false here, so the checkbox starts hidden.
     */
    public void initView() {
        View view = View.inflate(getContext(), LayoutIds.insert_todolist_layout, this);
        checkBox = view.findViewById(ViewIds.todolist_checkbox);
        sortTitle = view.findViewById(ViewIds.tv_sort_title);
        indentPlace = view.findViewById(ViewIds.tv_indent_place);
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> onCheckedChanged(compoundButton, b));

        Typeface typeface = ResourcesCompat.getFont(getContext(), FontIds.opensans_regular);
        editText = view.findViewById(ViewIds.todolist_content);
        editText.setTypeface(typeface);
        editText.setCheckboxEditText(this);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        editText.setOnKeyEnterOrDelListener(new EditorDropListener() {
            @Override
            public boolean onDrop(ClipData d) {
                return toDoListener != null ? toDoListener.onClipDrop(d) : false;
            }

            @Override
            public boolean onDelete(View view) {
                return toDoListener != null ? toDoListener.onKeyEvent(KeyEvent.KEYCODE_DEL) : false;
            }

            // Enter goes to the listener only on a to-do, list or indented line. On a plain line,
            // or with no listener, it returns false.
            @Override
            public boolean onEnter(View view) {
                return toDoListener != null && (isTodo ||
                        isSortable() || hasIndent())
                        ? toDoListener.onKeyEvent(KeyEvent.KEYCODE_ENTER) : false;
            }
        });
        Log.d("CheckboxEditText", "initView: mIsToDo = " + isTodo);
        // setFilters replaces any filters already on the edit text, leaving this length filter as
        // its only one. It starts at 30000 and can be changed later through setMaxLength.
        lengthFilter = new MaxTextLengthFilter(editText.getContext(), 30000);
        editText.setFilters(new InputFilter[]{lengthFilter});
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        checkBox.setVisibility(isTodo ? View.VISIBLE : View.GONE);
        setContentReceiver(null);
    }

    /**
     * Reports only the edit text's focus, not the checkbox's or this layout's.
     */
    @Override
    public boolean hasFocus() {
        return editText.hasFocus();
    }

    public boolean isCheckboxChecked() {
        return checkBox.isChecked();
    }

    public boolean isSortNumbered() {
        return sortType == TextFormatType.TYPE_SORT_NUMBER && sortNumber > 0;
    }

    public boolean hasIndent() {
        return indentNumber > 0 && indentPlace != null && indentPlace.getVisibility() == VISIBLE;
    }

    public boolean isSortable() {
        return InlineStyleHelper.INSTANCE.isSortType(sortType);
    }

    /**
     * Records analytics for the new state, then updateCheckbox shows or hides the checkbox. When
     * turning on, updateCheckbox also resets alignment and any list marker.
     */
    public void toggleTodo() {
        isTodo = !isTodo;
        if (isTodo) {
            LazyInitializer.instance.getAnalytics().trackNoteTodo();
        } else {
            LazyInitializer.instance.getAnalytics().trackNoteTodoCancel();
        }
        updateCheckbox();
    }

    public void requestContentFocus() {
        editText.requestFocus();
    }

    /**
     * A SecurityException from the default drag handling is swallowed and reported as an unhandled
     * drag.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        try {
            return super.onDragEvent(event);
        } catch (SecurityException ignore) {
            return false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (toDoListener != null) {
            toDoListener.onFocusStateChanged(hasFocus, this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (toDoListener != null && !setByAuto) {
            toDoListener.onBeforeTextChanged(this, s);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (toDoListener != null && !setByAuto) {
            toDoListener.onAfterTextChanged(s);
        }
    }

    public void moveCursorToEnd() {
        editText.setSelection(editText.length());
    }

    public int getContentLength() {
        return editText.length();
    }

    /**
     * The tint is applied only while unchecked, because checking clears the colour filter. The
     * colour is still stored so onCheckedChanged can restore it when the box is unchecked.
     */
    public void setCheckboxColor(int color) {
        checkboxColor = color;
        if (!isCheckboxChecked()) {
            checkBox.getButtonDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        }
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setEditable(boolean isEditable) {
        editText.setEnabled(isEditable);
        checkBox.setEnabled(isEditable);
    }

    /**
     * Does nothing unless the value actually changes. On a change it resizes a numbered marker,
     * falling back to content_text_size when the value is 0 or less. It also recomputes the marker
     * margin and, for a to-do line, the checkbox top margin. Going from 0 to the title_h1 pixel
     * size moves the checkbox margin from padding_title_body to padding_title_h1.
     */
    public void setMaxSpanTextSize(int maxSpanTextSize) {
        final boolean changed = this.maxSpanTextSize != maxSpanTextSize;
        this.maxSpanTextSize = maxSpanTextSize;
        if (changed && sortTitle != null && isSortNumbered()) {
            if (this.maxSpanTextSize > 0) {
                sortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.maxSpanTextSize);
            } else {
                sortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(DimenIds.content_text_size));
            }
        }
        if (changed && isSortable()) {
            updateSortMargin(sortType);
        }
        if (changed && checkBox != null && isTodo) {
            int resId = getPaddingForTextSize(this.maxSpanTextSize);
            MarginLayoutParams params = (MarginLayoutParams) checkBox.getLayoutParams();
            params.topMargin = resId;
            checkBox.setLayoutParams(params);
        }
    }

    public void setOnToDoListKeyListener(ToDoListener mDeleteOnKeyListener) {
        this.toDoListener = mDeleteOnKeyListener;
    }

    public void setSelectChangeListener(ContentEditText.SelectionChangeListener l) {
        editText.setListener(l);
    }

    /**
     * An index past the end is clamped to the text length; for example, 10 on a 4-character line
     * puts the cursor at 4.
     */
    public void setSelection(int start) {
        if (start < editText.length()) {
            editText.setSelection(start);
        } else {
            editText.setSelection(editText.length());
        }
    }

    public void setSetByAuto(boolean setByAuto) {
        this.setByAuto = setByAuto;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        editText.setTextColor(textColor);
        setSortTextIconColor(textColor);
    }

    public void setTodo(boolean todo) {
        isTodo = todo;
        updateCheckbox();
    }

    /**
     * Only the three alignment types change anything; any other type leaves the current alignment
     * as it is.
     */
    public void setTextAlign(TextFormatType type) {
        switch (type) {
            case TYPE_ALIGN_LEFT:
                editText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
                break;
            case TYPE_ALIGN_CENTER:
                editText.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                break;
            case TYPE_ALIGN_RIGHT:
                editText.setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
                break;
        }
    }

    /**
     * Ignored for non-indent types, which leave indentNumber unchanged. The level is capped at 5
     * and the spacer width is the cached blank-text width times the level. With a 40 px
     * measurement, a level of 7 is capped to 5 and gives a 200 px spacer; a level of 0 or less
     * hides the spacer.
     */
    public void updateIndent(TextFormatType type, int indentNumber) {
        Log.d("CheckboxEditText", "updateTextIndentStatus：" + type + " mIndentNumber: " + this.indentNumber);
        if (indentPlace != null && InlineStyleHelper.INSTANCE.isIndentType(type)) {
            if (editTwoLetterWidth <= 0) {
                measureTwoLetterWidth();
            }
            this.indentNumber = indentNumber > 5 ? 5 : indentNumber;
            if (this.indentNumber > 0) {
                indentPlace.setVisibility(View.VISIBLE);
                indentPlace.setWidth((int) (editTwoLetterWidth * this.indentNumber));
            } else {
                indentPlace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新当前TextView展示的text排序形式
     */
    public void updateSortStatus(TextFormatType type, int showSortNumber) {
        Log.d("CheckboxEditText", "updateTextSortStatus：" + type + " showSortNumber: " + showSortNumber);
        boolean shouldUpdateView = false;
        if (sortTitle != null) {
            // A non-list type clears the marker text, hides it and resets the number and type,
            // then returns early.
            if (!InlineStyleHelper.INSTANCE.isSortType(type)) {
                this.sortNumber = 0;
                this.sortType = TextFormatType.TYPE_NORMAL;
                sortTitle.setText("");
                sortTitle.setVisibility(View.GONE);
                return;
            }
            if (editTwoLetterWidth <= 0) {
                measureTwoLetterWidth();
            }
            // The marker is always exactly one cached blank-text width wide. Circle and
            // rounded-rectangle markers use half of that width as left padding.
            int measureSize = (int) getLastEditTwoLetterWidth();
            sortTitle.setWidth(measureSize);
            updateSortMargin(type);
            switch (type) {
                case TYPE_SORT_NUMBER:
                    shouldUpdateView = true;
                    if (maxSpanTextSize > 0) {
                        sortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSpanTextSize);
                    } else {
                        sortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(DimenIds.content_text_size));
                    }
                    // Numbers below 1 are shown as 1, so a showSortNumber of 0 displays "1." and 3
                    // displays "3.".
                    this.sortNumber = showSortNumber <= 1 ? 1 : showSortNumber;
                    sortTitle.setPadding(0, 0, 0, 0);
                    sortTitle.setText(this.sortNumber + ".");
                    sortTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                case TYPE_SORT_CIRCLE:
                    shouldUpdateView = true;
                    sortTitle.setPadding(measureSize / 2, 0, 0, 0);
                    sortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(DimenIds.content_text_size));
                    sortTitle.setText("");
                    sortTitle.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.bg_sort_circle, 0, 0, 0);
                    // The icon is tinted only after setTextColor has stored a non-zero colour;
                    // otherwise the drawable keeps its own colour.
                    if (textColor != 0) {
                        setSortTextIconColor(textColor);
                    }
                    break;
                case TYPE_SORT_ROUND_RECT:
                    shouldUpdateView = true;
                    sortTitle.setPadding(measureSize / 2, 0, 0, 0);
                    sortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(DimenIds.content_text_size));
                    sortTitle.setText("");
                    sortTitle.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.bg_sort_round_rect, 0, 0, 0);
                    if (textColor != 0) {
                        setSortTextIconColor(textColor);
                    }
                    break;
                default:
                    sortTitle.setText("");
                    sortTitle.setVisibility(View.GONE);
                    break;
            }
            // A visible marker and to-do are kept apart: an active to-do is switched off and
            // unchecked before the new type is stored. Because toggleTodo then sees isTodo false,
            // updateCheckbox does not call back into this method.
            if (shouldUpdateView) {
                if (isTodo) {
                    toggleTodo();
                    if (checkBox != null) {
                        setChecked(false);
                    }
                }
                this.sortType = type;
                sortTitle.setVisibility(View.VISIBLE);
            }
        }

        // Also reached when sortTitle is null or the type falls to the default branch, leaving the
        // line with no number and TYPE_NORMAL.
        if (!shouldUpdateView) {
            this.sortNumber = 0;
            this.sortType = TextFormatType.TYPE_NORMAL;
        }
    }

    /**
     * 根据当前布局对应的最大字体大小获取合适的Title字体Margin
     *
     * @param maxSpanTextSize 当前布局内字体最大值
     */
    private int getPaddingForTextSize(int maxSpanTextSize) {
        if (getResources().getDimensionPixelSize(R.dimen.title_h1) == maxSpanTextSize) {
            return getResources().getDimensionPixelSize(DimenIds.padding_title_h1);
        } else if (getResources().getDimensionPixelSize(R.dimen.title_h2) == maxSpanTextSize) {
            return getResources().getDimensionPixelSize(DimenIds.padding_title_h2);
        } else if (getResources().getDimensionPixelSize(R.dimen.title_h3) == maxSpanTextSize) {
            return getResources().getDimensionPixelSize(DimenIds.padding_title_h3);
        } else if (getResources().getDimensionPixelSize(R.dimen.title_h4) == maxSpanTextSize) {
            return getResources().getDimensionPixelSize(DimenIds.padding_title_h4);
        } else {
            return getResources().getDimensionPixelSize(DimenIds.padding_title_body);
        }
    }

    /**
     * Measures eight spaces in the edit text's paint and truncates the result to an integer. If
     * the edit text or paint is missing, the width stays 0 and the next caller measures again.
     */
    private void measureTwoLetterWidth() {
        if (editText != null && editText.getPaint() != null) {
            StringBuffer mTempBuffer = new StringBuffer();
            for (int i = 0; i < 8; i++) {
                mTempBuffer.append(" ");
            }
            String text = mTempBuffer.toString();
            mTempBuffer.setLength(0);
            editTwoLetterWidth = (int) editText.getPaint().measureText(text);
        }
        Log.d("CheckboxEditText", "initEditTwoLetterWidth: " + this.editTwoLetterWidth);
    }

    /**
     * Returns the cached width, measuring it only when nothing positive has been stored yet.
     */
    private float getLastEditTwoLetterWidth() {
        if (editTwoLetterWidth > 0) {
            return editTwoLetterWidth;
        }
        measureTwoLetterWidth();
        return editTwoLetterWidth;
    }

    /**
     * Checking removes the unchecked tint and logs completion code 0. Unchecking logs code 1 and
     * reapplies the custom colour when one was set.
     */
    private void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            checkBox.getButtonDrawable().clearColorFilter();
            LazyInitializer.instance.getAnalytics().trackListCompleteTodo(0);
        } else {
            NoteAnalytics.getInstance().trackListCompleteTodo(1);
            if (checkboxColor != 0xFFFFFFFF) {
                setCheckboxColor(checkboxColor);
            }
        }
    }

    /**
     * Passing TYPE_NORMAL ends in either the early non-list branch or the default branch of
     * updateSortStatus. In both cases the marker is emptied and hidden and sortType returns to
     * TYPE_NORMAL.
     */
    private void resetSortAndAlign() {
        setTextAlign(TextFormatType.TYPE_ALIGN_LEFT);
        if (isSortable()) {
            updateSortStatus(TextFormatType.TYPE_NORMAL, 0);
        }
    }

    /**
     * Runs after every to-do change. Showing the checkbox also aligns it to the current text size
     * and clears alignment and list state; hiding it changes nothing else.
     */
    private void updateCheckbox() {
        Log.d("CheckboxEditText", "updateCheckbox: mCheckBox = " + checkBox);
        if (checkBox != null) {
            checkBox.setVisibility(isTodo ? VISIBLE : GONE);
            if (isTodo) {
                int resId = getPaddingForTextSize(maxSpanTextSize);
                MarginLayoutParams params = (MarginLayoutParams) checkBox.getLayoutParams();
                params.topMargin = resId;
                checkBox.setLayoutParams(params);
                resetSortAndAlign();
            }
        }
    }

    /**
     * Tints the marker text and, when one is set, its left compound drawable (index 0), which is
     * where the circle and rounded-rectangle icons are placed.
     */
    private void setSortTextIconColor(int color) {
        if (sortTitle != null) {
            sortTitle.setTextColor(color);
            if (sortTitle.getCompoundDrawables().length > 0 && sortTitle.getCompoundDrawables()[0] != null) {
                sortTitle.getCompoundDrawables()[0].setColorFilter(
                        new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * A numbered marker always uses the body top margin. Icon markers follow the current
     * maxSpanTextSize through getPaddingForTextSize, like the checkbox does.
     */
    private void updateSortMargin(TextFormatType type) {
        Log.d("CheckboxEditText", "updateSortMargin: " + type + ", " + maxSpanTextSize);
        if (type == TextFormatType.TYPE_SORT_NUMBER) {
            MarginLayoutParams params = (MarginLayoutParams) sortTitle.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(DimenIds.padding_title_body);
            sortTitle.setLayoutParams(params);
        } else {
            int resId = getPaddingForTextSize(maxSpanTextSize);
            MarginLayoutParams params = (MarginLayoutParams) sortTitle.getLayoutParams();
            params.topMargin = resId;
            sortTitle.setLayoutParams(params);
        }
    }

    /**
     * Receives the forwarded events of one line. The boolean results of the two text callbacks are
     * ignored by this class, while onClipDrop and onKeyEvent results are returned to the edit
     * text.
     */
    public interface ToDoListener {
        boolean onClipDrop(ClipData d);

        void onFocusStateChanged(boolean hasFocus, CheckboxEditText editText);

        boolean onKeyEvent(int keyCode);

        boolean onAfterTextChanged(Editable s);

        boolean onBeforeTextChanged(CheckboxEditText editText, CharSequence s);
    }
}
