package com.onegravity.rteditor.effects;

import android.text.Editable;
import android.util.Pair;

import com.onegravity.rteditor.R;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.RTSpan;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.Selection;

import java.util.List;

/**
 * Sets an absolute text size on each selected paragraph; any size other than the default also
 * strips list and indentation formatting from that paragraph.
 */
public class AbsoluteSizeEffect extends ParagraphEffect<Integer, AbsoluteSizeSpan> {

    private final ParagraphSpanProcessor<Integer> mSpans2Process = new ParagraphSpanProcessor<>();

    private final ParagraphSpanProcessor<Pair<Boolean, Object>> mSpans2ProcessOther = new ParagraphSpanProcessor<>();

    /**
     * Resolved once, from the title_body dimension, when the effect is constructed.
     */
    private final int mDefSize = RTApi.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.title_body);

    @Override
    public void applyToSelection(RTEditText rtEditText, Selection selection, Integer value) {
        final Editable editable = rtEditText.getEditableText();

        // The processors are reused fields, so spans queued by an earlier call must be dropped
        // before this one starts.
        mSpans2Process.clear();
        mSpans2ProcessOther.clear();

        for (Paragraph p : rtEditText.getParagraphs()) {
            // we only concern ourselves with the paragraphs selected
            if (!p.isSelected(selection)) {
                continue;
            }

            // retrieve the spans applied to this paragraph
            List<RTSpan<Integer>> spans2Del = getSpans(editable, p, SpanCollectMode.SPAN_FLAGS);

            // remove the spans
            mSpans2Process.removeSpans(spans2Del, p);

            // the value to apply - either default (if nothing is selected) or the absolute
            // size of the first selected found span or the absolute size that was passed in
            int valueToApply;

            // if there is a span this will be the new value to apply
            if (!spans2Del.isEmpty()) {
                // Without a new value, the paragraph keeps the size of the first span found.
                valueToApply = spans2Del.get(0).getValue();
            } else {
                valueToApply = mDefSize;
            }

            // if the value is tied to a selection (the selection might ony consist of a cursor) and
            // a new value is set - simple override the value to be applied to the first one selected
            if (p.isSelected(selection)) {
                if (value != null) {
                    valueToApply = value.intValue();
                }
            }

            // apply value if we have one
            if (valueToApply > 0) {
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(valueToApply);
                mSpans2Process.addSpan(span, p);

                // if the size is different from the default, remove all spans that are not allowed
                if (valueToApply != mDefSize) {
                    Effects.NUMBER.findSpans2Remove(editable, p, mSpans2ProcessOther);
                    Effects.LINE_BULLET.findSpans2Remove(editable, p, mSpans2ProcessOther);
                    Effects.TASK_LIST_EFFECT.findSpans2Remove(editable, p, mSpans2ProcessOther);
                    Effects.BULLET.findSpans2Remove(editable, p, mSpans2ProcessOther);
                    // Indentation removal is queued with the size spans rather than with the list
                    // removals.
                    Effects.INDENTATION.findSpans2Remove(editable, p, mSpans2Process);
                }
            }
        }

        // Size spans are replaced before the list spans are removed.
        mSpans2Process.process(editable);
        mSpans2ProcessOther.process(editable);
    }
}
