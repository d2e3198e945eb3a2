/*
 * Immutable pairing of a text with the format tag that says how to read it; each subclass fixes
 * the tag in its constructor.
 */
package com.onegravity.rteditor.api.format;

/**
 * Text in one of the editor's formats.
 */
public abstract class RTText {

    private final RTFormat mFormat;
    private final CharSequence mText;

    protected RTText(RTFormat format, CharSequence text) {
        mFormat = format;
        mText = text;
    }

    public RTFormat getFormat() {
        return mFormat;
    }

    public CharSequence getText() {
        return mText;
    }
}
