package com.transsion.notebook.module.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.transsion.notebook.StartupWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An older database is walked up to the current schema with its notes kept. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** Replaces the app's database by one of the given version made by the statements, and opens it. */
    private static SQLiteDatabase upgradeFrom(int version, String... statements) {
        Context app = RuntimeEnvironment.getApplication();
        // The app has made its own current database by now; the test starts from an old one.
        StartupWork.await();
        app.deleteDatabase(DatabaseHelper.DB_NAME);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DatabaseHelper.DB_NAME), null);
        for (String statement : statements) {
            old.execSQL(statement);
        }
        old.setVersion(version);
        old.close();
        return new DatabaseHelper(app).getWritableDatabase();
    }

    @Test
    public void upgradesAVersion14DatabaseAndSeedsSortTime() {
        SQLiteDatabase db = upgradeFrom(14,
                "create table note_table(_id integer primary key autoincrement, title text,"
                        + " content text, modify_date long, uuid text, status integer default 0)",
                "insert into note_table(title, content, modify_date, uuid) values('Old', '[{text:a}]', 5000, 'u1')");
        try (Cursor c = db.rawQuery("select title, sort_time, guide_note, contentHTML from note_table", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Old", c.getString(0));
            assertEquals(5000L, c.getLong(1));
            assertEquals(0, c.getInt(2));
        }
        try (Cursor c = db.rawQuery("select name from sqlite_master where type='table' and name in"
                + " ('todo_table', 'sync_uuid_map_remoteid')", null)) {
            assertEquals(2, c.getCount());
        }
        assertEquals(19, db.getVersion());
    }

    /** A note of the version-2 notes table keeps its title on the way up. */
    @Test
    public void upgradesAVersion2NoteWithItsTitle() {
        SQLiteDatabase db = upgradeFrom(2,
                "create table notes(_id integer primary key autoincrement, title text, note text,"
                        + " modified long, notegroup integer)",
                "insert into notes(title, note, modified, notegroup) values('Groceries', 'milk', 5000, 0)");
        try (Cursor c = db.rawQuery("select title, content_search, content_version from note_table", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Groceries", c.getString(0));
            assertEquals("milk", c.getString(1));
            assertEquals(1, c.getInt(2));
        }
    }
}
