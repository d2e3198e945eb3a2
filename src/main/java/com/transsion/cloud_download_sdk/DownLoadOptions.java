/*
 * Bundles the settings a download run needs into a mutable options object: HTTP client, Retrofit,
 * base URL, retries, executor, progress handler, paging position and sync data processor. Callers
 * fill a Builder through its chained setters or its public fields, then call build(), which copies
 * every builder field into a new DownLoadOptions. Reassigning a builder field after build() does
 * not change options already built. The options keep public, writable fields afterwards, and the
 * constructor derives the tag only once.
 */
package com.transsion.cloud_download_sdk;

import com.transsion.cloud_download_sdk.listener.ISyncDataProcessor;
import com.transsion.lib_common.handler.CloudProgressHandler;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class DownLoadOptions {

    public static final String SDK_TAG = "cloud_sdk";
    public static final String CLOUD_OPERATE_VERSION = "operateVersion";

    public String defaultFileDir;
    public OkHttpClient mOkHttpClient;
    public int retryCount;
    public String baseUrl;
    public Retrofit retrofit;

    public CloudProgressHandler listener;
    public ExecutorService executor;

    public String scene;
    public long operateVersion;
    public long current;
    public long size;
    public String packageName;
    public String tag;

    public ISyncDataProcessor syncDataProcessor;

    /**
     * Public, so a Builder can also be passed in directly; a null builder throws
     * NullPointerException at the first field read.
     */
    public DownLoadOptions(Builder builder) {
        defaultFileDir = builder.defaultFileDir;
        mOkHttpClient = builder.okHttpClient;
        retryCount = builder.retryCount;
        baseUrl = builder.baseUrl;
        retrofit = builder.retrofit;
        listener = builder.listener;
        executor = builder.executor;
        scene = builder.scene;
        operateVersion = builder.operateVersion;
        current = builder.current;
        size = builder.size;
        packageName = builder.packageName;
        syncDataProcessor = builder.syncDataProcessor;
        // String concatenation renders a null packageName as "null", so when setPackageName was
        // never called the tag is "null:cloud_sdk"; with packageName "com.app" it is
        // "com.app:cloud_sdk".
        tag = packageName + ":" + SDK_TAG; //默认tag

    }


    /**
     * Replaces the tag derived in the constructor; nothing recomputes it, so a later change to
     * packageName leaves the tag as it is.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class Builder {

        public String defaultFileDir;

        public OkHttpClient okHttpClient;
        public String baseUrl;
        public Retrofit retrofit;
        /**
         * Used when setRetryCount is not called.
         */
        public int retryCount = 1;

        public CloudProgressHandler listener;
        public ExecutorService executor;

        public String scene;
        /**
         * Defaults used when the matching setters are not called: operateVersion 0, current 1,
         * size 1000.
         */
        public long operateVersion = 0;
        public long current = 1;
        public long size = 1000;
        public String packageName;
        public ISyncDataProcessor syncDataProcessor;

        public Builder() {
        }

        /**
         * Can be called more than once; each call returns a new DownLoadOptions holding the
         * builder's values at that moment.
         */
        public DownLoadOptions build() {
            return new DownLoadOptions(this);
        }

        public Builder defaultFileDir(String defaultFileDir) {
            this.defaultFileDir = defaultFileDir;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setCurrent(long current) {
            this.current = current;
            return this;
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setListener(CloudProgressHandler listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient httpClient) {
            this.okHttpClient = httpClient;
            return this;
        }

        public Builder setOperateVersion(long operateVersion) {
            this.operateVersion = operateVersion;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setRetrofit(Retrofit retrofit) {
            this.retrofit = retrofit;
            return this;
        }

        public Builder setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setSyncDataProcessor(ISyncDataProcessor syncDataProcessor) {
            this.syncDataProcessor = syncDataProcessor;
            return this;
        }
    }
}
