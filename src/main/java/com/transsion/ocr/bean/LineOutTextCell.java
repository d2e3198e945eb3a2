/*
 * Wraps an OutTextCell with its own left coordinate, so that cells on one line can be sorted
 * horizontally.
 */
package com.transsion.ocr.bean;

public class LineOutTextCell implements Comparable<LineOutTextCell> {
    private int left;
    private OutTextCell outTextCell;
    @Override
    public int compareTo(LineOutTextCell o) {
        if (o == null) {
            return 1;
        }
        return Integer.compare(left, o.left);
    }

    public int getLeft() {
        return left;
    }

    public OutTextCell getOutTextCell() {
        return outTextCell;
    }

    /**
     * Returns false when no cell is attached; otherwise it reports the cell's own RTL flag.
     */
    public boolean isRTLTextCell() {
        if (outTextCell == null) {
            return false;
        }
        return outTextCell.isRTLTextCell();
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setOutTextCell(OutTextCell outTextCell) {
        this.outTextCell = outTextCell;
    }
}
