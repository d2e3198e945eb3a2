package com.transsion.widgetslib.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Search bar of the OS widget library: a back button and an edit field in a row. Idle, a tap on
 * the field reports a search-bar click; expand() and collapse() switch editing on and off.
 */
public class SearchBar extends LinearLayout {
    private final LinearLayout rootLayout;
    private final ImageButton backButton;
    private final EditText editText;
    private boolean idle;
    private boolean editing;
    private View.OnClickListener searchBarClickListener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setBackground(null);
        backButton.setContentDescription("Back");
        backButton.setVisibility(GONE);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(android.R.string.search_go);
        editText.setOnClickListener(v -> {
            if (idle && searchBarClickListener != null) {
                searchBarClickListener.onClick(this);
            }
        });
        rootLayout.addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rootLayout.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public LinearLayout getLinearRootView() {
        return rootLayout;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /** Idle, the field is not typed into: a tap on it is reported to the search-bar listener. */
    public void setIsIDLE(boolean idle) {
        this.idle = idle;
        editText.setFocusableInTouchMode(!idle);
        editText.setCursorVisible(!idle);
    }

    public boolean isEditing() {
        return editing;
    }

    public void setSearchBarClickListener(View.OnClickListener listener) {
        this.searchBarClickListener = listener;
        setOnClickListener(v -> {
            if (idle && listener != null) {
                listener.onClick(this);
            }
        });
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /** Shows the text with the cursor at its end; the field's text watchers see it either way. */
    public void setSearchText(String text, boolean notify) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /** Caps the text at maxLength characters and shows the toast text when typing passes it. */
    public void setMaxLength(int maxLength, int toastTextRes) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    Toast.makeText(getContext(), toastTextRes, Toast.LENGTH_SHORT).show();
                }
                return result;
            }
        }});
    }

    /** Opens the bar for typing, with the back button shown. */
    public void expand() {
        editing = true;
        setIsIDLE(false);
        backButton.setVisibility(VISIBLE);
        editText.requestFocus();
    }

    /** Back to idle: the text is cleared and the back button hidden. */
    public void collapse() {
        editing = false;
        editText.setText("");
        editText.clearFocus();
        backButton.setVisibility(GONE);
        setIsIDLE(true);
    }
}
