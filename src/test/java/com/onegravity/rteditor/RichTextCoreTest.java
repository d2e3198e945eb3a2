package com.onegravity.rteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.Editable;
import android.util.Pair;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.effects.Effects;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.BackgroundColorSpan;
import com.onegravity.rteditor.spans.BoldSpan;
import com.onegravity.rteditor.spans.BulletSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.ItalicSpan;
import com.onegravity.rteditor.spans.NumberSpan;
import com.onegravity.rteditor.spans.StrikethroughSpan;
import com.onegravity.rteditor.spans.TaskListSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The editor's formats, lists, undo and its HTML, through the manager the toolbar calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextCoreTest {

    private Activity activity;
    private RTManager manager;
    private RTEditText editor;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new RTManager(new RTApi(activity, null, null));
        editor = newEditor(1);
    }

    /**
     * Registering alone does not route toolbar calls. setActiveEditor makes this editor the target
     * of onEffectSelected, onUndo and onRedo.
     */
    private RTEditText newEditor(int id) {
        RTEditText e = new RTEditText(activity);
        e.setId(id);
        manager.registerEditor(e, true);
        manager.setActiveEditor(id);
        return e;
    }

    private void select(int start, int end) {
        // This always selects in the first editor, even while a second one is active.
        editor.setSelection(start, end);
    }

    private <T> int count(RTEditText e, Class<T> clazz) {
        return e.getText().getSpans(0, e.length(), clazz).length;
    }

    @Test
    public void formatsAndListsSurviveHtmlRoundTrip() {
        editor.setRichText("\u200ETitle\n\u200EBuy milk\n\u200EBuy eggs\n\u200EStep one\n\u200EStep two\n\u200Enote");
        select(1, 6);
        manager.onEffectSelected(Effects.BOLD, true);
        manager.onEffectSelected(Effects.FONTSIZE, 60);
        select(7, 10);
        // 7 to 10 covers the mark and "Bu" at the start of the second line, so italic, underline,
        // strikethrough and both colours land there.
        manager.onEffectSelected(Effects.ITALIC, true);
        manager.onEffectSelected(Effects.UNDERLINE, true);
        manager.onEffectSelected(Effects.STRIKETHROUGH, true);
        // the toolbar's colours (ColorList): red text on a yellow background
        manager.onEffectSelected(Effects.FONTCOLOR, 0xFFFC4C3F);
        manager.onEffectSelected(Effects.BGCOLOR, 0x33FF9900);
        select(8, 20);
        // 8 to 20 touches the second and third lines, so each becomes a to-do item, which gives
        // two TaskListSpans.
        manager.onEffectSelected(Effects.TASK_LIST_EFFECT, new Pair<Boolean, Object>(true, null));
        select(30, 40);
        // 30 to 40 reaches into both step lines, so both are numbered.
        manager.onEffectSelected(Effects.NUMBER, new Pair<Boolean, Object>(true, null));
        select(editor.length(), editor.length());
        // A cursor at the very end turns only the last line into a bullet.
        manager.onEffectSelected(Effects.BULLET, new Pair<Boolean, Object>(true, null));

        assertEquals(2, count(editor, TaskListSpan.class));
        assertEquals(2, count(editor, NumberSpan.class));
        assertEquals(1, count(editor, BulletSpan.class));
        String html = editor.getText(RTFormat.HTML);
        assertTrue(html, html.contains("<b>"));
        assertTrue(html, html.contains("<ul class=\"todo\">"));
        assertTrue(html, html.contains("<ol><li>\u200EStep one</li><li>\u200EStep two</li></ol>"));

        RTEditText reopened = newEditor(2);
        // The exported HTML is loaded into the second editor. The text and the re-exported HTML
        // must equal the first editor's, so the round trip loses nothing.
        reopened.setRichTextEditing(true, html, 0);
        assertEquals(editor.getText().toString(), reopened.getText().toString());
        assertEquals(html, reopened.getText(RTFormat.HTML));
        assertEquals(1, count(reopened, BoldSpan.class));
        assertEquals(1, count(reopened, ItalicSpan.class));
        assertEquals(1, count(reopened, UnderlineSpan.class));
        assertEquals(1, count(reopened, StrikethroughSpan.class));
        // The size span covers "Title" from 1 to 6, so a query over 0 to 3 finds it.
        assertEquals(60, reopened.getText().getSpans(0, 3, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(0xFFFC4C3F, reopened.getText().getSpans(7, 10, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0x33FF9900, reopened.getText().getSpans(7, 10, BackgroundColorSpan.class)[0].getBackgroundColor());
        NumberSpan[] numbers = reopened.getText().getSpans(0, reopened.length(), NumberSpan.class);
        assertEquals(2, numbers.length);

        // bold switched on at the cursor applies to what is typed next
        manager.setActiveEditor(1);
        select(editor.length(), editor.length());
        manager.onEffectSelected(Effects.BOLD, true);
        editor.getText().append("!");
        BoldSpan typed = editor.getText().getSpans(editor.length() - 1, editor.length(), BoldSpan.class)[0];
        // The span's end is checked: it reaches the new length, so the appended character is
        // covered.
        assertEquals(editor.length(), editor.getText().getSpanEnd(typed));
    }

    @Test
    public void anEmptyLineAfterAListStaysAPlainLine() {
        editor.setRichText("\u200Eone\n\n\u200Ethree");
        select(2, 2);
        manager.onEffectSelected(Effects.BULLET, new Pair<Boolean, Object>(true, null));

        String html = editor.getText(RTFormat.HTML);
        // Only the first line becomes a bullet. The empty line is exported as an empty paragraph
        // and does not join the list.
        assertTrue(html, html.contains("<ul><li>\u200Eone</li></ul><p></p>"));
    }

    @Test
    public void tickedItemStaysTickedAndANewLineContinuesTheList() {
        editor.setRichText("\u200Eeggs");
        select(2, 2);
        manager.onEffectSelected(Effects.TASK_LIST_EFFECT, new Pair<Boolean, Object>(true, null));
        Editable text = editor.getText();
        // This ticks the only item. Appending a newline and a marked line then extends the list,
        // giving two items.
        text.getSpans(0, text.length(), TaskListSpan.class)[0].toggleCheck(text);
        text.append("\n\u200Ebread");

        TaskListSpan[] items = editor.getText().getSpans(0, editor.length(), TaskListSpan.class);
        assertEquals(2, items.length);
        String html = editor.getText(RTFormat.HTML);
        RTEditText reopened = newEditor(2);
        reopened.setRichTextEditing(true, html, 0);
        // After the reload, the first item is still ticked.
        assertTrue(html, reopened.getText().getSpans(0, 3, TaskListSpan.class)[0].getChecked());
        assertEquals(2, reopened.getText().getSpans(0, reopened.length(), TaskListSpan.class).length);
    }

    @Test
    public void undoAndRedoStepThroughTypingAndFormats() {
        // Starting from empty text leaves nothing to undo.
        editor.setRichText("");
        assertFalse(manager.canUndo(editor));
        editor.getText().append("hello");
        select(0, 5);
        manager.onEffectSelected(Effects.BOLD, true);
        assertEquals(1, count(editor, BoldSpan.class));

        // The first undo removes only the bold and the second removes the typing, so a format and
        // the text are separate steps.
        manager.onUndo();
        assertEquals("hello", editor.getText().toString());
        assertEquals(0, count(editor, BoldSpan.class));
        manager.onUndo();
        assertEquals("", editor.getText().toString());
        assertFalse(manager.canUndo(editor));

        // Two redos replay both steps in order, after which nothing is left to redo.
        manager.onRedo();
        manager.onRedo();
        assertEquals("hello", editor.getText().toString());
        assertEquals(1, count(editor, BoldSpan.class));
        assertFalse(manager.canRedo(editor));
    }
}
