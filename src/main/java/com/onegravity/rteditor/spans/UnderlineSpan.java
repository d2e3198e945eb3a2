/*
 * Platform underline span; its value is always true.
 */
package com.onegravity.rteditor.spans;

public class UnderlineSpan extends android.text.style.UnderlineSpan implements RTCharacterSpan<Boolean> {

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
