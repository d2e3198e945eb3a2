/*
 * Mutable holder for a style type and a start/end range, compared and hashed on all three fields.
 */
package com.transsion.notebook.utils;

public final class ListItem {
    private int styleType;
    private int start;
    private int end;

    public ListItem(int styleType, int start, int end) {
        this.styleType = styleType;
        this.start = start;
        this.end = end;
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getStart() {
        return this.start;
    }

    public final void setEnd(int end) {
        this.end = end;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListItem)) {
            return false;
        }
        ListItem item = (ListItem) other;
        if (this.styleType != item.styleType) {
            return false;
        }
        if (this.start != item.start) {
            return false;
        }
        return this.end == item.end;
    }

    /**
     * Folds the fields with factor 31, so styleType 1, start 2, end 3 gives (1*31+2)*31+3 = 1026.
     * The setters change this hash, so an item must not be changed while it is stored in a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        return (Integer.hashCode(this.styleType) * 31 + Integer.hashCode(this.start)) * 31
                + Integer.hashCode(this.end);
    }

    @Override
    public String toString() {
        return "ListItem(styleType=" + this.styleType + ", start=" + this.start + ", end=" + this.end + ")";
    }
}
