package com.onegravity.rteditor.effects;

import android.text.Spannable;

import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.Selection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An effect on whole paragraphs (lists, indentation, alignment, size). Called with a null
 * selection and a null value it lays the spans of every paragraph out again, keeping them.
 */
public abstract class ParagraphEffect<V, C extends RTSpan<V>> extends Effect<V, C> {

    /**
     * Queues the removal of this effect's spans in the paragraph, for an effect that excludes it.
     */
    public void findSpans2Remove(Spannable str, Paragraph paragraph, ParagraphSpanProcessor<V> spanProcessor) {
        List<RTSpan<V>> spans = getSpans(str, paragraph, SpanCollectMode.EXACT);
        spanProcessor.removeSpans(spans, paragraph);
    }

    /**
     * The indices of the paragraphs the selection touches.
     */
    protected Set<Integer> findParagraphsToProcess(List<Paragraph> paragraphs, Selection selection) {
        Set<Integer> result = new HashSet<>();
        for (int i = 0; i < paragraphs.size(); i++) {
            if (paragraphs.get(i).isSelected(selection)) {
                result.add(i);
            }
        }
        return result;
    }
}
