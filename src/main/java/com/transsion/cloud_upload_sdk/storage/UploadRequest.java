/*
 * Carries everything one upload task needs, fixed at build except retryCount. The Builder collects
 * values through chained setters without checking them. build copies them, turning a missing
 * file-source list into an empty one and exposing the upload sources as a read-only view. The
 * request keeps its own recorder and operateVersion apart from those in config. Its operateVersion
 * is a nullable Long, where config's is a long that starts at 0.
 */
package com.transsion.cloud_upload_sdk.storage;

import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadInfo;
import com.transsion.cloud_upload_sdk.httpservice.info.UploadFileSourceInfo;
import com.transsion.lib_common.handler.CloudCancelHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What one upload task sends: the sources, JSON data or named bytes, with the key the result is
 * reported under, the scene, the record key for resuming and the retry count so far.
 */
public final class UploadRequest {
    public final String key;
    public final String scene;
    public final Configuration config;
    public final Recorder recorder;
    public final String recorderKey;
    public final int needRemoveType;
    public final Long operateVersion;
    public final PreUploadInfo jsonUploadInfo;
    public final List<UploadFileSourceInfo> fileSourceInfos;
    public final CloudCancelHandler cancelHandler;
    public final byte[] data;
    public final String fileName;
    /**
     * Starts at 0 and is the only field that stays writable after build.
     */
    public int retryCount;
    private final List<UploadSource> uploadInfos;

    private UploadRequest(Builder builder) {
        key = builder.key;
        scene = builder.scene;
        config = builder.config;
        recorder = builder.recorder;
        recorderKey = builder.recorderKey;
        needRemoveType = builder.needRemoveType;
        operateVersion = builder.operateVersion;
        jsonUploadInfo = builder.jsonUploadInfo;
        // A request built without file sources gets an immutable empty list, so it can be iterated
        // without a null check, but adding to it throws.
        fileSourceInfos = builder.fileSourceInfos != null ? builder.fileSourceInfos : Collections.emptyList();
        cancelHandler = builder.cancelHandler;
        data = builder.data;
        fileName = builder.fileName;
        // Wraps the builder's list instead of copying it: sources added to the same builder after
        // build also appear in this request, while the request itself refuses changes.
        uploadInfos = Collections.unmodifiableList(builder.uploadInfos);
    }

    public List<UploadSource> getUploadInfos() {
        return uploadInfos;
    }

    public static class Builder {
        private String key;
        private String scene;
        private Configuration config;
        private Recorder recorder;
        private String recorderKey;
        /**
         * Left at 0 when its setter is not called.
         */
        private int needRemoveType;
        private Long operateVersion;
        private PreUploadInfo jsonUploadInfo;
        private List<UploadFileSourceInfo> fileSourceInfos;
        private CloudCancelHandler cancelHandler;
        private byte[] data;
        private String fileName;
        /**
         * Starts empty for every builder and fills in call order, which getUploadInfos keeps.
         */
        private final List<UploadSource> uploadInfos = new ArrayList<>();

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setConfig(Configuration config) {
            this.config = config;
            return this;
        }

        public Builder setRecorder(Recorder recorder) {
            this.recorder = recorder;
            return this;
        }

        public Builder setRecorderKey(String recorderKey) {
            this.recorderKey = recorderKey;
            return this;
        }

        public Builder setNeedRemoveType(int needRemoveType) {
            this.needRemoveType = needRemoveType;
            return this;
        }

        public Builder setOperateVersion(Long operateVersion) {
            this.operateVersion = operateVersion;
            return this;
        }

        public Builder setJsonUploadInfo(PreUploadInfo jsonUploadInfo) {
            this.jsonUploadInfo = jsonUploadInfo;
            return this;
        }

        public Builder setUploadFileSource(List<UploadFileSourceInfo> fileSourceInfos) {
            this.fileSourceInfos = fileSourceInfos;
            return this;
        }

        public Builder setCancelHandler(CloudCancelHandler cancelHandler) {
            this.cancelHandler = cancelHandler;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder addUploadSource(UploadSource source) {
            uploadInfos.add(source);
            return this;
        }

        public UploadRequest build() {
            return new UploadRequest(this);
        }
    }
}
