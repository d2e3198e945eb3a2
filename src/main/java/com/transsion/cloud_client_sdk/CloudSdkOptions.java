/*
 * Configuration for the cloud SDK, built only through Builder. The constructor requires an appId
 * and adds three interceptors to a supplied OkHttpClient. It defaults the executor and base URL,
 * and restores a non-positive operate version from the store named "<packageName>:cloud_sdk".
 * Fields stay public and mutable after build; AppCallService changes syncEnable and operateVersion
 * at runtime. The tag field names the SPUtils store that AppCallService uses for the
 * "operateVersion_<scene>" keys.
 */
package com.transsion.cloud_client_sdk;

import com.transsion.cloud_client_sdk.listener.CloudSDKInitListener;
import com.transsion.cloud_client_sdk.listener.LoginChangeListener;
import com.transsion.cloud_client_sdk.listener.SyncEnableChangeListener;
import com.transsion.cloud_client_sdk.listener.SyncNewTPMSListener;
import com.transsion.cloud_download_sdk.listener.ISyncDataProcessor;
import com.transsion.lib_common.handler.CloudProgressHandler;
import com.transsion.lib_common.handler.IJsonDataProcessor;
import com.transsion.lib_http.MyOkHttpClient;
import com.transsion.lib_http.interceptor.DomainSwitchInterceptor;
import com.transsion.lib_http.interceptor.HeaderInterceptor;
import com.transsion.lib_http.interceptor.SignInterceptor;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class CloudSdkOptions {
    public String appId;
    public String baseUrl;
    public String defaultFileDir;
    public OkHttpClient mOkHttpClient;
    public ExecutorService mExecutor;
    public int retryCount;
    public Retrofit retrofit;
    public CloudProgressHandler listener;
    public SyncEnableChangeListener syncEnableChangeListener;
    /**
     * Left null by the constructor; it only gets a value once changeSyncEnable sets it.
     */
    public Boolean syncEnable=null;

    public LoginChangeListener loginChangeListener;
    public boolean cloudSpaceEnable =true;
    public SyncNewTPMSListener tpmsListener;
    public String scene;
    /**
     * Latest known operate version for the default scene. It is kept in step with
     * "operateVersion_<scene>" in the store named by tag.
     */
    public long operateVersion;
    /**
     * current and size are the paging arguments that callSync passes to the download.
     */
    public long current ;
    public long size ;
    public ISyncDataProcessor syncDataProcessor;
    public String versionName;
    public String packageName;
    public IJsonDataProcessor backupDataProcessor;
    /**
     * Doubles as the SPUtils store name and the lookup key for the remote local id, so changing it
     * switches both.
     */
    public String tag;
    public boolean isUseConcurrent;
    public boolean isDebug;

    /**
     * 获取线程
     *
     * @return ExecutorService
     */
    public ExecutorService getExecutor() {
        return mExecutor;
    }

    /**
     * 获取OkHttpClient
     *
     * @return OkHttpClient
     */
    public OkHttpClient getOkHttpClient() {
        // Falls back lazily to the MyOkHttpClient client. The interceptors added in the
        // constructor apply only to a client supplied through the builder.
        if (null == mOkHttpClient) {
            mOkHttpClient = MyOkHttpClient.INSTANCE.getOkHttpClient();
        }
        return mOkHttpClient;
    }

    /**
     * 设置线程
     *
     * @param mExecutor ExecutorService
     */
    public void setExecutor(ExecutorService mExecutor) {
        this.mExecutor = mExecutor;
    }

    /**
     * 设置OkHttpClient
     * @param mOkHttpClient OkHttpClient
     */
    public void setOkHttpClient(OkHttpClient mOkHttpClient) {
        // Stores the client as given, without the interceptors the constructor adds.
        this.mOkHttpClient = mOkHttpClient;
    }

    /**
     * The Long is unboxed, so passing null throws a NullPointerException.
     */
    public void setOperateVersion(Long operateVersion) {
        this.operateVersion = operateVersion;
    }

    /**
     * Overrides the tag derived from packageName; later reads and writes of operate versions then
     * use the new store.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    private CloudSdkOptions(Builder builder) {
        this.appId = builder.appId;
        // Only null is rejected; an empty string passes.
        if (appId == null) {
            throw new IllegalArgumentException("appId cannot be null");
        }
        this.cloudSpaceEnable=builder.cloudSpaceEnable;
        this.defaultFileDir = builder.defaultFileDir;
        this.mOkHttpClient = builder.okHttpClient;
        if (null != mOkHttpClient) {
            // newBuilder keeps the caller's settings and appends DomainSwitch, Header and Sign
            // interceptors, which OkHttp runs on requests in that order.
            mOkHttpClient = mOkHttpClient.newBuilder().addInterceptor(new DomainSwitchInterceptor()).addInterceptor(new HeaderInterceptor()).addInterceptor(new SignInterceptor()).build();
        }
        this.mExecutor = builder.executor;
        if (mExecutor == null) {
            // Defaults to ThreadUtils' IO pool when no executor was given.
            mExecutor = ThreadUtils.getIoPool();
        }
        this.retryCount = builder.retryCount;
        this.baseUrl = builder.baseUrl;

        // Applies a fixed default base URL when none is set.
        if (baseUrl == null) {
            baseUrl = "https://test-cloud.example";
        }
        this.retrofit = builder.retrofit;
        this.listener = builder.listener;
        this.scene=builder.scene;
        this.operateVersion=builder.operateVersion;
        // Restores the version when the builder value is 0 or less; the builder default is -1. For
        // example, with packageName "p" and scene "s", it reads "operateVersion_s" from store
        // "p:cloud_sdk", defaulting to 0. The store name is built from builder.packageName because
        // tag is only assigned further down.
        if (operateVersion <= 0) {
            operateVersion = SPUtils.getInstance(builder.packageName + ":cloud_sdk").getLong("operateVersion_" + scene, 0);
            LogUtils.wTag(builder.packageName, "CloudSdkOptions init, use sdk operateversion, operateVersion = " + operateVersion);

        }
        this.current=builder.current;
        this.size=builder.size;
        this.syncDataProcessor= builder.syncDataProcessor;
        this.versionName = builder.versionName;
        this.packageName = builder.packageName;
        this.backupDataProcessor = builder.jsonDataProcessor;
        this.isUseConcurrent = builder.isUseConcurrent;
        // Derived from packageName; a null packageName turns into "null:cloud_sdk" through string
        // concatenation.
        this.tag = packageName + ":cloud_sdk";
        this.isDebug=builder.isDebug;

    }


    /**
     * Holds the settings with their defaults until build: retryCount 1, operateVersion -1 as
     * "unset", current 1, size 1000, defaultFileDir empty.
     */
    public static class Builder {
        public String appId;
        public String baseUrl;
        public String defaultFileDir = "";
        public OkHttpClient okHttpClient;
        public ExecutorService executor;
        public int retryCount = 1;
        public Retrofit retrofit;

        public String scene;
        public long operateVersion = -1;
        public long current = 1;
        public long size = 1000;
        public boolean isDebug = false;
        public CloudProgressHandler listener;
        public ISyncDataProcessor syncDataProcessor;
        public String versionName;
        public String packageName;
        public IJsonDataProcessor jsonDataProcessor;

        public boolean isUseConcurrent;
        public boolean cloudSpaceEnable = true;

        public Builder setCloudSpaceEnable(boolean cloudSpaceEnable) {
            this.cloudSpaceEnable = cloudSpaceEnable;
            return this;
        }

        /**
         * Not kept on the builder: it writes the global listener at once, even if build is never
         * called.
         */
        public Builder setCloudSDKInitListener(CloudSDKInitListener cloudSDKInitListener) {
            LogUtils.dTag("CloudSDKOptions", "setCloudSDKInitListener...");
            CloudSDKInitHelper.setCloudSDKInitListener(cloudSDKInitListener);
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setUseConcurrent(boolean useConcurrent) {
            isUseConcurrent = useConcurrent;
            return this;
        }
        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setJsonDataProcessor(IJsonDataProcessor jsonDataProcessor) {
            this.jsonDataProcessor = jsonDataProcessor;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }


        public Builder setSyncDataProcessor(ISyncDataProcessor syncDataProcessor) {
            this.syncDataProcessor = syncDataProcessor;
            return this;
        }



        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setListener(CloudProgressHandler listener) {
            this.listener = listener;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setOperateVersion(long operateVersion) {
            this.operateVersion = operateVersion;
            return this;
        }

        public Builder setCurrent(long current) {
            this.current = current;
            return this;
        }


        public Builder setSize(long size) {
            this.size = size;
            return this;
        }


        /**
         * 设置接口域名
         *
         * @param baseUrl String
         * @return Builder
         */
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setDefaultFileDir(String defaultFileDir) {
            this.defaultFileDir = defaultFileDir;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setRetrofit(Retrofit retrofit) {
            this.retrofit = retrofit;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }


        /**
         * Throws IllegalArgumentException when setAppId was never called.
         */
        public CloudSdkOptions build() {
            return new CloudSdkOptions(this);
        }

    }

}
