package com.onegravity.rteditor.utils;

/**
 * One paragraph of the editor's text: [start, end) with its line feed, if it has one.
 */
public class Paragraph extends Selection {

    private final boolean mIsFirst;
    private final boolean mIsLast;

    public Paragraph(int start, int end, boolean isFirst, boolean isLast) {
        super(start, end);
        mIsFirst = isFirst;
        mIsLast = isLast;
    }

    public boolean isFirst() {
        return mIsFirst;
    }

    public boolean isLast() {
        return mIsLast;
    }

    /**
     * A cursor selects the paragraph it stands in (the end belongs to the next paragraph, except
     * for the last one); a range selects every paragraph it overlaps. A null selection selects
     * none.
     */
    public boolean isSelected(Selection sel) {
        if (sel == null) {
            return false;
        }
        if (sel.isEmpty()) {
            int cursor = sel.start();
            return cursor >= start() && (cursor < end() || (mIsLast && cursor == end()));
        }
        if (isEmpty()) {
            return start() >= sel.start() && start() <= sel.end();
        }
        return start() < sel.end() && end() > sel.start();
    }
}
