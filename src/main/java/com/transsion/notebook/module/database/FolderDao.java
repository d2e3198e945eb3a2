/*
 * Reads and writes folder rows in category_table through the application's ContentResolver, so
 * every call passes NoteProvider's caller check and change notification. Deletes can first record
 * the folder with a sync data processor, which is fetched lazily from a Hilt entry point. Inserts
 * pick the row id themselves, either keeping a long existing id or asking a snowflake generator,
 * and return the id parsed from the provider's result URI. Each method catches and prints
 * exceptions, so callers see an empty list, a blank bean or -1 instead of an error.
 */
package com.transsion.notebook.module.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import app.di.RepositoryComponent;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.module.sync.data.SyncDataProcessor;
import com.transsion.notebook.repository.DataObserver;
import com.transsion.notebook.utils.ContentParseUtils;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.SnowflakeIdGenerator;

import model.FolderBean;

import dagger.hilt.EntryPoints;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Hands categoryUri to the DataObserver superclass, so this observer is bound to the folder table
 * URI.
 */
public class FolderDao extends DataObserver {
    private Context appContext;
    private ContentResolver resolver;
    /**
     * Null until ensureSyncService first runs; after that the same instance is reused for every
     * sync call.
     */
    private SyncDataProcessor syncService;

    public static final Uri categoryUri = NoteProvider.buildContentUri("category_table");

    public FolderDao() {
        super(categoryUri);
        appContext = NotePadApplication.getApplication();
        resolver = appContext.getContentResolver();
    }

    /**
     * Looks up the sync data source through the RepositoryComponent entry point on the application
     * context and caches it.
     */
    private void ensureSyncService() {
        if (syncService != null) {
            return;
        }
        RepositoryComponent component = EntryPoints.get(appContext.getApplicationContext(), RepositoryComponent.class);
        syncService = component.getSyncDataSource();
    }

