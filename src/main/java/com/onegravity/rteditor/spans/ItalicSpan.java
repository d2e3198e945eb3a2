/*
 * Italic style span; its value is a constant true because its presence alone encodes the effect.
 */
package com.onegravity.rteditor.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class ItalicSpan extends StyleSpan implements RTCharacterSpan<Boolean> {

    public ItalicSpan() {
        super(Typeface.ITALIC);
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
