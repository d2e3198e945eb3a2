/*
 * Opens and versions the SQLite database note_pad.db. It builds tables for notes, to-dos,
 * categories, pictures, config, files and sync data, plus triggers that mirror inserted rows into
 * sync_data_table. onCreate builds the whole current schema at once. onUpgrade instead walks a
 * chain of version steps, and each step that runs advances oldVersion so the next step runs in the
 * same call. The steps query sqlite_master through the checkTableExists, checkColumnExists and
 * checkTriggerExists helpers, so they skip adding a table, column or trigger that is already
 * there. Both onCreate and onUpgrade finish by handing default configuration to ConfigDao.
 */
package com.transsion.notebook.module.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.notebook.application.GuideManager;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.utils.HtmlEscapes;
import com.transsion.notebook.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate for a new file, onUpgrade when the
 * stored version is below DB_VERSION, and onDowngrade when the stored version is above it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "note_pad.db";
    public static final String TAG = "DatabaseHelper";
    /**
     * Raising this value makes the framework call onUpgrade with the stored version. The chain in
     * onUpgrade then needs a step that starts at the previous value, because the last step handles
     * 18 only and does not advance further.
     */
    private static final int DB_VERSION = 19;

    private static final String CREATE_TABLE = " create table ";
    private static final String ALTER_TABLE = " ALTER TABLE ";
    /**
     * Column-type fragments that end in a comma, so each column line reads as name plus fragment.
     * TIME_COMMA makes a LONG column that defaults to 0.
     */
    private static final String TEXT_COMMA = " TEXT, ";
    private static final String TIME_COMMA = " LONG default 0, ";
    /**
     * Full current note_table schema. Besides onCreate, it is the fallback in every upgrade step
     * that finds note_table missing. Because it already holds every later column, the addColumn
     * calls of later steps find each column present and do nothing. The uuid default is one random
     * value baked into the definition, so every row inserted without an explicit uuid gets that
     * same string.
     */
    private static final String CREATE_TABLE_VERSION_THREE = CREATE_TABLE + "note_table("
            + "_id integer primary key autoincrement, "
            + "title text, "
            + "sub_title text, "
            + "content text,"
            + "contentHTML text, "
            + "content_search text, "
            + "is_picture_insert integer, "
            + "is_record_insert integer, "
            + "is_todolist_insert integer, "
            + "todolist_cnt integer, "
            + "todolist_remaining integer, "
            + "is_remind_set integer, "
            + "remind_date long, "
            + "is_need_remind integer default 0, "
            + "modify_date long, "
            + "notegroup integer,"
            + "theme_style integer, "
            + "uuid TEXT default \"" + UUID.randomUUID().toString() + "\", "
            + "res_id integer default 0, "
            + "is_top integer default 0, "
            + "top_time long default 0, "
            + "is_collect integer default 0,"
            + "priority integer default 0, "
            + "status integer default 0, "
            + "source text ,"
            + "excerpt_time long default 0, "
            + "content_version integer default 0, "
            + "note_bg text default \"-1\","
            + "note_encrypt integer default 0,"
            + "pic_viewer_mode integer default 0,"
            + "record_id TEXT default \"-1\","
            + "create_time long ,"
            + "sort_time long default 0, "
            + "guide_note integer default 0)";
    /**
     * view_type defaults to 1 and is_todo to 0. The uuid default works as in note_table: one value
     * for all rows inserted without a uuid.
     */
    private static final String CREATE_TABLE_TODO = CREATE_TABLE + "todo_table("
            + "_id integer primary key autoincrement, "
            + "title text, "
            + "todo_content text,"
            + "content_search text,"
            + "is_remind_set integer,"
            + "remind_time long,"
            + "create_time long,"
            + "is_todo integer default 0,"
            + "view_type integer default 1,"
            + "guide_todo integer default 0, "
            + "uuid TEXT default \"" + UUID.randomUUID().toString() + "\" )";
    /**
     * Only uuid has a default here, so type, cover_id and both times stay null unless the insert
     * sets them. The insert trigger copies modify_time into sync_data_table.
     */
    private static final String CREATE_TABLE_CATEGORY = CREATE_TABLE + "category_table("
            + "_id integer primary key autoincrement, "
            + "uuid TEXT default \"" + UUID.randomUUID().toString() + "\", "
            + "name text, "
            + "create_time long, "
            + "modify_time long, "
            + "type integer, "
            + "cover_id integer, "
            + "attribute text )";
    /**
     * Built from TEXT_COMMA and TIME_COMMA, so add_time and size are LONG columns that default to
     * 0. add_time is the value trigger_table_pic copies as the sync modify time.
     */
    private static final String CREATE_TABLE_PIC = CREATE_TABLE + "pic_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "uuid TEXT default \"" + UUID.randomUUID()
            .toString() + "\", "
            + "pic_id" + TEXT_COMMA
            + "name" + TEXT_COMMA
            + "url" + TEXT_COMMA
            + "path_codes" + TEXT_COMMA
            + "pic_path" + TEXT_COMMA
            + "pic_hash" + TEXT_COMMA
            + "add_time" + TIME_COMMA
            + "_from" + TEXT_COMMA
            + "size" + TIME_COMMA
            + "color INTEGER, "
            + "status INTEGER );";
    /**
     * event_key is unique, so inserting a second row with the same key fails instead of adding a
     * duplicate.
     */
    private static final String CREATE_TABLE_CONFIG = CREATE_TABLE
            + "config_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "event_key TEXT unique, "
            + "event_value" + TEXT_COMMA
            + "uuid TEXT default \"" + UUID.randomUUID().toString() + "\" );";

    /**
     * Every trigger statement starts with this prefix. Running a create for a trigger that already
     * exists therefore leaves the old body in place, which is why version steps drop a trigger
     * before creating it again.
     */
    private static final String CREATE_TRIGGER = " create trigger IF NOT EXISTS ";

    /**
     * category defaults to 0, and size, modify_time and sync_time default to 0 through TIME_COMMA.
     * No trigger is built for this table, so its rows are not mirrored into sync_data_table.
     */
    private static final String CREATE_TABLE_FILE = CREATE_TABLE
            + "sync_file_table("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "uuid TEXT default \"" + UUID.randomUUID().toString() + "\", "
            + "name" + TEXT_COMMA
            + "url" + TEXT_COMMA
            + "category INTEGER default 0, "
            + "path_codes" + TEXT_COMMA
            + "file_path" + TEXT_COMMA
            + "_from" + TEXT_COMMA
            + "size" + TIME_COMMA
            + "modify_time" + TIME_COMMA
            + "sync_time" + TIME_COMMA
            + "status INTEGER );";
    //云同步使用的数据库表
    private static final String CREATE_TABLE_SYNC_DATA = CREATE_TABLE
            + "sync_data_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "data_id INTEGER, "
            + "uuid TEXT, "
            + "data TEXT, "
            + "data_category INTEGER, "
            + "sync_data_type INTEGER default 1, "
            + "data_version INTEGER default 0, "
            + "sync_status INTEGER default 0, "
            + "sync_operate INTEGER default 1, "
            + "sync_type INTEGER default 0, "
            + "modify_time" + TIME_COMMA
            + "sync_time LONG default 0 ,"
            + "note_encrypt integer default 0 );";

    /**
     * Note insert trigger with a WHEN clause. Only rows inserted with note_encrypt 0 are mirrored
     * into sync_data_table, as category 0 with their uuid and modify_date. A note inserted already
     * encrypted gets no sync row from this trigger.
     */
    private static final String CREATE_TRIGGER_TABLE_NOTE = triggerInsertSyncDataWithCondition(
            "trigger_table_note",
            "note_table", 0, ", NEW.uuid", ", NEW.modify_date", "NEW.note_encrypt = 0");

    /**
     * Pairs a uuid with a remote_id. It has no trigger and is created either in onCreate or by the
     * version 17 step.
     */
    private static final String CREATE_TABLE_UUID_MAP_REMOTEID = CREATE_TABLE
            + "sync_uuid_map_remoteid("
            + "_id integer primary key autoincrement, "
            + "uuid TEXT, "
            + "remote_id TEXT)";
    /**
     * The insert triggers write these data categories into sync_data_table: 0 note, 1 to-do, 2
     * config, 3 category, 4 picture. Config passes null for the time, so its sync rows keep the
     * modify_time default of 0.
     */
    private static final String CREATE_TRIGGER_TABLE_TODO = triggerInsertSyncData(
            "trigger_table_todo",
            "todo_table", 1, ", NEW.uuid", ", NEW.create_time");
    private static final String CREATE_TRIGGER_TABLE_CONFIG = triggerInsertSyncData("trigger_table_config",
            "config_table", 2, ", NEW.uuid", null);
    private static final String CREATE_TRIGGER_TABLE_FOLDER = triggerInsertSyncData("trigger_table_folder",
            "category_table", 3, ", NEW.uuid", ", NEW.modify_time");
    private static final String CREATE_TRIGGER_TABLE_PIC = triggerInsertSyncData("trigger_table_pic",
            "pic_table", 4, ", NEW.uuid", ", NEW.add_time");

    /**
     * Fires after an update of note_encrypt on note_table and copies the new flag into the
     * sync_data_table rows whose data_id and uuid both match the note. It changes existing sync
     * rows only and never adds one.
     */
    private static final String UPDATE_TRIGGER_ENCRYPT_TABLE_NOTE = triggerUpdateSyncData("trigger_encrypt_sync_table_note", "note_table");

    /**
     * Drop statements run before a trigger is recreated. The create statements use IF NOT EXISTS
     * and would otherwise keep the existing definition.
     */
    private static final String DELETE_TRIGGER_TABLE_NOTE = "DROP TRIGGER IF EXISTS trigger_table_note;";

    private static final String DELETE_TRIGGER_FOLDER = "DROP TRIGGER IF EXISTS trigger_table_folder;";
    private static final String DELETE_TRIGGER_ENCRYPT_TABLE_NOTE = "DROP TRIGGER IF EXISTS trigger_encrypt_sync_table_note;";

    /**
     * Passes only the name and version, with a null cursor factory. The framework opens the file
     * lazily on first database access, and that is when onCreate or onUpgrade runs.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs the ALTER statement only when checkColumnExists reports the column missing, so a
     * version step can run over a table that already has the column without a duplicate-column
     * error. The action string is executed as given, so it must add the same column that
     * columnName names, or the check and the change disagree.
     */
    private void addColumn(SQLiteDatabase db, String tableName, String columnName, String action) {
        boolean isColumnExists = checkColumnExists(db, tableName, columnName);
        Log.i(TAG, "isColumnExists = " + isColumnExists + ",tableName = " + tableName + ",columnName = " + columnName);
        if (!isColumnExists) {
            db.execSQL(action);
        }
    }

    /**
     * Reads the table's stored CREATE text from sqlite_master and matches the column name as a
     * substring with LIKE, which ignores ASCII case. A match anywhere in the text counts: checking
     * theme against note_table returns true because theme_style contains it. SQLite rewrites the
     * stored text on ALTER TABLE ADD COLUMN, so added columns are found too. A query error is
     * logged and reported as false.
     */
    private boolean checkColumnExists(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.rawQuery(
                    "select * from sqlite_master where name = ? and sql like ?",
                    new String[]{table, "%" + column + "%"});
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "checkColumnExists..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns true when sqlite_master has a table of exactly that name. A query error is logged
     * and counts as absent, which leads callers to create the table.
     */
    private boolean checkTableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.rawQuery("select * " + " from sqlite_master where type='table' and name = ?", new String[]{tableName});
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "checkTableExists..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.i(TAG, "checkTableExists=" + result + " tableName=" + tableName);
        return result;
    }

    /**
     * Same lookup for triggers. The version 9 and version 10/11 steps use it to replace a trigger
     * only when it already exists.
     */
    private boolean checkTriggerExists(SQLiteDatabase db, String triggerName) {
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='trigger' AND name = ?", new String[]{triggerName});
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "checkTriggerExists..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.i(TAG, "checkTriggerExists=" + result + " triggerName=" + triggerName);
        return result;
    }

    /**
     * 初始化默认配置
     */
    private void insertDefaultConfig(boolean isForce) {
        // Uses the application context rather than a passed one and builds a new ConfigDao on each
        // call. onCreate passes isForce as false; onUpgrade passes true.
        final Context app = NotePadApplication.getApplication();
        final ConfigDao configDao = new ConfigDao(app);
        configDao.initDefaults(isForce);
    }

    /**
     * Logs the generated SQL of the five insert triggers for inspection. The note_encrypt update
     * trigger is not printed.
     */
    public static void printTriggerSqlCmd() {
        Log.e("SyncDBHelper", "CREATE_TRIGGER_TABLE_NOTE: " + CREATE_TRIGGER_TABLE_NOTE);
        Log.e("SyncDBHelper", "CREATE_TRIGGER_TABLE_TODO: " + CREATE_TRIGGER_TABLE_TODO);
        Log.e("SyncDBHelper", "CREATE_TRIGGER_TABLE_CONFIG: " + CREATE_TRIGGER_TABLE_CONFIG);
        Log.e("SyncDBHelper", "CREATE_TRIGGER_TABLE_FOLDER: " + CREATE_TRIGGER_TABLE_FOLDER);
        Log.e("SyncDBHelper", "CREATE_TRIGGER_TABLE_PIC: " + CREATE_TRIGGER_TABLE_PIC);
    }

    /**
     * Writes a new uuid for each _id in uuidMap, using one compiled statement inside one
     * transaction. If any update throws, the error is logged and endTransaction runs without
     * success having been set, so the batch is not kept. The id is bound as text, but the integer
     * type of _id makes SQLite compare it as a number, so "5" still matches row 5.
     */
    private void reInitNoteUUId(Map<Integer, String> uuidMap, SQLiteDatabase db) {
        try {
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(
                    "UPDATE note_table SET uuid = ? WHERE _id = ?");

            for (Map.Entry<Integer, String> entry : uuidMap.entrySet()) {
                stmt.bindString(1, entry.getValue());
                stmt.bindString(2, entry.getKey().toString());
                stmt.executeUpdateDelete();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "Error while trying to update multiple entries", e);
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Same batch pattern as reInitNoteUUId, writing the map value into sort_time. The version 14
     * step passes each note's modify_date, so a row with _id 7 and modify_date 1200 ends with
     * sort_time 1200.
     */
    private void reInitSortTime(Map<Integer, Long> time, SQLiteDatabase db) {
        try {
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(
                    "UPDATE note_table SET sort_time = ? WHERE _id = ?");

            for (Map.Entry<Integer, Long> entry : time.entrySet()) {
                stmt.bindLong(1, entry.getValue());
                stmt.bindString(2, entry.getKey().toString());
                stmt.executeUpdateDelete();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "Error while trying to update multiple entries", e);
        } finally {
            db.endTransaction();
        }
    }

    private void reInitToDoUUId(Map<Integer, String> uuidMap, SQLiteDatabase db) {
        try {
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(
                    "UPDATE todo_table SET uuid = ? WHERE _id = ?");

            for (Map.Entry<Integer, String> entry : uuidMap.entrySet()) {
                stmt.bindString(1, entry.getValue());
                stmt.bindString(2, entry.getKey().toString());
                stmt.executeUpdateDelete();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "Error while trying to update multiple entries", e);
        } finally {
            db.endTransaction();
        }
    }

    private static String triggerInsertSyncData(String triName, String dataTable, int dataCategory,
                                                String UUid, String modifyTime) {

        // sync_data_table
        StringBuilder colPart = new StringBuilder(
                "(data_id, data_category");
        StringBuilder valuesPart = new StringBuilder(
                " VALUES(NEW._id, " + dataCategory);

        // Each column name and its value are appended in the same branch, which keeps every value
        // lined up with its column.
        if (UUid != null) {
            colPart.append(", uuid");
            valuesPart.append(UUid);
        }
        if (modifyTime != null) {
            colPart.append(", modify_time");
            valuesPart.append(modifyTime);
        }
        colPart.append(")");
        // The closing parenthesis of the VALUES list and the END of the trigger body are added
        // together, so valuesPart is complete only after this line.
        valuesPart.append("); END");

        String sqlInsureFolder = CREATE_TRIGGER + triName
                + " AFTER INSERT ON " + dataTable +
                " BEGIN INSERT INTO sync_data_table" +
                colPart + valuesPart;

        return sqlInsureFolder;
    }


    /**
     * Same builder as triggerInsertSyncData plus an optional WHEN clause. A null or empty
     * encryptStatus gives an unconditional trigger. Otherwise the text is placed after WHEN, so
     * the insert runs only for rows that satisfy it, as NEW.note_encrypt = 0 does for notes.
     */
    private static String triggerInsertSyncDataWithCondition(String triName, String dataTable, int dataCategory,
                                                             String UUid, String modifyTime, String encryptStatus) {

        // sync_data_table
        StringBuilder colPart = new StringBuilder(
                "(data_id, data_category");
        StringBuilder valuesPart = new StringBuilder(
                " VALUES(NEW._id, " + dataCategory);

        if (UUid != null) {
            colPart.append(", uuid");
            valuesPart.append(UUid);
        }
        if (modifyTime != null) {
            colPart.append(", modify_time");
            valuesPart.append(modifyTime);
        }
        colPart.append(")");
        valuesPart.append("); END");

        String sqlInsureFolder;
        if (TextUtils.isEmpty(encryptStatus)) {
            sqlInsureFolder = CREATE_TRIGGER + triName
                    + " AFTER INSERT ON " + dataTable +
                    " BEGIN INSERT INTO sync_data_table" +
                    colPart + valuesPart;
        } else {
            // The WHEN clause has to sit between the triggering event and BEGIN, so it is spliced
            // in ahead of the body.
            sqlInsureFolder = CREATE_TRIGGER + triName
                    + " AFTER INSERT ON " + dataTable +
                    " WHEN " + encryptStatus +
                    " BEGIN INSERT INTO sync_data_table" +
                    colPart + valuesPart;
        }

        return sqlInsureFolder;
    }

    /**
     * Builds an AFTER UPDATE OF note_encrypt trigger. SQLite fires it for UPDATE statements that
     * set that column, even when the value stays the same.
     */
    private static String triggerUpdateSyncData(String triName, String dataTable) {
        String sqlInsureFolder;

        sqlInsureFolder = CREATE_TRIGGER + triName
                + " AFTER UPDATE OF " + "note_encrypt" + " ON " + dataTable +
                " BEGIN " +
                // 笔记加密状态变化时，同步更新 sync_data_table 中对应记录的加密标识
                " UPDATE  sync_data_table SET note_encrypt = NEW." + "note_encrypt" + " WHERE data_id = NEW._id and uuid = NEW.uuid; " +
                " END";

        return sqlInsureFolder;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All tables come first: each trigger below is attached to one of these tables, and its
        // body writes to sync_data_table.
        db.execSQL(CREATE_TABLE_VERSION_THREE);
        db.execSQL(CREATE_TABLE_TODO);
        db.execSQL(CREATE_TABLE_CATEGORY);
        db.execSQL(CREATE_TABLE_PIC);
        db.execSQL(CREATE_TABLE_UUID_MAP_REMOTEID);
        db.execSQL(CREATE_TABLE_CONFIG);
        db.execSQL(CREATE_TABLE_SYNC_DATA);
        db.execSQL(CREATE_TABLE_FILE);

        db.execSQL(CREATE_TRIGGER_TABLE_NOTE);
        db.execSQL(CREATE_TRIGGER_TABLE_TODO);
        db.execSQL(CREATE_TRIGGER_TABLE_CONFIG);
        db.execSQL(CREATE_TRIGGER_TABLE_FOLDER);
        db.execSQL(CREATE_TRIGGER_TABLE_PIC);
        db.execSQL(UPDATE_TRIGGER_ENCRYPT_TABLE_NOTE);

        // A new database records the guide through GuideManager, then initializes defaults with
        // isForce false.
        GuideManager.instance.markGuideShown();
        insertDefaultConfig(false);
    }

    /**
     * Only logs. Overriding the framework default, which throws on a downgrade, lets an older
     * build open a newer file with its schema left as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "onDowngrade: " + oldVersion + " to " + newVersion);
    }

    /**
     * Runs the version steps in order, starting from oldVersion. Each step sets oldVersion to the
     * next version so the following check passes, which lets a single call run every step from the
     * stored version through the version 18 step. A step that finds its table missing creates it
     * from the full current definition. Whatever the path, forced default config and the
     * note_content_version preference of 1 are written at the end.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade: begin oldVersion = " + oldVersion + ",newVersion = "
                + newVersion);
        // Versions below 3 keep notes in a legacy notes table. Its rows are converted and copied
        // into a new note_table, and then the legacy table is dropped.
        if (oldVersion < 3) {
            db.execSQL(CREATE_TABLE_VERSION_THREE);
            List<NoteBean> mNotes = new ArrayList<>();
            Cursor cursor = null;
            try {
                // If the legacy table is missing, this query throws. The error is only logged, no
                // notes are copied, and the drop below does nothing.
                cursor = db.query("notes", new String[]{
                        "_id", "title",
                        "note", "modified",
                        "notegroup"}, null,
                        null, null, null, "modified desc");
                Log.i(TAG, "onUpgrade: cursor = " + cursor);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        NoteBean note = new NoteBean();
                        note.setId(cursor.getInt(0));
                        note.setTitle(cursor.getString(1));

                        // The raw text is kept unchanged for search, while content gets an escaped
                        // and wrapped copy.
                        String latestContent = cursor.getString(2);
                        note.setContentSearch(latestContent);

                        //第一行非空时作为副标题，否则取之后第一个非空行（都为空时为空串）
                        if (!TextUtils.isEmpty(latestContent)) {
                            // Example: text "\nShopping\nMilk" splits into three parts with an
                            // empty first part, so the loop below picks Shopping as the sub-title.
                            // Text without a newline becomes its own sub-title. Only non-empty
                            // text reaches this block, so notes whose text is empty are never
                            // added to mNotes and are not carried into note_table.
                            String[] subContents = latestContent.split("\\n");
                            String title = "";
                            if (subContents.length > 1) {
                                title = subContents[0];
                            } else {
                                title = latestContent;
                            }
                            StringBuilder tmpContent = new StringBuilder();
                            if (!TextUtils.isEmpty(title)) {
                                note.setSubTitle(title);
                            } else {//如果第一行为空
                                if (subContents.length > 1) {
                                    String subTitle = "";
                                    for (int i = 1; i < subContents.length; i++) {
                                        if (!TextUtils.isEmpty(subContents[i])) {//找到非空的作为副标题
                                            subTitle = subContents[i];
                                            break;
                                        }
                                    }
                                    note.setSubTitle(subTitle);
                                }
                            }
                            // 对latestContent进行处理
                            for (int i = 0; i < HtmlEscapes.specialChars.length; i++) {
                                // Each entry of specialChars is replaced by the entity at the same
                                // index in htmlEntities, so the two arrays must line up. The
                                // escaped text is then wrapped as {{text:...}} and stored as
                                // content.
                                latestContent = latestContent.replace(HtmlEscapes.specialChars[i], HtmlEscapes.htmlEntities[i]);
                            }
                            tmpContent.append("{{text:").append(latestContent).append("}}");

                            note.setContent(tmpContent.toString());

                            //end,设置标志位，但大多数待定，无法精确得到
                            note.setPictureInsertFlag(0);
                            note.setRecordInsertFlag(0);
                            note.setToDoListInsertFlag(0);
                            note.setToDoListCnt(0);
                            note.setToDoListRemaining(0);
                            note.setRemindSet(0);
                            note.setRemindTime(0);
                            // Modified time and group are read only for notes that passed the
                            // empty-text check.
                            note.setModifyTime(cursor.getLong(3));
                            note.setGroupID(cursor.getInt(4));
                            mNotes.add(note);
                        }
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "cursor: " + e.getMessage());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i(TAG, "onUpgrade: mNotes size = " + mNotes.size());
            // Inserted without _id, so migrated notes get new ids from autoincrement. uuid and the
            // other unset columns take the table defaults.
            for (NoteBean mNote : mNotes) {
                ContentValues values = new ContentValues();
                values.put("title", mNote.getTitle());
                values.put("sub_title", mNote.getSubTitle());
                values.put("content", mNote.getContent());
                values.put("content_search", mNote.getContentSearch());
                values.put("is_picture_insert", mNote.getPictureInsertFlag());
                values.put("is_record_insert", mNote.getRecordInsertFlag());
                values.put("is_todolist_insert", mNote.getToDoListInsertFlag());
                values.put("todolist_cnt", mNote.getToDoListCnt());
                values.put("todolist_remaining", mNote.getToDoListRemaining());
                values.put("is_remind_set", mNote.getRemindSet());
                values.put("remind_date", mNote.getRemindTime());
                values.put("modify_date", mNote.getModifyTime());
                values.put("notegroup", mNote.getGroupID());
                db.insert("note_table", null, values);
            }
            // The legacy table is dropped even if reading it failed, so any rows not collected
            // above are gone after this step.
            db.execSQL("DROP TABLE IF EXISTS notes");

            // Setting 3 here hands control to the next step within the same call.
            oldVersion = 3;
        }
        // Version 3 step: adds is_need_remind, or creates the full table if note_table is missing.
        if ((oldVersion < newVersion) && (oldVersion == 3)) {
            Log.i(TAG, "onUpgrade: 3 to " + (oldVersion + 1));
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "is_need_remind",
                        ALTER_TABLE + "note_table ADD COLUMN is_need_remind integer default 0");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);

            }
            oldVersion++;
        }
        if ((oldVersion < newVersion) && (oldVersion == 4)) {
            Log.i(TAG, "onUpgrade: 4 to " + (oldVersion + 1));
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "is_need_remind",
                        ALTER_TABLE + "note_table ADD COLUMN is_need_remind integer default 0");
                addColumn(db, "note_table", "theme_style",
                        ALTER_TABLE + "note_table ADD COLUMN theme_style integer default 0");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);

            }
            if (!checkTableExists(db, "todo_table")) {
                db.execSQL(CREATE_TABLE_TODO);
            }
            oldVersion++;
        }
        if ((oldVersion < newVersion) && (oldVersion == 5)) {
            Log.i(TAG, "onUpgrade: 5 to " + (oldVersion + 1));
            // hasNotTable stays true only when note_table is absent; in that case the full table
            // is created after this block.
            boolean hasNotTable = true;
            if (checkTableExists(db, "note_table")) {
                hasNotTable = false;
                // A single random value is the default for the new uuid column, so every existing
                // row receives it. The rows holding that value are then found, and each one gets
                // its own random uuid. With rows 1 and 2 both holding the default, the map becomes
                // {1: uuidA, 2: uuidB}, and reInitNoteUUId writes both.
                String notUUID = UUID.randomUUID().toString();
                addColumn(db, "note_table", "uuid",
                        ALTER_TABLE + "note_table ADD COLUMN uuid text default \"" + notUUID + "\" ");
                addColumn(db, "note_table", "res_id",
                        ALTER_TABLE + "note_table ADD COLUMN res_id text");
                addColumn(db, "note_table", "is_top",
                        ALTER_TABLE + "note_table ADD COLUMN is_top integer default 0");
                addColumn(db, "note_table", "top_time",
                        ALTER_TABLE + "note_table ADD COLUMN top_time long default 0");
                addColumn(db, "note_table", "is_collect",
                        ALTER_TABLE + "note_table ADD COLUMN is_collect integer default 0");
                addColumn(db, "note_table", "priority",
                        ALTER_TABLE + "note_table ADD COLUMN priority integer default 0");
                addColumn(db, "note_table", "status",
                        ALTER_TABLE + "note_table ADD COLUMN status integer default 0");
                addColumn(db, "note_table", "source",
                        ALTER_TABLE + "note_table ADD COLUMN source text");
                addColumn(db, "note_table", "excerpt_time",
                        ALTER_TABLE + "note_table ADD COLUMN excerpt_time long default 0");

                Cursor cursor = null;
                try {
                    Map<Integer, String> uuidMap = new HashMap<>();
                    // If the uuid column already existed, addColumn did nothing and no row holds
                    // notUUID, so nothing is re-keyed.
                    cursor = db.rawQuery("select * from note_table where uuid=\"" + notUUID + "\"", null);
                    if (cursor != null && cursor.getCount() > 0) {
                        int idColumnIndex = cursor.getColumnIndex("_id");
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(idColumnIndex);
                            String uuid = UUID.randomUUID().toString();
                            uuidMap.put(id, uuid);
                        }
                    }
                    if (!uuidMap.isEmpty()) {
                        reInitNoteUUId(uuidMap, db);
                    }
                } catch (Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (hasNotTable) {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }
            // Tables first needed at this version are created only when they are absent.
            if (!checkTableExists(db, "category_table")) {
                db.execSQL(CREATE_TABLE_CATEGORY);
            }
            if (!checkTableExists(db, "pic_table")) {
                db.execSQL(CREATE_TABLE_PIC);
            }
            if (!checkTableExists(db, "config_table")) {
                db.execSQL(CREATE_TABLE_CONFIG);
            }
            oldVersion++;
        }
        // source and excerpt_time are added here only when the previous step did not add them;
        // columns that exist from version 5 are left as they are.
        if ((oldVersion < newVersion) && (oldVersion == 6)) {
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "source",
                        ALTER_TABLE + "note_table ADD COLUMN source integer default 0");
                addColumn(db, "note_table", "excerpt_time",
                        ALTER_TABLE + "note_table ADD COLUMN excerpt_time long default 0");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }
            oldVersion++;
        }
        if ((oldVersion < newVersion) && (oldVersion == 7)) {
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "content_version",
                        ALTER_TABLE + "note_table ADD COLUMN content_version integer default 0");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }
            // oldVersion moves to 8 before the rewrite below, so the version 8 step still runs
            // afterward in this call.
            oldVersion++;
            List<NoteBean> dbNotes = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Notes are read through NoteDao.readNote and written back by _id with their title
                // and content and content_version 1. A read error is logged, and only the notes
                // collected before it are rewritten.
                cursor = db.query("note_table", null, null, null, null, null,
                        " modify_date desc");
                for (int i = 0; i < cursor.getCount(); i++) {
                    NoteBean note = new NoteBean();
                    NoteDao.readNote(note, cursor);
                    dbNotes.add(note);
                }
            } catch (Exception e) {
                Log.d(TAG, "onUpgrade: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            for (NoteBean dbNote : dbNotes) {
                ContentValues values = new ContentValues();
                values.put("title", dbNote.getTitle());
                values.put("content", dbNote.getContent());
                values.put("content_version", 1);
                String idStr = dbNote.getId() + "";
                db.update("note_table", values, "_id=?",
                        new String[]{idStr});
            }
        }
        // Version 8 step: adds note_bg, adds and re-keys to-do uuids in the same way as the
        // version 5 step does for notes, gives config a uuid, and creates the sync tables and
        // insert triggers.
        if ((oldVersion < newVersion) && (oldVersion == 8)) {
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "note_bg",
                        ALTER_TABLE + "note_table ADD COLUMN note_bg TEXT default \"-1\" ");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }
            boolean hasTodoTable = true;
            if (checkTableExists(db, "todo_table")) {
                hasTodoTable = false;
                String todoUUid = UUID.randomUUID().toString();
                addColumn(db, "todo_table", "uuid",
                        ALTER_TABLE + "todo_table ADD COLUMN uuid TEXT default \"" + todoUUid + "\"");
                Cursor cursor = null;
                try {
                    Map<Integer, String> uuidMap = new HashMap<>();
                    cursor = db.rawQuery("select * from todo_table where uuid=\"" + todoUUid + "\"", null);
                    if (cursor != null && cursor.getCount() > 0) {
                        int idColumnIndex = cursor.getColumnIndex("_id");
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(idColumnIndex);
                            String uuid = UUID.randomUUID().toString();
                            uuidMap.put(id, uuid);
                        }
                    }
                    if (!uuidMap.isEmpty()) {
                        reInitToDoUUId(uuidMap, db);
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (hasTodoTable) {
                db.execSQL(CREATE_TABLE_TODO);
            }
            if (checkTableExists(db, "config_table")) {
                addColumn(db, "config_table", "uuid",
                        ALTER_TABLE + "config_table ADD COLUMN uuid TEXT default \"" + UUID.randomUUID().toString() + "\"");
            } else {
                db.execSQL(CREATE_TABLE_CONFIG);
            }
            // record_table, paint_path_table and pic_table are dropped outright, and pic_table is
            // recreated empty, so existing picture rows do not survive this step.
            db.execSQL("DROP TABLE IF EXISTS record_table");
            db.execSQL("DROP TABLE IF EXISTS paint_path_table");
            db.execSQL("DROP TABLE IF EXISTS pic_table");
            db.execSQL(CREATE_TABLE_PIC);
            if (!checkTableExists(db, "sync_data_table")) {
                db.execSQL(CREATE_TABLE_SYNC_DATA);
            }
            if (!checkTableExists(db, "sync_file_table")) {
                db.execSQL(CREATE_TABLE_FILE);
            }
            // Triggers are created after the sync and picture tables exist. IF NOT EXISTS makes
            // these statements no-ops for triggers that are already present.
            db.execSQL(CREATE_TRIGGER_TABLE_NOTE);
            db.execSQL(CREATE_TRIGGER_TABLE_TODO);
            db.execSQL(CREATE_TRIGGER_TABLE_CONFIG);
            db.execSQL(CREATE_TRIGGER_TABLE_FOLDER);
            db.execSQL(CREATE_TRIGGER_TABLE_PIC);
            oldVersion++;
        }
        // Version 9 step: note_encrypt goes into both note_table and sync_data_table, and the note
        // triggers are rebuilt so their bodies match the current definitions.
        if ((oldVersion < newVersion) && (oldVersion == 9)) {
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "note_encrypt",
                        ALTER_TABLE + "note_table ADD COLUMN note_encrypt integer default 0");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }
            if (checkTableExists(db, "sync_data_table")) {
                addColumn(db, "sync_data_table", "note_encrypt",
                        ALTER_TABLE + "sync_data_table ADD COLUMN note_encrypt integer default 0");
            } else {
                db.execSQL(CREATE_TABLE_SYNC_DATA);
            }
            // Dropped before being created again because the create uses IF NOT EXISTS. A trigger
            // that is absent is not created by this step.
            if (checkTriggerExists(db, "trigger_table_note")) {
                db.execSQL(DELETE_TRIGGER_TABLE_NOTE);
                db.execSQL(CREATE_TRIGGER_TABLE_NOTE);
            }
            if (checkTriggerExists(db, "trigger_encrypt_sync_table_note")) {
                db.execSQL(DELETE_TRIGGER_ENCRYPT_TABLE_NOTE);
                db.execSQL(UPDATE_TRIGGER_ENCRYPT_TABLE_NOTE);
            }
            oldVersion++;
        }
        // Versions 10 and 11 share one step. Version 10 is first bumped to 11, then the work for
        // 11 runs, and oldVersion ends at 12 either way.
        if ((oldVersion < newVersion) && (oldVersion == 10 || oldVersion == 11)) {
            if (oldVersion == 10) {
                oldVersion++;
            }
            if (checkTableExists(db, "category_table")) {
                addColumn(db, "category_table", "cover_id",
                        ALTER_TABLE + "category_table ADD COLUMN cover_id integer default 0");
            } else {
                db.execSQL(CREATE_TABLE_CATEGORY);
            }
            // Rebuilt only when present, with drop then create for the same IF NOT EXISTS reason.
            if (checkTriggerExists(db, "trigger_table_folder")) {
                db.execSQL(DELETE_TRIGGER_FOLDER);
                db.execSQL(CREATE_TRIGGER_TABLE_FOLDER);
            }
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "contentHTML",
                        ALTER_TABLE + "note_table ADD COLUMN contentHTML text");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }
            oldVersion++;
        }

        if (oldVersion < newVersion && oldVersion == 12) {
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "pic_viewer_mode",
                        ALTER_TABLE + "note_table ADD COLUMN pic_viewer_mode integer default 0");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }

            oldVersion++;
        }
        // record_id defaults to the text -1, while create_time has no default, so existing notes
        // get a null create_time.
        if (oldVersion < newVersion && oldVersion == 13) {
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "record_id",
                        ALTER_TABLE + "note_table ADD COLUMN record_id TEXT default \"-1\"");

                addColumn(db, "note_table", "create_time",
                        ALTER_TABLE + "note_table ADD COLUMN create_time long");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }

            oldVersion++;
        }
        if (oldVersion < newVersion && oldVersion == 14) {
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "sort_time",
                        ALTER_TABLE + "note_table ADD COLUMN sort_time long");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }
            Cursor cursor = null;
            try {
                // Seeds sort_time for every existing note from its modify_date. Errors are
                // swallowed, which can leave sort_time null for older rows, since the column was
                // added without a default.
                Map<Integer, Long> updateMap = new HashMap<>();
                cursor = db.rawQuery("select * from note_table", null);
                if (cursor != null && cursor.getCount() > 0) {
                    int idColumnIndex = cursor.getColumnIndex("_id");
                    int modifyTimeIndex = cursor.getColumnIndex("modify_date");
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumnIndex);
                        long modifyTime = cursor.getLong(modifyTimeIndex);
                        updateMap.put(id, modifyTime);
                    }
                }
                if (!updateMap.isEmpty()) {
                    reInitSortTime(updateMap, db);
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            oldVersion++;
        }

        if (oldVersion < newVersion && oldVersion == 15) {
            if (checkTableExists(db, "note_table")) {
                addColumn(db, "note_table", "guide_note",
                        ALTER_TABLE + "note_table ADD COLUMN guide_note integer default 0");
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }

            oldVersion++;
        }

        if (oldVersion < newVersion && oldVersion == 16) {
            if (checkTableExists(db, "todo_table")) {
                addColumn(db, "todo_table", "guide_todo",
                        ALTER_TABLE + "todo_table ADD COLUMN guide_todo integer default 0");
            } else {
                db.execSQL(CREATE_TABLE_TODO);
            }

            oldVersion++;
        }

        // Only creates the uuid-to-remote-id table when it is absent.
        if (oldVersion < newVersion && oldVersion == 17) {
            if (!checkTableExists(db, "sync_uuid_map_remoteid")) {
                db.execSQL(CREATE_TABLE_UUID_MAP_REMOTEID);
            }

            oldVersion++;
        }

        // Final step: re-adds contentHTML if it is missing. It does not advance oldVersion because
        // no later step follows.
        if (oldVersion < newVersion && oldVersion == 18) {
            if (checkTableExists(db, "note_table")) {
                // This check repeats the one inside addColumn, so the add runs only when both
                // report the column absent.
                if (!checkColumnExists(db, "note_table", "contentHTML")) {
                    addColumn(db, "note_table", "contentHTML",
                            ALTER_TABLE + "note_table ADD COLUMN contentHTML text");
                }
            } else {
                db.execSQL(CREATE_TABLE_VERSION_THREE);
            }
        }

        // Runs after every upgrade path with isForce true. It then stores 1 as
        // note_content_version, the same value the version 7 step writes into each note's
        // content_version.
        insertDefaultConfig(true);
        PreferenceUtils.putInt2("note_content_version", 1);
    }
}