    /**
     * When isData is true, only the row matching the bean's uuid is deleted. When it is false, the
     * sync service first receives the id and the folder as JSON. An exception from the sync call
     * is printed, and the row is then left undeleted.
     */
    public void deleteFolder(FolderBean data, boolean isData) {
        try {
            if (!isData) {
                ensureSyncService();
                syncService.deleteData(data.getId(), ContentParseUtils.toJsonString(data));
            }
            resolver.delete(categoryUri,"uuid=?",new String[]{data.getUuid()});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records the deletion with the sync service as type 3 and then deletes the row by _id. Any
     * exception, whether from the sync call or the delete, is printed and swallowed.
     */
    public void deleteFolderById(long id, String json) {
        try {
            ensureSyncService();
            // With no JSON given, the folder is read back first, so this must run before the row
            // is deleted; an unknown id serializes a blank bean.
            if(json==null) json=ContentParseUtils.toJsonString(queryFolderById(id));
            syncService.deleteDataById(id, 3, json);
            resolver.delete(categoryUri,"_id=?",new String[]{id+""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns folders by ascending create_time, except that each folder of type 5 or 6 is inserted
     * at index 0. For example, rows A (type 1), B (type 5) and C (type 6), read in that order,
     * yield [C, B, A]. A null cursor or any error gives an empty or partial list.
     */
    public List<FolderBean> queryAllFolders() {
        List<FolderBean> categoryBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(categoryUri,null,null,null,"create_time ASC");
            if (cursor != null) {
                // getColumnIndex returns -1 for an absent column; the matching setter below is
                // then skipped, and the bean keeps its default.
                int idIndex = cursor.getColumnIndex("_id");
                int uuidIndex = cursor.getColumnIndex("uuid");
                int nameIndex = cursor.getColumnIndex("name");
                int createTimeIndex = cursor.getColumnIndex("create_time");
                int modifyTimeIndex = cursor.getColumnIndex("modify_time");
                int typeIndex = cursor.getColumnIndex("type");
                int attributeIndex = cursor.getColumnIndex("attribute");
                int coverIdIndex = cursor.getColumnIndex("cover_id");
                while (cursor.moveToNext()) {
                    FolderBean categoryBean = new FolderBean();
                    if (idIndex != -1) {
                        categoryBean.setId(cursor.getLong(idIndex));
                    }
                    if (uuidIndex != -1) {
                        categoryBean.setUuid(cursor.getString(uuidIndex));
                    }
                    if (nameIndex != -1) {
                        categoryBean.setName(cursor.getString(nameIndex));
                    }
                    if (createTimeIndex != -1) {
                        categoryBean.setCreateTime(cursor.getLong(createTimeIndex));
                    }
                    if (modifyTimeIndex != -1) {
                        categoryBean.setModifyTime(cursor.getLong(modifyTimeIndex));
                    }
                    if (typeIndex != -1) {
                        categoryBean.setType(cursor.getInt(typeIndex));
                    }
                    if (attributeIndex != -1) {
                        categoryBean.setAttribute(cursor.getString(attributeIndex));
                    }
                    if (coverIdIndex != -1) {
                        categoryBean.setCoverId(cursor.getInt(coverIdIndex));
                    }
                    if (categoryBean.getType() == 5 || categoryBean.getType() == 6) {
                        categoryBeans.add(0, categoryBean);
                    } else {
                        categoryBeans.add(categoryBean);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closing happens in finally so the cursor is released even when mapping a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return categoryBeans;
    }

    /**
     * Fills one new bean from the row with this _id. When nothing matches or the query fails, the
     * caller gets a blank bean rather than null; if several rows match, the last one read wins.
     */
    public FolderBean queryFolderById(long categoryId) {
        FolderBean categoryBean = new FolderBean();
        Cursor cursor = null;
        try {
            cursor = resolver.query(categoryUri,null,"_id=?",new String[]{""+categoryId},null);
            if (cursor != null) {
                int idIndex = cursor.getColumnIndex("_id");
                int uuidIndex = cursor.getColumnIndex("uuid");
                int nameIndex = cursor.getColumnIndex("name");
                int createTimeIndex = cursor.getColumnIndex("create_time");
                int modifyTimeIndex = cursor.getColumnIndex("modify_time");
                int typeIndex = cursor.getColumnIndex("type");
                int attributeIndex = cursor.getColumnIndex("attribute");
                while (cursor.moveToNext()) {
                    categoryBean.setId(cursor.getLong(idIndex));
                    categoryBean.setUuid(cursor.getString(uuidIndex));
                    categoryBean.setName(cursor.getString(nameIndex));
                    categoryBean.setCreateTime(cursor.getLong(createTimeIndex));
                    categoryBean.setModifyTime(cursor.getLong(modifyTimeIndex));
                    categoryBean.setType(cursor.getInt(typeIndex));
                    categoryBean.setAttribute(cursor.getString(attributeIndex));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categoryBean;
    }

    /**
     * Writes the bean's columns with an explicitly chosen _id. It returns the id taken from the
     * provider's result URI, or -1 when insert returns null or throws.
     */
    public long insertFolder(FolderBean bean) {
        ContentValues values = new ContentValues();
        values.put("uuid", bean.getUuid());
        values.put("name", bean.getName());
        values.put("create_time", bean.getCreateTime());
        values.put("modify_time", bean.getModifyTime());
        values.put("type", bean.getType());
        values.put("cover_id", bean.getCoverId());
        long folderId;
        // id大于0且超过10位时沿用bean当前的id
        if(bean.getId()>0 && String.valueOf(bean.getId()).length()>10){
            folderId = bean.getId();
        }else{
            // 只有在非Main线程时才使用同步的nextId()
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    // On either thread, an exception from the generator falls back to
                    // SnowflakeIdGenerator.randomId, so an id is always produced.
                    folderId = SnowflakeIdGenerator.getInstance().nextIdUnsynchronized();
                } catch (Exception e) {
                    folderId = SnowflakeIdGenerator.randomId();
                }
            } else {
                // 后台线程使用同步方法
                try {
                    folderId = SnowflakeIdGenerator.getInstance().nextId();
                } catch (Exception e) {
                    folderId = SnowflakeIdGenerator.randomId();
                }
            }
        }
        // Supplying _id here means the stored row uses this value rather than one assigned by the
        // database.
        values.put("_id", folderId);

        try{
            Uri uri = resolver.insert(categoryUri,values);
            Log.d("FolderDao", "insertData : "+ bean.getName());

            if (uri != null) {
                // NoteProvider appends the new row id to the request URI, so for
                // category_table/987 the segments are [category_table, 987] and 987 is returned.
                return Long.parseLong(uri.getPathSegments().get(1));
            } else {
                Log.e("FolderDao", "Insert failed: ContentResolver.insert returned null");
                return -1;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Builds a type 1 folder with a random UUID and identical create and modify times from the
     * clock. It returns insertFolder's id, or -1 on failure.
     */
    public long createFolder(String name, int coverId){
        long time = System.currentTimeMillis();
        FolderBean bean = new FolderBean();
        bean.setName(name);
        bean.setUuid(UUID.randomUUID().toString());
        bean.setCreateTime(time);
        bean.setModifyTime(time);
        bean.setType(1);
        bean.setCoverId(coverId);
        return insertFolder(bean);
    }

    /**
     * Matches the row by the bean's uuid, not by its id, and overwrites uuid, name, both times,
     * type and cover_id with the bean's values; the id is only logged.
     */
    public void updateFolder(FolderBean bean) {
        ContentValues values = new ContentValues();
        values.put("uuid", bean.getUuid());
        values.put("name", bean.getName());
        values.put("create_time", bean.getCreateTime());
        values.put("modify_time", bean.getModifyTime());
        values.put("type", bean.getType());
        values.put("cover_id", bean.getCoverId());
        try{
            resolver.update(categoryUri,values,"uuid=?",new String[]{bean.getUuid()});
            Log.d("FolderDao", "updateData : "+ bean.getId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Changes only name and modify_time, with the time taken from NoteUtils.now, on the row with
     * this _id; errors are printed and swallowed.
     */
    public void renameFolder(long categoryId,String name){
        ContentValues values = new ContentValues();
        values.put("name",name);
        long modifyTime = NoteUtils.now();
        values.put("modify_time",modifyTime);
        try{
            resolver.update(categoryUri,values,"_id=?",new String[]{""+categoryId});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does the same as renameFolder and also sets cover_id in the same single update.
     */
    public void updateFolderNameAndCover(long categoryId, String name, int coverId) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        long modifyTime = NoteUtils.now();
        values.put("modify_time", modifyTime);
        values.put("cover_id", coverId);
        try {
            resolver.update(categoryUri, values, "_id=?", new String[]{"" + categoryId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
