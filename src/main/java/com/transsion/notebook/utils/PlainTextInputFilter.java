package com.transsion.notebook.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Every insertion is replaced by a plain String of the inserted range, so Spanned input loses its
 * spans.
 */
public class PlainTextInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source.subSequence(start, end).toString();
    }
}
