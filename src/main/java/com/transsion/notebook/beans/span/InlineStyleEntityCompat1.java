/*
 * Same range record as InlineStyleEntity but with the format type held as a plain String, and
 * @Keep stops build-time shrinking from removing or renaming its members.
 */
package com.transsion.notebook.beans.span;

import androidx.annotation.Keep;

/***inlineType为字符串的兼容版本***/
@Keep
public class InlineStyleEntityCompat1 {
    /**
     * Raw type name, possibly not matching any TextFormatType constant.
     */
    private String inlineType;
    private int start;
    private int end;

    public InlineStyleEntityCompat1() {
    }

    public InlineStyleEntityCompat1(String inlineType, int start, int end) {
        this.inlineType = inlineType;
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public String getInlineType() {
        return inlineType;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setInlineType(String inlineType) {
        this.inlineType = inlineType;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Uses the InlineStyleEntity{ prefix, so log output looks the same as the typed class.
     */
    @Override
    public String toString() {
        return "InlineStyleEntity{" +
                "inlineType='" + inlineType + '\'' +
                ", start=" + start +
                ", end=" + end +
                '}';
    }
}
