/*
 * A plain AppCompatTextView used as the content of a checklist row. It keeps a reference to its
 * owning CheckboxTextView, which is set in that row's initViews, and otherwise delegates measuring
 * and setText to the framework.
 */
package com.transsion.notebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ContentTextView extends AppCompatTextView {

    private CheckboxTextView checkboxTextView;

    public ContentTextView(Context context) {
        super(context);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCheckboxEditText(CheckboxTextView checkboxTextView) {
        this.checkboxTextView = checkboxTextView;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
