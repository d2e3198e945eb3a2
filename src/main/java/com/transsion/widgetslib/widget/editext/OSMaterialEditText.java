/*
 * Stacks a label, a single-line edit field and a red error line, and shows the error line only
 * when an error flag is set and the line's text is not empty. setError sets the text and the flag
 * together, and setErrorState toggles only the flag. setDialogMode clears the bottom padding and
 * remembers the value it replaced.
 */
package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Edit field of the OS widget library with an error line under it. The error line shows while
 * the error state is on and its text is not empty.
 */
public class OSMaterialEditText extends LinearLayout {
    private final TextView editTextLabel;
    private final LinearLayout rootLayout;
    private final ExtendedEditText editText;
    private final TextView errorText;
    private boolean dialogMode;
    /**
     * The bottom padding saved on entering dialog mode and put back on leaving it.
     */
    private int normalPaddingBottom;
    private boolean hasContent;

    public OSMaterialEditText(Context context) {
        this(context, null);
    }

    public OSMaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        editTextLabel = new TextView(context);
        addView(editTextLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rootLayout = new LinearLayout(context);
        editText = new ExtendedEditText(context);
        editText.setSingleLine(true);
        rootLayout.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorText = new TextView(context);
        errorText.setTextColor(Color.rgb(0xE0, 0x30, 0x30));
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ExtendedEditText getEditText() {
        return editText;
    }

    /** The label above the field. */
    public TextView getEditTextLabel() {
        return editTextLabel;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public TextView getErrorText() {
        return errorText;
    }

    /** Sets the error line; an empty text hides it. */
    public void setError(CharSequence error) {
        errorText.setText(error);
        setErrorState(!TextUtils.isEmpty(error));
    }

    public void setError(String error) {
        // The cast picks the CharSequence overload; without it this method would call itself
        // without end.
        setError((CharSequence) error);
    }

    public void setErrorState(boolean error) {
        // Turning the state on with an empty text still leaves the line hidden, for example after
        // setError("").
        errorText.setVisibility(error && !TextUtils.isEmpty(errorText.getText()) ? VISIBLE : GONE);
    }

    /** Inside a dialog the field takes no bottom margin of its own. */
    public void setDialogMode(boolean dialogMode) {
        // Saving only on the switch into dialog mode keeps a repeated call from storing the zeroed
        // padding: with padding 24, true saves 24 and sets 0, true again keeps 24, and false
        // restores 24.
        if (dialogMode && !this.dialogMode) {
            normalPaddingBottom = getPaddingBottom();
        }
        // Computed before the field is updated, because leaving dialog mode is recognised by the
        // old value.
        int bottom = dialogMode ? 0 : (this.dialogMode ? normalPaddingBottom : getPaddingBottom());
        this.dialogMode = dialogMode;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
    }

    public void setHasContent(boolean hasContent, boolean animate) {
        this.hasContent = hasContent;
        // Only the field's activated state changes, which state-list drawables and colours can
        // react to; animate is not read.
        editText.setActivated(hasContent);
    }
}
