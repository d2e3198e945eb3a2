package com.onegravity.rteditor.spans;

/**
 * Base of the list item spans (bullet, line bullet, number, check box): one list item per
 * paragraph. mXOffset shifts the drawn marker horizontally.
 */
public abstract class BaseListItemSpan {

    /** Set while list items are drawn outside the editor (widget, shared picture). */
    public static boolean mNotUseDefLineHeight;

    public int mXOffset;
}
