/*
 * Rebuilds the alignment span of every paragraph. Selected paragraphs take the new value, and the
 * others keep their first existing value. All removals and additions are queued in one processor
 * and applied together.
 */
package com.onegravity.rteditor.effects;

import android.text.Editable;
import android.text.Layout;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.AlignmentSpan;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Helper;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.Selection;

import java.util.List;

/**
 * Aligns the selected paragraphs; the others keep their alignment.
 */
public class AlignmentEffect extends ParagraphEffect<Layout.Alignment, AlignmentSpan> {

    /**
     * Reused by every call and cleared at its start. applyToSelection is synchronized, so calls
     * don't interleave their queued spans.
     */
    private final ParagraphSpanProcessor<Layout.Alignment> mSpans2Process = new ParagraphSpanProcessor<>();

    @Override
    public synchronized void applyToSelection(RTEditText editor, Selection selection, Layout.Alignment value) {
        final Editable editable = editor.getText();
        mSpans2Process.clear();
        for (Paragraph p : editor.getParagraphs()) {
            List<RTSpan<Layout.Alignment>> spans = getSpans(editable, p, SpanCollectMode.SPAN_FLAGS);
            mSpans2Process.removeSpans(spans, p);
            Layout.Alignment alignment = spans.isEmpty() ? null : spans.get(0).getValue();
            // A null value on a selected paragraph leaves alignment null, so its span is removed
            // and none is added.
            if (p.isSelected(selection)) {
                alignment = value;
            }
            if (alignment != null) {
                boolean rtl = Helper.isRTL(editable, p.start(), p.end());
                mSpans2Process.addSpan(new AlignmentSpan(alignment, rtl), p);
            }
        }
        mSpans2Process.process(editable);
    }
}
