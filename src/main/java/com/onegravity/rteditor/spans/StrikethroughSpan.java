/*
 * Platform strikethrough span whose value is always true; its presence alone means the effect is
 * on.
 */
package com.onegravity.rteditor.spans;

public class StrikethroughSpan extends android.text.style.StrikethroughSpan implements RTCharacterSpan<Boolean> {

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
