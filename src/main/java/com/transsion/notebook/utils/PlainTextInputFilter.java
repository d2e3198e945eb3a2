package com.transsion.notebook.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * Every insertion is replaced: Spanned input by a SpannableString copy, anything else by a plain
 * String.
 */
public class PlainTextInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source instanceof Spanned) {
            return new SpannableString(source);
        }
        return source.toString();
    }
}
