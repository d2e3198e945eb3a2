/*
 * Platform size span that exposes its pixel size as the value the size effect reads.
 */
package com.onegravity.rteditor.spans;

/**
 * A text size in pixels.
 */
public class AbsoluteSizeSpan extends android.text.style.AbsoluteSizeSpan implements RTCharacterSpan<Integer> {

    public AbsoluteSizeSpan(int size) {
        super(size);
    }

    @Override
    public Integer getValue() {
        return getSize();
    }
}
