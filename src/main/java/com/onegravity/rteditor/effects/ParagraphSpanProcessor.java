package com.onegravity.rteditor.effects;

import android.text.Spannable;
import android.text.Spanned;

import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Paragraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the paragraph spans an effect removes and adds, and applies them in one go: first all
 * removals, then the new spans, each over its whole paragraph.
 */
public class ParagraphSpanProcessor<V> {

    private final List<RTSpan<V>> mRemove = new ArrayList<>();
    private final List<RTSpan<V>> mAdd = new ArrayList<>();
    private final List<Paragraph> mAddParagraphs = new ArrayList<>();

    public void clear() {
        mRemove.clear();
        mAdd.clear();
        mAddParagraphs.clear();
    }

    public void removeSpans(List<? extends RTSpan<V>> spans, Paragraph paragraph) {
        mRemove.addAll(spans);
    }

    public void removeSpan(RTSpan<V> span) {
        mRemove.add(span);
    }

    public void addSpan(RTSpan<V> span, Paragraph paragraph) {
        mAdd.add(span);
        mAddParagraphs.add(paragraph);
    }

    public void process(Spannable str) {
        for (RTSpan<V> span : mRemove) {
            str.removeSpan(span);
        }
        int length = str.length();
        for (int i = 0; i < mAdd.size(); i++) {
            Paragraph p = mAddParagraphs.get(i);
            int start = Math.min(p.start(), length);
            int end = Math.min(p.end(), length);
            // only the last paragraph grows with what is typed at its end; the others end at
            // their line feed, so that the next paragraph doesn't take their format
            int flags = end < length ? Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    : start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            str.setSpan(mAdd.get(i), start, end, flags);
        }
        clear();
    }
}
