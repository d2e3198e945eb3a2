/*
 * Serves the notes database to this app and to a fixed list of packages through a single writable
 * SQLiteDatabase opened in onCreate. Each URI path is mapped to a table by uriMatcher, and
 * resolveTable falls back to note_table. Every query, insert, update and delete first checks the
 * calling package against allowedCallers and isTrustedPackage; rejected callers get null or 0.
 * Writes that change rows notify observers of the URI, and they refresh home-screen widgets
 * depending on the table. A non-exported receiver keeps encryptStatus in step with an internal
 * broadcast.
 */
package com.transsion.notebook.module.database;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.appwidget.notelist.NoteListAppWidgetProvider;
import com.transsion.notebook.receiver.NoteWidget2_2Provider;
import com.transsion.notebook.receiver.NoteWidget4_2Provider;
import com.transsion.notebook.receiver.TodoWidgetProvider;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PackageSecurityKt;
import com.transsion.notebook.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class NoteProvider extends ContentProvider {
    /**
     * Maps each registered table path under the provider authority to a code from 100 to 109;
     * resolveTable turns that code back into a table name.
     */
    private final static UriMatcher uriMatcher;
    private static final List privilegedCallers;
    /**
     * Packages that may call the CRUD methods. Being listed is not enough on its own:
     * isAllowedCaller also requires isTrustedPackage to pass.
     */
    private static final List allowedCallers;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.transsion.notebook.noteprovider", "note_table",100);
        uriMatcher.addURI("com.transsion.notebook.noteprovider", "todo_table",102);
        uriMatcher.addURI("com.transsion.notebook.noteprovider", "category_table",103);
        uriMatcher.addURI("com.transsion.notebook.noteprovider", "pic_table",105);
        uriMatcher.addURI("com.transsion.notebook.noteprovider", "config_table",106);
        uriMatcher.addURI("com.transsion.notebook.noteprovider", "sync_data_table",107);
        uriMatcher.addURI("com.transsion.notebook.noteprovider", "sync_file_table",108);
        uriMatcher.addURI("com.transsion.notebook.noteprovider", "sync_uuid_map_remoteid",109);
        allowedCallers = new ArrayList();
        allowedCallers.add("com.transsion.notebook");
        allowedCallers.add("com.transsion.hilauncher");
        allowedCallers.add("com.transsion.hilauncher.upgrade");
        allowedCallers.add("com.transsion.XOSLauncher");
        allowedCallers.add("com.transsion.XOSLauncher.upgrade");
        allowedCallers.add("com.transsion.kolun.assistant");
        allowedCallers.add("com.transsion.letswitch");
        allowedCallers.add("com.transsion.demomode");
        allowedCallers.add("com.transsion.aivoiceassistant");
        allowedCallers.add("com.transsion.ella");
        allowedCallers.add("com.transsion.folax");
        allowedCallers.add("com.transsion.aivana");

        privilegedCallers = new ArrayList();
        privilegedCallers.add("com.transsion.kolun.assistant");
    }

    private SQLiteDatabase database;
    private Context context;
    /**
     * Starts false and changes only when the encrypt status broadcast arrives.
     */
    private Boolean encryptStatus  = false;

    private BroadcastReceiver encryptStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("internal.encrypt.status".equals(action)){
                // A broadcast without the encrypt_status extra sets the status to false.
                Boolean out = intent.getBooleanExtra("encrypt_status", false);
                setEncryptStatus(out);
            }
        }
    };

    /**
     * A null calling package is not in the list, so contains returns false for it.
     */
    private boolean isPrivilegedCaller() {
        String pkg = this.getCallingPackage();
        return privilegedCallers.contains(pkg);
    }

    private boolean isAllowedCaller() {
        String pkg = this.getCallingPackage();
        return allowedCallers.contains(pkg)
                && PackageSecurityKt.isTrustedPackage(context, pkg);
    }

    /**
     * Any URI not registered in uriMatcher resolves to note_table, including one with an id
     * segment such as category_table/5.
     */
    private String resolveTable(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 102:
                return "todo_table";
            case 103:
                return "category_table";
            case 105:
                return "pic_table";
            case 106:
                return "config_table";
            case 100:
                return "note_table";
            case 107:
                return "sync_data_table";
            case 108:
                return "sync_file_table";
            case 109:
                return "sync_uuid_map_remoteid";
        }
        return "note_table";
    }

    public static Uri buildContentUri(String table) {
        return new Uri.Builder()
                .scheme("content")
                .authority("com.transsion.notebook.noteprovider")
                .path(table)
                .build();
    }

    private void updateTodoWidgetFromUpdate(Uri uri, ContentValues values, String[] selectionArgs) {
        if (!isPrivilegedCaller()) {
            return;
        }

        String todoId = "";
        if (values != null) {
            todoId = values.getAsString("_id");
        }
        if (TextUtils.isEmpty(todoId) && selectionArgs != null && selectionArgs.length > 1) {
            todoId = selectionArgs[1];
        }
        if (!TextUtils.isEmpty(todoId)) {
            // Goes through this provider's own query, so the allowed-caller check applies to this
            // read as well.
            Cursor cursor = NoteProvider.this.query(uri, null, "_id=?", new String[]{todoId}, null);
            if (cursor != null) {
                NoteUtils.handleTodoCursor(context, cursor);
                new TodoDao(context);
                TodoDao.recordGuideEdit(todoId);
            }
        }
        TodoWidgetProvider.refreshWidgets(context);
    }

    private boolean isNotebookCaller() {
        return "com.transsion.notebook".equals(getCallingPackage());
    }

    private void setEncryptStatus(Boolean out) {
        encryptStatus = out;
    }


    /**
     * Opens the writable database once for the provider's lifetime. The receiver is registered as
     * not exported, so broadcasts from other apps do not reach it.
     */
    @Override
    public boolean onCreate() {
        context = getContext();
        database = new DatabaseHelper(context).getWritableDatabase();
        IntentFilter intentFilter = new IntentFilter("internal.encrypt.status");
        context.registerReceiver(encryptStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        return true;
    }

    @Override
    public int delete( Uri uri, String selection,  String[] selectionArgs) {
        if (!isAllowedCaller()) {
            return 0;
        }
        String table = resolveTable(uri);
        int count = database.delete(table, selection, selectionArgs);
        if (count > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        boolean mAppWidgetState = PreferenceUtils.getBoolean2("appwidget_state_key",false);
        if (!mAppWidgetState) {
            PreferenceUtils.putBoolean2("appwidget_state_key",true);
            TodoWidgetProvider.refreshWidgets(context);
        }
        // Deletes that resolve to note_table refresh both note widgets and the note list widget,
        // even when no row was removed.
        if(TextUtils.equals(table,  "note_table")){
            NoteWidget2_2Provider.handleNoteDataChanged(context,null);
            NoteWidget4_2Provider.handleNoteDataChanged(context,null);
            NoteListAppWidgetProvider.handleNoteListDataChanged(context);
        }
        return count;
    }

    @Override
    public String getType( Uri uri) {
        return null;
    }

    @Override
    public Uri insert( Uri uri, ContentValues values) {
        if (!isAllowedCaller()) {
            return null;
        }
        long id;
        String table = resolveTable(uri);
        if (values != null && !isNotebookCaller() && values.getAsString("uuid") == null) {
            values.put("uuid", UUID.randomUUID().toString());
        }
        // For external note inserts, modify_date fills in a missing sort_time and create_time:
        // modify_date 1000 with neither key present stores 1000 in both.
        if (values != null && !isNotebookCaller() && TextUtils.equals("note_table", table)) {
            long modifyTime = values.getAsLong("modify_date");
            if (!values.containsKey("sort_time")) {
                values.put("sort_time", modifyTime);
            }
            if (!values.containsKey("create_time")) {
                values.put("create_time", modifyTime);
            }
        }
        // SQLiteDatabase.insert returns -1 on failure. On success, the new row id is appended to
        // the request URI, which FolderDao parses back.
        if ((id = database.insert(table,null,values))>-1){
            context.getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id);
        }
        return null;
    }

    @Override
    public Cursor query( Uri uri,  String[] projection,  String selection,  String[] selectionArgs,  String sortOrder) {
        if (!isAllowedCaller()) {
            return null;
        }
        // Queries from the voice assistant package are counted through analytics before the query
        // runs.
        if(TextUtils.equals(getCallingPackage(),"com.transsion.aivoiceassistant")){
            LazyInitializer.instance.getAnalytics().trackNoteVoiceBroadcast();
        }
        String table = resolveTable(uri);
        try{
            return database.query(table,projection,selection,selectionArgs,null,null,sortOrder);
        }catch (Exception e) {
            Log.d("NoteProvider", "query Exception: " + e);
            return null;
        }
    }

    @Override
    public int update( Uri uri,  ContentValues values,  String selection,  String[] selectionArgs) {
        if (!isAllowedCaller()) {
            return 0;
        }
        int count;
        String table = resolveTable(uri);
        if ((count = database.update(table,values,selection,selectionArgs))>0){
            context.getContentResolver().notifyChange(uri, null);
            if(Objects.equals(table, "todo_table")){
                updateTodoWidgetFromUpdate(uri, values, selectionArgs);
            }
        }
        return count;
    }
}
