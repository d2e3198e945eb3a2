package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/** Edit field with a label above it and an error line under it. */
public class OSMaterialEditText extends android.widget.LinearLayout {
    private final TextView editTextLabel;
    private final EditText editText;
    private final TextView errorText;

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
        editText = new EditText(context);
        errorText = new TextView(context);
        errorText.setTextColor(0xFFD32F2F);
        errorText.setVisibility(GONE);
        addView(editTextLabel);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorText);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getEditTextLabel() {
        return editTextLabel;
    }

    /** An empty text hides the error line. */
    public void setError(CharSequence error) {
        errorText.setText(error);
        errorText.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }
}
