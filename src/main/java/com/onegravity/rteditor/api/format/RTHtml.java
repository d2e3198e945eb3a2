package com.onegravity.rteditor.api.format;

/**
 * Editor text as HTML.
 */
public class RTHtml extends RTText {

    public RTHtml(CharSequence html) {
        super(RTFormat.HTML, html);
    }
}
