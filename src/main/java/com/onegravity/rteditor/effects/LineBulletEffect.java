package com.onegravity.rteditor.effects;

import android.text.Editable;
import android.text.Layout;
import android.util.Pair;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.AlignmentSpan;
import com.onegravity.rteditor.spans.LineBulletSpan;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Helper;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.Selection;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Turns a line bullet on or off for each paragraph; turning it on also removes number, bullet and
 * task list spans and replaces the alignment.
 */
public class LineBulletEffect extends ParagraphEffect<Pair<Boolean, Object>, LineBulletSpan> {
    private ParagraphSpanProcessor<Pair<Boolean, Object>> mSpans2Process = new ParagraphSpanProcessor<>();
    private ParagraphSpanProcessor<Layout.Alignment> mSpans2ProcessAlignmentSpan = new ParagraphSpanProcessor<>();


    @Override
    public synchronized void applyToSelection(RTEditText rtEditText, Selection selection, Pair<Boolean, Object> layout) {
        final Editable editable = rtEditText.getText();

        mSpans2Process.clear();
        mSpans2ProcessAlignmentSpan.clear();

        ArrayList<Paragraph> paragraphs = rtEditText.getParagraphs();
        Set<Integer> indices2Process = findParagraphsToProcess(paragraphs, selection);

        for (int index = 0, size = paragraphs.size(); index < size; index++) {
            Paragraph p = paragraphs.get(index);

            // A null selection means every paragraph is processed.
            if (selection != null && !indices2Process.contains(index) ) {
                continue;
            }

            // retrieve the spans applied to this paragraph
            List<RTSpan<Pair<Boolean, Object>>> spans2Del = getSpans(editable, p, SpanCollectMode.SPAN_FLAGS);

            // remove the spans
            mSpans2Process.removeSpans(spans2Del, p);

            // whether to apply the line bullet - either kept if the paragraph already had one
            // or the value that was passed in
            boolean valueToApply = !spans2Del.isEmpty();

            // if the value is tied to a selection (the selection might ony consist of a cursor) and
            // a new value is set - simple override the value to be applied to the first one selected
            if (p.isSelected(selection)) {
                if (layout != null) {
                    // Only layout.first is read; with a null layout, selected paragraphs keep
                    // their current state.
                    valueToApply = layout.first.booleanValue();
                }
            }

            // apply value if we have one
            if (valueToApply) {
                int margin = Helper.getLeadingMargin();
                // Existing bullets are removed and rebuilt so the empty, first and last flags
                // match the paragraph's current position.
                LineBulletSpan span = new LineBulletSpan(margin, p.isEmpty(), p.isFirst(), p.isLast());
                mSpans2Process.addSpan(span, p);

                // number spans might be in the paragraph that are not allowed
                Effects.NUMBER.findSpans2Remove(editable, p, mSpans2Process);

                // there might be bullet spans in the paragraph that are not allowed
                Effects.BULLET.findSpans2Remove(editable, p, mSpans2Process);

                // there might be task list spans in the paragraph that are not allowed
                Effects.TASK_LIST_EFFECT.findSpans2Remove(editable, p, mSpans2Process);

                // determine the text direction in that paragraph
                boolean rtl = Helper.isRTL(editable, p.start(), p.end());

                // retrieve the alignment (left or right) for the paragraph
                Effects.ALIGNMENT.findSpans2Remove(editable, p, mSpans2ProcessAlignmentSpan);
                // RTL paragraphs get ALIGN_OPPOSITE, others ALIGN_NORMAL; any previous alignment
                // span has already been queued for removal.
                AlignmentSpan alignmentSpan = rtl ? new AlignmentSpan(Layout.Alignment.ALIGN_OPPOSITE, rtl) : new AlignmentSpan(Layout.Alignment.ALIGN_NORMAL, rtl);
                mSpans2ProcessAlignmentSpan.addSpan(alignmentSpan, p);
            }
        }

        // Alignment spans have a different value type and need their own processor, which runs
        // after the bullet changes.
        mSpans2Process.process(editable);
        mSpans2ProcessAlignmentSpan.process(editable);
    }
}
