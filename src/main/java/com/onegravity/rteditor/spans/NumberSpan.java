/*
 * Writes the item number and a dot in the paragraph's leading margin, only on the paragraph's
 * first line, with the text paint as given. It reserves mGapWidth, or an override set through the
 * base class. An empty last item that is not also the first gets no margin and no label.
 */
package com.onegravity.rteditor.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.Pair;

/**
 * The number of an item of a numbered list ("1." ...) before the paragraph.
 */
public class NumberSpan extends BaseListItemSpan implements LeadingMarginSpan, RTParagraphSpan<Pair<Boolean, Object>> {

    /**
     * Position of the item in its run of consecutive items, counted from 1 by ListEffect.
     */
    private final int mNr;
    private final int mGapWidth;
    private final boolean mIgnoreSpan;

    /** An empty last item that is not also the first gets no number. */
    public NumberSpan(int nr, int gapWidth, boolean isEmpty, boolean isFirst, boolean isLast) {
        this(nr, gapWidth, isEmpty && isLast && !isFirst);
    }

    private NumberSpan(int nr, int gapWidth, boolean ignoreSpan) {
        mNr = nr;
        mGapWidth = gapWidth;
        mIgnoreSpan = ignoreSpan;
    }

    public int getNumber() {
        return mNr;
    }

    @Override
    public NumberSpan createClone() {
        return new NumberSpan(mNr, mGapWidth, mIgnoreSpan);
    }

    @Override
    public Pair<Boolean, Object> getValue() {
        // The value carries no number; the number is held in mNr and read through getNumber.
        return new Pair<>(true, null);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return mIgnoreSpan ? 0 : mLeadingMarginOverride >= 0 ? mLeadingMarginOverride : mGapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
        if (mIgnoreSpan || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        String label = mNr + ".";
        float width = p.measureText(label);
        // Left-to-right text starts mXOffset to the right of x; right-to-left text ends mXOffset
        // to the left of x. For example, x 500, label width 20 and offset 4 give 476.
        float textX = dir > 0 ? x + mXOffset : x - width - mXOffset;
        c.drawText(label, textX, baseline, p);
    }
}
