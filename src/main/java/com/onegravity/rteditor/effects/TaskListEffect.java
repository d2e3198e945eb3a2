package com.onegravity.rteditor.effects;

import android.text.Editable;
import android.text.Layout;
import android.util.Pair;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.spans.AlignmentSpan;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.spans.TaskListSpan;
import com.onegravity.rteditor.utils.Helper;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.Selection;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Turns a task list item on or off for each paragraph; enabling it removes number, bullet and line
 * bullet spans and resets alignment by text direction.
 */
public class TaskListEffect extends ParagraphEffect<Pair<Boolean, Object>, TaskListSpan> {
    private ParagraphSpanProcessor<Pair<Boolean, Object>> mSpans2Process = new ParagraphSpanProcessor<>();
    private ParagraphSpanProcessor<Layout.Alignment> mSpans2ProcessAlignmentSpan = new ParagraphSpanProcessor<>();


    /**
     * Synchronized because both processors are shared fields that are cleared and refilled per
     * call.
     */
    @Override
    public synchronized void applyToSelection(RTEditText rtEditText, Selection selection, Pair<Boolean, Object> layout) {
        final Editable editable = rtEditText.getText();

        mSpans2Process.clear();
        mSpans2ProcessAlignmentSpan.clear();

        ArrayList<Paragraph> paragraphs = rtEditText.getParagraphs();
        Set<Integer> indices2Process = findParagraphsToProcess(paragraphs, selection);

        for (int index = 0, size = paragraphs.size(); index < size; index++) {
            Paragraph p = paragraphs.get(index);

            // With a null selection every paragraph is processed.
            if (selection != null && !indices2Process.contains(index) ) {
                continue;
            }

            // retrieve the spans applied to this paragraph
            List<RTSpan<Pair<Boolean, Object>>> spans2Del = getSpans(editable, p, SpanCollectMode.SPAN_FLAGS);

            // remove the spans
            mSpans2Process.removeSpans(spans2Del, p);

            // whether to apply the task list - either kept if the paragraph already had one
            // or the value that was passed in
            boolean valueToApply = !spans2Del.isEmpty();

            // if the value is tied to a selection (the selection might ony consist of a cursor) and
            // a new value is set - simple override the value to be applied to the first one selected
            if (p.isSelected(selection)) {
                if (layout != null) {
                    // Only layout.first matters; with a null layout, selected paragraphs keep
                    // their current state.
                    valueToApply = layout.first.booleanValue();
                }
            }

            // Checked state survives only for paragraphs outside the selection that already had a
            // task span; selected or new items start unchecked.
            boolean prevSpanChecked = false;
            // The instanceof check guards the cast, since getSpans returns generic RTSpan values.
            if (!p.isSelected(selection) && !spans2Del.isEmpty() && spans2Del.get(0) instanceof TaskListSpan) {
                prevSpanChecked = ((TaskListSpan)spans2Del.get(0)).getChecked();
            }

            // apply value if we have one
            if (valueToApply) {
                int margin = Helper.getLeadingMargin();
                // The span is rebuilt rather than kept so the empty, first and last flags reflect
                // the paragraph as it is now.
                TaskListSpan span = new TaskListSpan(margin, p.isEmpty(), p.isFirst(), p.isLast(), prevSpanChecked);
                mSpans2Process.addSpan(span, p);

                // number spans might be in the paragraph that are not allowed
                Effects.NUMBER.findSpans2Remove(editable, p, mSpans2Process);

                // there might be bullet spans in the paragraph that are not allowed
                Effects.BULLET.findSpans2Remove(editable, p, mSpans2Process);

                // there might be line bullet spans in the paragraph that are not allowed
                Effects.LINE_BULLET.findSpans2Remove(editable, p, mSpans2Process);

                // determine the text direction in that paragraph
                boolean rtl = Helper.isRTL(editable, p.start(), p.end());

                // retrieve the alignment (left or right) for the paragraph
                Effects.ALIGNMENT.findSpans2Remove(editable, p, mSpans2ProcessAlignmentSpan);
                // RTL paragraphs get ALIGN_OPPOSITE, others ALIGN_NORMAL, after any earlier
                // alignment span has been queued for removal.
                AlignmentSpan alignmentSpan = rtl ? new AlignmentSpan(Layout.Alignment.ALIGN_OPPOSITE, rtl) : new AlignmentSpan(Layout.Alignment.ALIGN_NORMAL, rtl);
                mSpans2ProcessAlignmentSpan.addSpan(alignmentSpan, p);
            }
        }

        // Task spans are processed before alignment spans, each in its own processor because their
        // value types differ.
        mSpans2Process.process(editable);
        mSpans2ProcessAlignmentSpan.process(editable);
    }
}
