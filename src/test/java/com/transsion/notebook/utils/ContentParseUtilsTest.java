package com.transsion.notebook.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.creation.RecycleItem;

import com.transsion.notebook.beans.note.BaseContentEntry;
import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.PicEntry;
import com.transsion.notebook.beans.note.TextEntry;
import com.transsion.notebook.beans.note.ThumbnailEntry;
import com.transsion.notebook.module.database.beans.NoteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import kotlin.Pair;

/** Notes stored in the oldest format open with their text, and untitled list rows get a title and thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class ContentParseUtilsTest {

    @Test
    public void legacyContentIsParsedAndRewrittenAsJson() {
        NoteBean bean = new NoteBean();
        bean.setVersion(0);
        bean.setContent("[{text:Shopping&#58; list}{todo:milk:1}{todo:bread:0}{pic:/no/such/file.png}]");

        List<BaseContentEntry> list = bean.getContentEntry().getContentList();
        assertEquals(3, list.size());
        assertEquals("Shopping: list", ((TextEntry) list.get(0)).getText());
        assertFalse(((TextEntry) list.get(0)).getTodo());
        TextEntry milk = (TextEntry) list.get(1);
        TextEntry bread = (TextEntry) list.get(2);
        assertTrue(milk.getTodo() && milk.getCheck());
        assertTrue(bread.getTodo() && !bread.getCheck());
        // Reading the entries is expected to raise the version from 0 to 1.
        assertEquals(1, bean.getVersion());
        // The rewritten content parses, through the cache, back to the same entries.
        assertEquals(list, ContentParseUtils.getCachedEntry(bean.getContent()).getContentList());
    }

    @Test
    public void untitledRowsTakeTextOrDefaultTitleAndFirstPictureAsThumbnail() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A real temp file, so its path exists and lastModified() gives a real value.
        File picture = File.createTempFile("pic", ".png");
        NoteContentEntry pictureOnly = new NoteContentEntry();
        // The thumbnail entry points at a missing file. The expected thumbnail below is the
        // picture instead.
        pictureOnly.getContentList().add(new ThumbnailEntry("/no/such/thumb.png", "1"));
        pictureOnly.getContentList().add(new PicEntry(picture.getAbsolutePath(), null));
        NoteBean bean = new NoteBean();
        bean.setContentFromEntry(pictureOnly);
        bean.setPictureInsertFlag(1);

        RecycleItem item = RecycleItem.fromBean(bean);
        Pair<String, Boolean> title = ContentParseUtils.buildNoteTitle(item, context, 0);
        // A picture-only note with no text gets the default title "Picture", and the second value
        // is true.
        assertEquals("Picture", title.getFirst());
        assertTrue(title.getSecond());
        Pair<String, String> thumb = ContentParseUtils.getThumbnailInfo(item);
        assertEquals(picture.getAbsolutePath(), thumb.getFirst());
        // The thumbnail pair is the picture's path and its last-modified time as a string.
        assertEquals(String.valueOf(picture.lastModified()), thumb.getSecond());

        NoteContentEntry withText = new NoteContentEntry();
        withText.getContentList().add(new TextEntry("Call Anna", false, false, new java.util.ArrayList<>()));
        withText.getContentList().add(new PicEntry(picture.getAbsolutePath(), null));
        bean.setContentFromEntry(withText);
        item = RecycleItem.fromBean(bean);
        // The extract text is set by hand to the note's text.
        item.setExtractText("Call Anna");
        title = ContentParseUtils.buildNoteTitle(item, context, 0);
        assertEquals("Call Anna", title.getFirst());
        // When there is text, it becomes the title and the flag is false.
        assertFalse(title.getSecond());
    }
}
