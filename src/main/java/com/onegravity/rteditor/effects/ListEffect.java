package com.onegravity.rteditor.effects;

import android.text.Editable;
import android.util.Pair;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Helper;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.Selection;

import java.util.ArrayList;
import java.util.List;

/**
 * A list (bullets or numbers): value.first turns the list on or off for the selected paragraphs;
 * a paragraph gets one kind of list item only.
 */
abstract class ListEffect<C extends RTSpan<Pair<Boolean, Object>>> extends ParagraphEffect<Pair<Boolean, Object>, C> {

    private final ParagraphSpanProcessor<Pair<Boolean, Object>> mSpans2Process = new ParagraphSpanProcessor<>();

    /** The span for item nr of a run of consecutive items (nr starts at 1). */
    protected abstract RTSpan<Pair<Boolean, Object>> newSpan(int nr, int margin, Paragraph p);

    /** The list effects a paragraph of this list may not carry as well. */
    protected abstract ParagraphEffect<Pair<Boolean, Object>, ?>[] excluded();

    @Override
    public synchronized void applyToSelection(RTEditText editor, Selection selection, Pair<Boolean, Object> value) {
        final Editable editable = editor.getText();
        mSpans2Process.clear();
        ArrayList<Paragraph> paragraphs = editor.getParagraphs();
        int nr = 0;
        for (Paragraph p : paragraphs) {
            List<RTSpan<Pair<Boolean, Object>>> spans = getSpans(editable, p, SpanCollectMode.SPAN_FLAGS);
            mSpans2Process.removeSpans(spans, p);
            boolean apply = !spans.isEmpty();
            if (p.isSelected(selection) && value != null && value.first != null) {
                apply = value.first;
            }
            if (apply) {
                nr++;
                mSpans2Process.addSpan(newSpan(nr, Helper.getLeadingMargin(), p), p);
                for (ParagraphEffect<Pair<Boolean, Object>, ?> other : excluded()) {
                    other.findSpans2Remove(editable, p, mSpans2Process);
                }
            } else {
                nr = 0;
            }
        }
        mSpans2Process.process(editable);
    }
}
