package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

/**
 * A font the editor offers: its name and typeface.
 */
public class RTTypeface {

    private final String mName;
    private final Typeface mTypeface;

    public RTTypeface(String name, Typeface typeface) {
        mName = name;
        mTypeface = typeface;
    }

    public String getName() {
        return mName;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}
