/*
 * Spinner entry holding a font; a null typeface gets an empty title instead of a getName call.
 */
package com.onegravity.rteditor.toolbar.spinner;

import com.onegravity.rteditor.fonts.RTTypeface;

/**
 * A font of the font spinner.
 */
public class FontSpinnerItem extends SpinnerItem {

    private final RTTypeface mTypeface;

    public FontSpinnerItem(RTTypeface typeface) {
        super(typeface == null ? "" : typeface.getName());
        mTypeface = typeface;
    }

    public RTTypeface getTypeface() {
        return mTypeface;
    }
}
