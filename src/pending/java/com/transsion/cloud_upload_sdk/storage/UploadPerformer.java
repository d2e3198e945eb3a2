/*
 * Base for upload tasks: it holds the request, configuration, recorder and recorder key, and saves
 * and restores the request's upload state as JSON in the recorder so an interrupted upload can
 * continue. The constructor immediately tries to recover a stored record, and a stored request
 * that parses, is valid and matches the current one replaces uploadRequest. Subclasses supply
 * server initialisation, per-chunk upload, completion and JSON parsing, reporting through the two
 * handler interfaces. recordUploadInfo writes the current state, removeUploadInfoRecord clears it,
 * and isUseRecord tracks whether a record backs the upload.
 */
package com.transsion.cloud_upload_sdk.storage;

import com.transsion.cloud_upload_sdk.utils.LogUtil;
import com.transsion.cloud_upload_sdk.utils.StringUtils;
import com.transsion.lib_http.bean.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

abstract class UploadPerformer {
    /**
     * The request state is nested under this field, giving the stored form {"recordRequestInfo":
     * {...}} that recovery reads back.
     */
    private static final String kRecordRequestInfoKey = "recordRequestInfo";
    final String key;
    final Configuration config;
    final Recorder recorder;
    final String recorderKey;
    /**
     * Not final because recovery may swap in the request restored from the record.
     */
    UploadRequest uploadRequest;
    boolean isUseRecord = false; // 是否使用了记录则文件结束后则要删除记录

    /**
     * Built from the configuration's progress handler and fed by notifyProgress.
     */
    private final UpProgress upProgress;

    UploadPerformer(UploadRequest request) {
        this.uploadRequest = request;
        this.key = request.key;
        this.config = request.config;
        this.recorder = this.config.recorder;
        this.recorderKey = request.recorderKey;
        upProgress = new UpProgress(config.progressHandler);
        // Recovery runs inside the base constructor, so subclass overrides of initData and
        // getUploadInfoFromJson execute before any subclass field is initialised and must not rely
        // on them.
        initData();
    }

    void initData() {
        recoverUploadInfoFromRecord();
    }

    boolean canReadFile() {
        return uploadRequest != null && uploadRequest.hasValidResource();
    }

    void closeFile() {
        if (uploadRequest != null) {
            uploadRequest.close();
        }
    }

    boolean couldReloadInfo() {
        return uploadRequest.couldReloadSource();
    }

    /**
     * Clears the upload state before reloading so stale progress is not carried onto the reloaded
     * source; returns false when there is no request.
     */
    boolean reloadInfo() {
        if (uploadRequest == null) return false;
        uploadRequest.clearUploadState();
        return uploadRequest.reloadSource();
    }

    void removeUploadInfoRecord() {
        // The request's state is cleared even when no recorder is configured, so this also resets
        // in-memory progress.
        if (uploadRequest != null) uploadRequest.clearUploadState();
        if (recorder != null && recorderKey != null) {
            recorder.del(recorderKey);
        }
        isUseRecord = false;
        LogUtil.i("key:" + StringUtils.toNonnullString(key) + " recorderKey:" + StringUtils.toNonnullString(recorderKey) + " removeUploadInfoRecord");
    }

