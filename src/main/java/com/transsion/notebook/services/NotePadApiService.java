/*
 * Exposes note operations to other processes through the apiinvoke router, registered under the
 * API name NotePadApiService, with each RouterMethod name mapping to one public method. One lazily
 * created instance serves all calls; note creation and lookup go to NoteJsonImporter, and the
 * permission query reads the platform state directly.
 */
package com.transsion.notebook.services;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.common.annotation.RouterApi;
import com.transsion.apiinvoke.common.annotation.RouterMethod;
import com.transsion.notebook.utils.NoteJsonImporter;

import java.io.IOException;

import org.json.JSONException;

@RouterApi(apiName = "NotePadApiService")
public class NotePadApiService implements IApiService {

    /**
     * "NotesApiService"
     */
    private static final String TAG = "NotesApiService";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile NotePadApiService instance;

    private NotePadApiService() {
    }

    public static NotePadApiService getInstance() {
        if (instance == null) {
            synchronized (NotePadApiService.class) {
                if (instance == null) {
                    instance = new NotePadApiService();
                }
            }
        }
        return instance;
    }

    @RouterMethod(methodName = "checkHasAllFilePermission")
    public boolean checkHasAllFilePermission() {
        Log.d(TAG, "checkHasAllFilePermission: ");
        return Environment.isExternalStorageManager();
    }

    /**
     * 生成笔记
     *
     * @param info JSON 字符串
     */
    @RouterMethod(methodName = "generateNoteByElla")
    public int generateNoteByElla(String info) throws IOException, JSONException {
        Log.d(TAG, "generateNoteByElla: begin generate");
        // The importer's int is returned unchanged, and its IOException or JSONException reaches
        // the caller.
        return NoteJsonImporter.INSTANCE.importNote(info);
    }

    /**
     * 获取笔记信息
     *
     * @param mDefaultLocalId 笔记id
     */
    @RouterMethod(methodName = "getNoteInfo")
    public Bundle getNoteInfo(int mDefaultLocalId) {
        Log.d(TAG, "getNoteInfo: begin: " + mDefaultLocalId);
        return NoteJsonImporter.INSTANCE.loadNoteBundle(mDefaultLocalId);
    }

}
