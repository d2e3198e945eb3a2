/*
 * Two parallel arrays: the special character and its numeric HTML entity share an index.
 */
package com.transsion.notebook.utils;

public abstract class HtmlEscapes {
    /**
     * Keep the same length and order as htmlEntities. Index 0 maps ":" to "&#58;".
     */
    public static final String[] specialChars = {":", "{", "}", "]"};
    public static final String[] htmlEntities = {"&#58;", "&#123;", "&#125;", "&#93;"};
}
