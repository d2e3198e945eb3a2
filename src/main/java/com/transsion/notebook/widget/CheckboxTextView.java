/*
 * Shows one read-only checklist row: a checkbox, a styled text view and optional sort-title and
 * indent views, all inflated from one layout in the constructor. The checkbox listener and
 * setCheckboxColor share the stored checkbox color. While the box is unchecked the color tints the
 * box; checking it removes the tint, and unchecking restores it. Text setters pass straight
 * through to the inner ContentTextView. Text color is applied to both the content and the sort
 * title, including the sort title's leading icon.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.transsion.notebook.module.database.NoteAnalytics;
import com.transsion.notebook.widget.controller.TextFormatType;

import app.resources2.FontIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class CheckboxTextView extends LinearLayout {

    private CheckBox checkBox;
    private ContentTextView contentText;
    // Color.WHITE (-1) marks that no checkbox color has been set
    private int checkboxColor = Color.WHITE;
    private int textColor = 0;
    public TextFormatType type = TextFormatType.TYPE_NORMAL;
    public int indent = 0;
    public int sortIndex = 0;
    public int flags = 0;
    private TextView sortTitle;
    private TextView indentPlace;
    private float lastEditTwoLetterWidth = 0f;

    public CheckboxTextView(Context context) {
        this(context, null);
    }

    public CheckboxTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckboxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CheckboxTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Checking clears any tint so the box shows its own checked look, and logs analytics code 0.
     * Unchecking logs code 1 and reapplies the stored color unless it is still the Color.WHITE
     * marker. Passing Color.WHITE to setCheckboxColor therefore tints the box at once, but that
     * tint is not restored after a check and uncheck cycle.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkBox.getButtonDrawable().clearColorFilter();
            NoteAnalytics.getInstance().trackListCompleteTodo(0);
        } else {
            NoteAnalytics.getInstance().trackListCompleteTodo(1);
            if (checkboxColor != Color.WHITE) {
                setCheckboxColor(checkboxColor);
            }
        }
    }

    public void setText(String s) {
        contentText.setText(s);
    }

    public void setText(CharSequence s) {
        contentText.setText(s);
    }

    public void setText(SpannableStringBuilder content) {
        contentText.setText(content);
    }

    public void setText(StringBuilder value) {
        contentText.setText(value);
    }

    private float getLastEditTwoLetterWidth() {
        return lastEditTwoLetterWidth;
    }

    private void setSortTextIconColor(int textColor) {
        if (sortTitle != null) {
            sortTitle.setTextColor(textColor);
            // Index 0 of getCompoundDrawables is the start (left) drawable; it is null when the
            // sort title has no icon, so the tint is applied only when an icon exists.
            if (sortTitle.getCompoundDrawables().length > 0 && sortTitle.getCompoundDrawables()[0] != null) {
                sortTitle.getCompoundDrawables()[0]
                        .setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Runs from the constructor and must run before any other method, because every child-view
     * field stays null until the layout is inflated here. Inflating with this as the root attaches
     * the layout's views directly to this LinearLayout.
     */
    public void initViews() {
        View view = inflate(getContext(), LayoutIds.checkbox_textview_layout, this);
        checkBox = view.findViewById(ViewIds.todolist_checkbox);
        sortTitle = view.findViewById(ViewIds.tv_sort_title);
        indentPlace = view.findViewById(ViewIds.tv_indent_place);
        checkBox.setOnCheckedChangeListener((button, value) -> onCheckedChanged(button, value));

        // Loads the opensans_regular font resource and applies it to the content text.
        Typeface typefaceBold = ResourcesCompat.getFont(getContext(), FontIds.opensans_regular);
        contentText = view.findViewById(ViewIds.todolist_content);
        contentText.setTypeface(typefaceBold);
        // Gives the content view a reference back to this row.
        contentText.setCheckboxEditText(this);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public ContentTextView getContentEditText() {
        return contentText;
    }

    public String getText() {
        return contentText.getText().toString();
    }

    @Override
    public boolean hasFocus() {
        return contentText.hasFocus();
    }

    /**
     * The color is always stored but is drawn only while unchecked. When the box is checked, the
     * tint waits until onCheckedChanged reapplies it on uncheck. SRC_IN replaces the drawable's
     * colors with the given color and keeps its alpha shape.
     */
    public void setCheckboxColor(int color) {
        checkboxColor = color;
        if (!isChecked()) {
            Drawable drawable = checkBox.getButtonDrawable();
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    public void setHint(int hintRes) {
        contentText.setHint(hintRes);
    }

    /**
     * Stores the color and pushes it to the content text and to the sort title and its icon. A
     * null sort title is skipped.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        contentText.setTextColor(textColor);
        setSortTextIconColor(textColor);
    }
}
