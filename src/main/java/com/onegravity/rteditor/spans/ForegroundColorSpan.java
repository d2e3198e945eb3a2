/*
 * Platform text colour span that hands back its colour integer as the effect's value.
 */
package com.onegravity.rteditor.spans;

public class ForegroundColorSpan extends android.text.style.ForegroundColorSpan implements RTCharacterSpan<Integer> {

    public ForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public Integer getValue() {
        return getForegroundColor();
    }
}
