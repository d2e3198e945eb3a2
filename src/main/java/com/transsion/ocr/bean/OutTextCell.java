/*
 * Holds one recognized text fragment with its bounding Rect, a selection flag, a line number, left
 * and right values, and a language index. compareTo sorts cells into reading order: top to bottom,
 * and left to right when top edges tie. Cells whose vertical centers lie within a quarter of the
 * taller height count as the same line.
 */
package com.transsion.ocr.bean;

import android.graphics.Rect;

public class OutTextCell implements Comparable<OutTextCell> {
    private String text;
    private boolean isSelected;
    private Rect rect;
    private int line;
    private int left;
    private int right;
    /**
     * Starts at -1; only the value 0 marks the cell as right-to-left.
     */
    private int languageIndex = -1;
    /**
     * Fraction of a cell's height used as the same-line tolerance in compareTo.
     */
    private static final float RATE = 1f /4;


    @Override
    public int compareTo(OutTextCell o) {
        if (rect == null) {
            return -1;
        }
        if ((o == null) || (o.rect == null)) {
            return 1;
        }
        int h1 = rect.height();
        int h2 = o.rect.height();
        float center1 = (rect.top + rect.bottom) / 2f;
        float center2 = (o.rect.top + o.rect.bottom) / 2f;
        // cells whose vertical centers are close enough count as the same line
        float allowDistance = Math.max(h1 * RATE, h2 * RATE);
        if (Math.abs(center1 - center2) < allowDistance) {
            return 0;
        }
        // Top edges are compared here, not centers; equal tops fall back to the left edge.
        if (rect.top < o.rect.top) {
            return -1;
        } else if (rect.top == o.rect.top) {
            return Integer.compare(rect.left, o.rect.left);
        }
        return 1;
    }

    public int getLanguageIndex() {
        return languageIndex;
    }

    public int getLeft() {
        return left;
    }

    public int getLine() {
        return line;
    }

    public Rect getRect() {
        return rect;
    }

    public int getRight() {
        return right;
    }

    public String getText() {
        return text;
    }

    public boolean isRTLTextCell() {
        return languageIndex == 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLanguageIndex(int languageIndex) {
        this.languageIndex = languageIndex;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Prints only the text length, the selection flag and the line, never the text itself.
     */
    @Override
    public String toString() {
        return "OTC{" +
                "t l=" + (text == null ? 0 : text.length()) +
                ",s=" + isSelected +
                ",l=" + line +
                '}';
    }
}
