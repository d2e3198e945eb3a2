/*
 * Bold style span whose value is always true, since its presence alone marks the text bold.
 */
package com.onegravity.rteditor.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class BoldSpan extends StyleSpan implements RTCharacterSpan<Boolean> {

    public BoldSpan() {
        super(Typeface.BOLD);
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
