/*
 * Platform background colour span that reports its colour integer as the effect value.
 */
package com.onegravity.rteditor.spans;

public class BackgroundColorSpan extends android.text.style.BackgroundColorSpan implements RTCharacterSpan<Integer> {

    public BackgroundColorSpan(int color) {
        super(color);
    }

    @Override
    public Integer getValue() {
        return getBackgroundColor();
    }
}
