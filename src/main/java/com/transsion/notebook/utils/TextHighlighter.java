/*
 * Builds a SpannableString of the text with a BackgroundColorSpan on each keyword match,
 * optionally setting the result on a TextView.
 */
package com.transsion.notebook.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/** Shows a text with every occurrence of a search keyword on a background colour. */
public final class TextHighlighter {
    private TextHighlighter() {
    }

    public static void setTextWithHighlight(TextView view, CharSequence text, String keyword, int bgColor) {
        view.setText(highlight(text, keyword, bgColor));
    }

    /** Case-insensitive; an empty keyword leaves the text plain. */
    public static CharSequence highlight(CharSequence text, String keyword, int bgColor) {
        if (text == null || keyword == null || keyword.isEmpty()) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // Matching runs on lowercased copies, and the match indexes are applied to the original
        // text.
        String lower = text.toString().toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int from = lower.indexOf(key);
        while (from >= 0) {
            // Each match needs a new span object, because setting the same span object again would
            // move it instead of adding a second one.
            spannable.setSpan(new BackgroundColorSpan(bgColor), from, from + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the last match, so matches never overlap: "aa"
            // in "aaaa" marks 0..2 and 2..4.
            from = lower.indexOf(key, from + key.length());
        }
        return spannable;
    }
}
