/*
 * Holds the upload settings, built once through its Builder. The private constructor copies every
 * builder field and fills in defaults: a new OkHttpClient, a single-thread executor and a tag made
 * from the package name. Only progressHandler and tag can change after build, the latter through
 * setTag, so code that reads them later sees the newest values.
 */
package com.transsion.cloud_upload_sdk.storage;

import com.transsion.lib_common.handler.CloudProgressHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Settings of the upload module: the HTTP client and executor the tasks run on, the resume
 * recorder, progress handler and the tag that names the preferences of the signed-in account.
 */
public final class Configuration {
    public final OkHttpClient mOkHttpClient;
    public final ExecutorService executor;
    public final Recorder recorder;
    public final KeyGenerator keyGen;
    public CloudProgressHandler progressHandler;
    public final boolean useConcurrentResumeUpload;
    public final String packageName;
    public final long operateVersion;
    public final String defaultFileDir;
    public final String scene;
    public final int retryMax;
    public String tag;

    private Configuration(Builder builder) {
        mOkHttpClient = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
        // With this default executor, submitted tasks run one after another on a single thread.
        executor = builder.executor != null ? builder.executor : Executors.newSingleThreadExecutor();
        // Recorder and key generator are set together by the builder's recorder method and stay
        // null when it is not called.
        recorder = builder.recorder;
        keyGen = builder.keyGen;
        progressHandler = builder.progressHandler;
        useConcurrentResumeUpload = builder.useConcurrentResumeUpload;
        packageName = builder.packageName;
        operateVersion = builder.operateVersion;
        defaultFileDir = builder.defaultFileDir;
        scene = builder.scene;
        retryMax = builder.retryMax;
        // Example: package "com.example" gives the tag "com.example:cloud_sdk"; with no package
        // name set, Java string joining yields "null:cloud_sdk".
        tag = builder.packageName + ":cloud_sdk";
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class Builder {
        private OkHttpClient okHttpClient;
        private ExecutorService executor;
        private Recorder recorder;
        private KeyGenerator keyGen;
        private CloudProgressHandler progressHandler;
        /**
         * False unless its setter is called; operateVersion below starts at 0 and the string
         * settings at null.
         */
        private boolean useConcurrentResumeUpload;
        private String packageName;
        private long operateVersion;
        private String defaultFileDir;
        private String scene;
        /**
         * retryMax starts at 1, and build copies it as it stands.
         */
        private int retryMax = 1;

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder recorder(Recorder recorder, KeyGenerator keyGen) {
            this.recorder = recorder;
            this.keyGen = keyGen;
            return this;
        }

        public Builder setProgressHandler(CloudProgressHandler progressHandler) {
            this.progressHandler = progressHandler;
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean use) {
            this.useConcurrentResumeUpload = use;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setOperateVersion(long operateVersion) {
            this.operateVersion = operateVersion;
            return this;
        }

        public Builder setDefaultFileDir(String defaultFileDir) {
            this.defaultFileDir = defaultFileDir;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
