/*
 * Plain data record for one styled range of note text: its format type, start and end offsets, and
 * optional numbering, indent, palette and size/color values. @Keep stops build-time shrinking from
 * removing or renaming the class and its members. Each constructor sets only the fields its type
 * needs, and the rest keep their defaults.
 */
package com.transsion.notebook.beans.span;

import androidx.annotation.Keep;

import com.transsion.notebook.widget.controller.TextFormatType;

@Keep
public class InlineStyleEntity {
    private TextFormatType inlineType;
    private int start;
    private int end;
    /**
     * Ordinal used by numbered formats; 0 when the constructor in use does not set it.
     */
    private int sortNumber;
    private int indentNumber;// 缩进层级
    /**
     * Resource id of the chosen palette entry, for color or size formats.
     */
    private int itemRes;
    /**
     * No constructor sets this field; only setItemIndex does, so it stays 0 otherwise.
     */
    private int itemIndex;

    private int textSize;
    /**
     * Stored as text, not as a color int; null unless the seven-argument constructor or the setter
     * sets it.
     */
    private String textColor;
    private String backgroundColor;

    public InlineStyleEntity() {
    }

    public InlineStyleEntity(TextFormatType inlineType, int start, int end) {
        this.inlineType = inlineType;
        this.start = start;
        this.end = end;
    }

    public InlineStyleEntity(TextFormatType inlineType, int start, int end, int itemRes) {
        this.inlineType = inlineType;
        this.start = start;
        this.end = end;
        this.itemRes = itemRes;
    }

    /**
     * Used for numbered or indented ranges; itemRes and the size/color fields keep their defaults.
     */
    public InlineStyleEntity(TextFormatType inlineType, int start, int end, int sortNumber, int indentNumber) {
        this.inlineType = inlineType;
        this.start = start;
        this.end = end;
        this.sortNumber = sortNumber;
        this.indentNumber = indentNumber;
    }

    /**
     * Sets the size and colors together with sortNumber, but leaves indentNumber, itemRes and
     * itemIndex at 0.
     */
    public InlineStyleEntity(TextFormatType inlineType, int start, int end,
                             int sortNumber, int textSize, String textColor, String backgroundColor) {
        this.inlineType = inlineType;
        this.start = start;
        this.end = end;
        this.sortNumber = sortNumber;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getEnd() {
        return end;
    }

    public int getIndentNumber() {
        return indentNumber;
    }

    public TextFormatType getInlineType() {
        return inlineType;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public int getItemRes() {
        return itemRes;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public int getStart() {
        return start;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setIndentNumber(int indentNumber) {
        this.indentNumber = indentNumber;
    }

    public void setInlineType(TextFormatType inlineType) {
        this.inlineType = inlineType;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setItemRes(int itemRes) {
        this.itemRes = itemRes;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Prints the type, range, numbering and item fields only; textSize, textColor and
     * backgroundColor do not appear.
     */
    @Override
    public String toString() {
        return "InlineStyleEntity{" +
                "inlineType='" + inlineType + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", sortNumber=" + sortNumber +
                ", indentNumber=" + indentNumber +
                ", itemRes=" + itemRes +
                ", itemIndex=" + itemIndex +
                '}';
    }
}
