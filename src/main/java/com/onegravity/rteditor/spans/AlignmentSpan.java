package com.onegravity.rteditor.spans;

import android.text.Layout;

/**
 * The alignment of a paragraph, and whether the paragraph runs right to left.
 */
public class AlignmentSpan extends android.text.style.AlignmentSpan.Standard
        implements RTParagraphSpan<Layout.Alignment> {

    private final boolean mIsRTL;

    public AlignmentSpan(Layout.Alignment align, boolean isRTL) {
        super(align);
        mIsRTL = isRTL;
    }

    @Override
    public AlignmentSpan createClone() {
        return new AlignmentSpan(getValue(), mIsRTL);
    }

    @Override
    public Layout.Alignment getValue() {
        return getAlignment();
    }
}
