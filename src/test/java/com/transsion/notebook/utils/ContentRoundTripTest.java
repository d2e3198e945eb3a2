/*
 * Builds a note's stored content as JSON with ContentParseUtils, turns it into HTML with
 * ContentCodec, and loads that HTML into a rich-text editor registered with an RTManager. It then
 * checks the editor's plain text and spans, converts the editor's HTML back to content and
 * compares it with the starting JSON. The second test only checks the HTML produced for a to-do
 * entry with no text. Robolectric supplies the Activity the editor needs as its context.
 */
package com.transsion.notebook.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.spans.BoldSpan;
import com.onegravity.rteditor.spans.NumberSpan;
import com.onegravity.rteditor.spans.TaskListSpan;
import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.TextEntry;
import com.transsion.notebook.beans.span.InlineStyleEntity;
import com.transsion.notebook.widget.controller.TextFormatType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A note's stored content reaches the editor as spans and comes back from its HTML unchanged. */
@RunWith(RobolectricTestRunner.class)
public class ContentRoundTripTest {

    @Test
    public void contentToSpansToHtmlAndBack() {
        // Offsets index "Shopping\nfirst\nsecond": 0..8 is "Shopping", 9..14 is "first" and 15..21
        // is "second", so the newlines at 8 and 14 sit outside every style.
        TextEntry text = new TextEntry("Shopping\nfirst\nsecond", false, false, new ArrayList<>(Arrays.asList(
                new InlineStyleEntity(TextFormatType.TYPE_BOLD, 0, 8),
                new InlineStyleEntity(TextFormatType.TYPE_SORT_NUMBER, 9, 14, 1, 0),
                new InlineStyleEntity(TextFormatType.TYPE_SORT_NUMBER, 15, 21, 2, 0))));
        // done and open differ only in their second flag, and the span checks below expect exactly
        // one of the two task items to come out checked.
        TextEntry done = new TextEntry("milk", true, true, new ArrayList<>());
        TextEntry open = new TextEntry("bread", true, false, new ArrayList<>());
        NoteContentEntry entry = new NoteContentEntry();
        entry.getContentList().addAll(Arrays.asList(text, done, open));
        // This JSON is the reference for the final assertion, so the round trip must reproduce it
        // character for character, including the order of the entries.
        String content = ContentParseUtils.toJsonString(entry);

        String html = ContentCodec.INSTANCE.toHtml(content);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RTManager manager = new RTManager(new RTApi(activity, null, null));
        RTEditText editor = new RTEditText(activity);
        manager.registerEditor(editor, true);
        // The HTML is loaded with rich-text editing switched on, so its markup becomes spans on
        // the editor's text.
        editor.setRichTextEditing(true, html, 0);

        // Each entry lands on its own line: the text entry's three lines come first, then the two
        // task items, all joined by newlines.
        assertEquals("Shopping\nfirst\nsecond\nmilk\nbread", editor.getText().toString());
        assertEquals(1, editor.getText().getSpans(0, 8, BoldSpan.class).length);
        assertEquals(2, editor.getText().getSpans(9, 21, NumberSpan.class).length);
        // Offset 22 is just past the newline at 21 that follows "second", so this search covers
        // only "milk" and "bread".
        TaskListSpan[] items = editor.getText().getSpans(22, editor.length(), TaskListSpan.class);
        assertEquals(2, items.length);
        // XOR holds only when exactly one item is checked, so the result does not depend on the
        // order in which getSpans returns the two spans.
        assertTrue(items[0].getChecked() ^ items[1].getChecked());

        // The editor's own HTML, converted back to content, must equal the JSON it started from.
        assertEquals(content, ContentCodec.INSTANCE.htmlToContent(editor.getText(RTFormat.HTML)));
    }

    @Test
    public void anEmptyTodoItemStaysATodoItem() {
        NoteContentEntry entry = new NoteContentEntry();
        entry.getContentList().addAll(Arrays.asList(
                new TextEntry("Shopping", false, false, new ArrayList<>()),
                new TextEntry("", true, false, new ArrayList<>())));

        String html = ContentCodec.INSTANCE.toHtml(ContentParseUtils.toJsonString(entry));
        // The HTML doubles as the failure message, so a mismatch shows the whole output rather
        // than just the expected tail.
        assertTrue(html, html.endsWith("<ul class=\"todo\"><li></li></ul>"));
    }
}
