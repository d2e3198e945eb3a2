package com.onegravity.rteditor.api.format;

/**
 * Editor text as a Spanned carrying the editor's spans.
 */
public class RTSpanned extends RTText {

    public RTSpanned(CharSequence spanned) {
        super(RTFormat.SPANNED, spanned);
    }
}
