/*
 * Rebuilds the indentation span of every paragraph in the editor, not just the selected ones. All
 * removals and additions are queued and then committed in one process call.
 */
package com.onegravity.rteditor.effects;

import android.text.Editable;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.IndentationSpan;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.Selection;

import java.util.List;

/**
 * Indents the selected paragraphs by the value (negative to go back), never below no indentation.
 */
public class IndentationEffect extends ParagraphEffect<Integer, IndentationSpan> {

    /**
     * Reused across calls, which is why applyToSelection is synchronized and clears the processor
     * first.
     */
    private final ParagraphSpanProcessor<Integer> mSpans2Process = new ParagraphSpanProcessor<>();

    @Override
    public synchronized void applyToSelection(RTEditText editor, Selection selection, Integer value) {
        final Editable editable = editor.getText();
        mSpans2Process.clear();
        for (Paragraph p : editor.getParagraphs()) {
            List<RTSpan<Integer>> spans = getSpans(editable, p, SpanCollectMode.SPAN_FLAGS);
            mSpans2Process.removeSpans(spans, p);
            int indentation = 0;
            for (RTSpan<Integer> span : spans) {
                // Overlapping spans collapse to their largest value: spans of 24 and 48 give 48.
                indentation = Math.max(indentation, span.getValue());
            }
            if (p.isSelected(selection) && value != null) {
                // Clamped at zero, so an indentation of 24 with a value of -48 gives 0, which
                // drops the span.
                indentation = Math.max(0, indentation + value);
            }
            // Zero means no new span; the old spans were already queued for removal above.
            if (indentation > 0) {
                mSpans2Process.addSpan(new IndentationSpan(indentation, p.isEmpty(), p.isFirst(), p.isLast()), p);
            }
        }
        mSpans2Process.process(editable);
    }
}
