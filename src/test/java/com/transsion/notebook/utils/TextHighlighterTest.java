/*
 * Checks that TextHighlighter.highlight returns a Spanned with one BackgroundColorSpan on each
 * match of the keyword, whatever its case, at the expected offsets.
 */
package com.transsion.notebook.utils;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search results mark every match of the keyword, whatever its case. */
@RunWith(RobolectricTestRunner.class)
public class TextHighlighterTest {
    @Test
    public void marksEveryMatchIgnoringCase() {
        Spanned text = (Spanned) TextHighlighter.highlight("Milk, bread, MILK", "milk", 0xFFFFFF00);
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        // "MILK" starts at 13 in "Milk, bread, MILK", and 17 is the text's length, so the span
        // covers exactly those four letters.
        assertEquals(13, text.getSpanStart(spans[1]));
        assertEquals(17, text.getSpanEnd(spans[1]));
    }
}
