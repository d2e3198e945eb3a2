package com.onegravity.rteditor.effects;

import android.text.Spannable;
import android.text.Spanned;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Selection;

/**
 * An effect on characters: the selection's part of each span of this effect is cut out, and a
 * new span with the value covers the selection. On a cursor the new span is empty and grows with
 * what is typed there.
 */
public abstract class CharacterEffect<V, C extends RTSpan<V>> extends Effect<V, C> {

    /** The span for the value, or null when the value removes the effect. */
    protected abstract RTSpan<V> newSpan(V value);

    @Override
    public void applyToSelection(RTEditText editor, Selection selection, V value) {
        Spannable str = editor.getText();
        int start = selection.start();
        int end = selection.end();
        for (RTSpan<V> span : getSpans(str, selection, SpanCollectMode.SPAN_FLAGS)) {
            int spanStart = str.getSpanStart(span);
            int spanEnd = str.getSpanEnd(span);
            V oldValue = span.getValue();
            str.removeSpan(span);
            if (spanStart < start) {
                setSpan(str, newSpan(oldValue), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                setSpan(str, newSpan(oldValue), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        RTSpan<V> span = value == null ? null : newSpan(value);
        if (span != null) {
            int flags = start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            setSpan(str, span, start, end, flags);
        }
    }

    private void setSpan(Spannable str, RTSpan<V> span, int start, int end, int flags) {
        if (span != null) {
            str.setSpan(span, start, end, flags);
        }
    }
}
