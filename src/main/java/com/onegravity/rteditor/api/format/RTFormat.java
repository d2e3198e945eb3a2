package com.onegravity.rteditor.api.format;

/**
 * The formats the editor's text can be read and written in.
 */
public abstract class RTFormat {

    public static final Html HTML = new Html();
    public static final Spanned SPANNED = new Spanned();
    public static final PlainText PLAIN_TEXT = new PlainText();

    public static class Html extends RTFormat {
    }

    public static class Spanned extends RTFormat {
    }

    public static class PlainText extends RTFormat {
    }
}
