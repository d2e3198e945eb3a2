/*
 * Stores a mapping from uuid to remote_id in sync_uuid_map_remoteid through NoteProvider, mirrored
 * in a static ConcurrentHashMap shared by every instance. loadAll reads each row and merges it
 * into that cache. getRemoteId reads only the cache, so it returns null until some instance has
 * loaded or saved. saveRemoteId loads once if needed, inserts or updates the row for the uuid,
 * then reloads.
 */
package com.transsion.notebook.module.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import bean.DragPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncUuidMapDao {
    private ContentResolver resolver;
    public static final Uri uriSyncUuidMap = NoteProvider.buildContentUri("sync_uuid_map_remoteid");
    /**
     * Tracked per instance while the cache is static, so each new instance reloads the table once
     * before its first save.
     */
    private volatile boolean cacheLoaded = false;

    private final static Map<String, String> uuidToRemoteIdCache = new ConcurrentHashMap<>();

    private Context context;
    public SyncUuidMapDao(Context context){
        this.context = context;
        resolver = this.context.getContentResolver();
    }

    private static void cacheEntry(DragPreferences uuidMap) {
        uuidToRemoteIdCache.put(uuidMap.getUuid(), uuidMap.getRemoteId());
    }

    public int deleteByUuid(String uuid){
        int rows = resolver.delete(uriSyncUuidMap, "uuid=?", new String[]{uuid});
        // The uuid is removed from the cache even when no row was deleted, which keeps the cache
        // from returning a stale remote id.
        uuidToRemoteIdCache.remove(uuid);
        return rows;
    }

    /**
     * Returns every row as a DragPreferences entry with _id, uuid and remote_id, and puts each
     * uuid and remote id into the cache; try-with-resources closes the cursor.
     */
    public List<DragPreferences> loadAll() {
        List<DragPreferences> result = new ArrayList<>();
        try (Cursor cursor = resolver.query(uriSyncUuidMap, null, null,
                null, null)) {
            // Advances the cursor once per pass for getCount passes, so each row is visited once
            // in query order.
            for(int i = 0; i< cursor.getCount(); i++){
                int idColumn = cursor.getColumnIndex("_id");
                int uuidColumn = cursor.getColumnIndex("uuid");
                int remoteIdColumn = cursor.getColumnIndex("remote_id");
                if(cursor.moveToNext()){
                    int _id = cursor.getInt(idColumn);
                    String uuid = cursor.getString(uuidColumn);
                    String remoteId = cursor.getString(remoteIdColumn);
                    DragPreferences entry = new DragPreferences(_id, uuid, remoteId);

                    result.add(entry);
                }
            }
            result.forEach(SyncUuidMapDao::cacheEntry);
            cacheLoaded = true;
        }
        return result;
    }

    public String getRemoteId(String uuid){
        return uuidToRemoteIdCache.get(uuid);
    }

    public void saveRemoteId(String uuid, String remoteId){
        if(!cacheLoaded) loadAll(); // 确保缓存已加载
        // A missing or empty cached remote id leads to inserting a new row, otherwise the existing
        // uuid row is updated; in both cases the table is reloaded so the cache holds the new
        // value.
        if(TextUtils.isEmpty(uuidToRemoteIdCache.get(uuid))){
            ContentValues values = new ContentValues(2);
            values.put("uuid", uuid);
            values.put("remote_id", remoteId);
            resolver.insert(uriSyncUuidMap, values);
            loadAll();
        }else{
            ContentValues values = new ContentValues(2);
            values.put("remote_id", remoteId);
            resolver.update(uriSyncUuidMap, values, "uuid=?", new String[]{uuid});
            loadAll();
        }
    }
}