    void recoverUploadInfoFromRecord() {
        LogUtil.i("key:" + StringUtils.toNonnullString(key) + " recorderKey:" + StringUtils.toNonnullString(recorderKey) + " recorder:" + StringUtils.toNonnullString(recorder) + " recoverUploadInfoFromRecord");
        // With no recorder or an empty key, the original request is kept as is and nothing is
        // restored.
        if (recorder == null || recorderKey == null || recorderKey.length() == 0) return;
        if (uploadRequest == null) return;

        byte[] data = recorder.get(recorderKey);
        if (data == null) {
            LogUtil.i("key:" + StringUtils.toNonnullString(recorderKey) + " recorderKey:" + StringUtils.toNonnullString(recorderKey) + " recoverUploadInfoFromRecord data:null");
            return;
        }

        try {
            JSONObject json = new JSONObject(new String(data));
            UploadRequest requestInfo = getUploadInfoFromJson(uploadRequest, json.getJSONObject(kRecordRequestInfoKey));
            // A record is accepted only if it parses, is valid and describes the same upload as
            // the current request; otherwise it is deleted so a stale record is not tried again.
            if (requestInfo != null && requestInfo.isValid() && uploadRequest.isSameUploadInfo(requestInfo)) {
                LogUtil.i("key:" + StringUtils.toNonnullString(recorderKey) + " recorderKey:" + StringUtils.toNonnullString(recorderKey) + " recoverUploadInfoFromRecord valid");
                requestInfo.checkInfoStateAndUpdate();
                // The restored request takes the recorder key as its key and the live
                // configuration, while this performer's own key field keeps the original key.
                requestInfo.key = recorderKey;
                requestInfo.config = config;
                uploadRequest = requestInfo;
                isUseRecord = true;
            } else {
                LogUtil.i("key:" + StringUtils.toNonnullString(recorderKey) + " recorderKey:" + StringUtils.toNonnullString(recorderKey) + " recoverUploadInfoFromRecord invalid");
                isUseRecord = false;
                recorder.del(recorderKey);
            }
        } catch (Exception e) {
            LogUtil.i("key:" + StringUtils.toNonnullString(recorderKey) + " recorderKey:" + StringUtils.toNonnullString(recorderKey) + " recoverUploadInfoFromRecord json:error");
            isUseRecord = false;
            recorder.del(recorderKey);
        }
    }

    void recordUploadInfo() {
        if (recorder == null || recorderKey == null || recorderKey.length() == 0) return;

        JSONObject infoJson;
        // Locking on this keeps two concurrent callers from interleaving the snapshot and the
        // write of the record.
        synchronized (this) {
            JSONObject requestJson = null;
            if (uploadRequest != null) {
                requestJson = uploadRequest.toDataInit();
            }
            if (requestJson != null) {
                infoJson = new JSONObject();
                try {
                    infoJson.put(kRecordRequestInfoKey, requestJson);
                } catch (JSONException ignored) {
                }

                // Stored as the JSON text's bytes; recovery decodes them with new String(data) and
                // reads the same nested field.
                recorder.set(recorderKey, infoJson.toString().getBytes());
                isUseRecord = true;
            }
        }
        LogUtil.i("key:" + StringUtils.toNonnullString(recorderKey) + " recorderKey:" + StringUtils.toNonnullString(recorderKey) + " recordUploadInfo");
    }

    void notifyProgress(Boolean uploadFinished) {
        if (uploadRequest == null) return;
        // A finished upload reports the full source size as done; otherwise the uploaded byte
        // count is reported against the total.
        if (uploadFinished) {
            upProgress.notifyDone(key, uploadRequest.getSourceSize());
        } else {
            upProgress.progress(key, uploadRequest.uploadSize(), uploadRequest.getSourceSize());
        }
    }

    abstract void serverInit(PartsUploadPerformerCompleteHandler completeHandler);

    abstract void uploadNextData(PartsUploadPerformerDataCompleteHandler completeHandler);

    abstract void completeUpload(PartsUploadPerformerCompleteHandler completeHandler);

    abstract UploadRequest getUploadInfoFromJson(UploadRequest originRequest, JSONObject json);

    interface PartsUploadPerformerCompleteHandler {
        void complete(final BaseResult<JSONObject> responseInfo, final String response);
    }

    interface PartsUploadPerformerDataCompleteHandler {
        /**
         * isFileEof lets the caller tell whether another uploadNextData call is needed.
         */
        void complete(boolean isFileEof, final BaseResult<JSONObject> responseInfo, final String response);
    }
}
