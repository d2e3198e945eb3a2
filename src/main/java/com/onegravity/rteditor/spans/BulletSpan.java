/*
 * Reserves a leading margin for the paragraph and draws a filled dot in it, unless the span is an
 * ignored empty trailing item. The dot goes only on the paragraph's first line, centred
 * vertically, and is painted white in colour mode 1. The paint's style and colour are restored
 * afterwards, so later drawing is unaffected.
 */
package com.onegravity.rteditor.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.Pair;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.utils.Helper;

/**
 * A bullet (a filled circle) before the paragraph.
 */
public class BulletSpan extends BaseListItemSpan implements LeadingMarginSpan, RTParagraphSpan<Pair<Boolean, Object>> {

    private final int mGapWidth;
    /**
     * True for an empty last paragraph that is not also the first; such a span takes no margin and
     * draws nothing.
     */
    private final boolean mIgnoreSpan;

    /** An empty last item that is not also the first gets no bullet. */
    public BulletSpan(int gapWidth, boolean isEmpty, boolean isFirst, boolean isLast) {
        this(gapWidth, isEmpty && isLast && !isFirst);
    }

    public BulletSpan(int gapWidth, boolean ignoreSpan) {
        mGapWidth = gapWidth;
        mIgnoreSpan = ignoreSpan;
    }

    @Override
    public BulletSpan createClone() {
        return new BulletSpan(mGapWidth, mIgnoreSpan);
    }

    @Override
    public Pair<Boolean, Object> getValue() {
        // Every bullet reports the same value, so the list effect sees only whether a bullet is
        // on.
        return new Pair<>(true, null);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // An override of 0 or more set through setLeadingMargin wins over the gap width; an
        // ignored span takes no margin.
        return mIgnoreSpan ? 0 : mLeadingMarginOverride >= 0 ? mLeadingMarginOverride : mGapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
        // getSpanStart equals start only on the span's first line, so wrapped lines get no dot.
        if (mIgnoreSpan || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        Paint.Style style = p.getStyle();
        int color = p.getColor();
        p.setStyle(Paint.Style.FILL);
        if (RTEditText.mColorMode == 1) {
            p.setColor(0xFFFFFFFF);
        }
        float radius = Helper.convertDpToPxWithCache(2.5f);
        // The dot sits at the middle of the gap plus mXOffset, mirrored by dir. For example, x 0,
        // dir 1, gap 56 and offset 4 give cx 32. The position uses mGapWidth even when an override
        // is set.
        float cx = x + dir * (mGapWidth / 2f + mXOffset);
        float cy = (top + bottom) / 2f;
        c.drawCircle(cx, cy, radius, p);
        // Restores the caller's paint so the text after the margin draws with its own style and
        // colour.
        p.setStyle(style);
        p.setColor(color);
    }
}
