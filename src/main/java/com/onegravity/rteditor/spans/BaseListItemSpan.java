package com.onegravity.rteditor.spans;

/**
 * Base of the list item spans (bullet, line bullet, number, check box): one list item per
 * paragraph. mXOffset shifts the drawn marker horizontally.
 */
public abstract class BaseListItemSpan {

    /** A leading margin set from outside (e.g. where the list is drawn smaller), or -1. */
    protected int mLeadingMarginOverride = -1;

    /** Set while list items are drawn outside the editor (widget, shared picture). */
    public static boolean mNotUseDefLineHeight;

    public int mXOffset;

    /** The space the item's marker takes before its text. */
    public int getLeadingMargin() {
        return this instanceof android.text.style.LeadingMarginSpan
                ? ((android.text.style.LeadingMarginSpan) this).getLeadingMargin(true) : 0;
    }

    public void setLeadingMargin(int leadingMargin) {
        mLeadingMarginOverride = leadingMargin;
    }
}
