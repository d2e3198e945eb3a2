/*
 * Reserves a leading margin of mIndentation pixels for the paragraph and draws nothing in it. An
 * empty last paragraph that is not also the first keeps its value but takes no margin.
 */
package com.onegravity.rteditor.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents a paragraph by a margin in pixels (a multiple of one indentation step).
 */
public class IndentationSpan implements LeadingMarginSpan, RTParagraphSpan<Integer> {

    private final int mIndentation;
    private final boolean mIgnoreSpan;

    public IndentationSpan(int indentation, boolean isEmpty, boolean isFirst, boolean isLast) {
        mIndentation = indentation;
        mIgnoreSpan = isEmpty && isLast && !isFirst;
    }

    /**
     * Used by createClone to copy the computed ignore flag as it is, without recomputing it from
     * paragraph state.
     */
    private IndentationSpan(int indentation, boolean ignoreSpan) {
        mIndentation = indentation;
        mIgnoreSpan = ignoreSpan;
    }

    @Override
    public IndentationSpan createClone() {
        return new IndentationSpan(mIndentation, mIgnoreSpan);
    }

    @Override
    public Integer getValue() {
        // Still returns the stored amount when the span is ignored, so IndentationEffect carries
        // the value over when it lays the paragraphs out again.
        return mIndentation;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return mIgnoreSpan ? 0 : mIndentation;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
    }
}
