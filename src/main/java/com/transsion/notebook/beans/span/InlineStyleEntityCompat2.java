package com.transsion.notebook.beans.span;

import androidx.annotation.Keep;

/**
 * The short-keyed version of an inline style entry, as older notes stored it in "text_span":
 * a is the type name ("bold", "italic", "underline"), b the start and c the end.
 */
@Keep
public class InlineStyleEntityCompat2 {
    public String a;
    public int b;
    public int c;
}
