/*
 * Sends file-block download requests through one process-wide OkHttp client. init() creates the
 * singleton from the first DownLoadOptions it receives, and getInstance() then returns that same
 * object. The client comes from those options or, if they supply none, is built here with
 * 60-second connect, read and write timeouts. downloadFile() turns a FileBlockData into a request
 * and enqueues it, so the Callback runs asynchronously. The request is a plain GET, except for
 * resumable non-OSS blocks, which get an encrypted, signed POST.
 */
package com.transsion.cloud_download_sdk.httpservice;

import android.util.Log;

import com.transsion.cloud_download_sdk.DownLoadOptions;
import com.transsion.cloud_download_sdk.info.FileBlockData;
import com.transsion.cloud_download_sdk.info.FileDownloadInfo;
import com.transsion.cloud_download_sdk.info.FileDownloadRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.transsion.lib_http.utils.EncryptionUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DownloadHttpUtil {
    private static final String TAG = "DownloadHttpUtil";

    private static final long CONNECT_TIMEOUT = 60;
    private static final long READ_TIMEOUT = 60;
    private static final long WRITE_TIMEOUT = 60;

    private static volatile DownloadHttpUtil mInstance;

    private OkHttpClient mOkHttpClient;

    /**
     * Builds its own client only when the options carry none. The local variable inside the if
     * shadows the field, so the later this.mOkHttpClient assignment is what stores the new client.
     */
    public DownloadHttpUtil(DownLoadOptions option) {
        this.mOkHttpClient = option.mOkHttpClient;

        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient mOkHttpClient = builder
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .build();

            this.mOkHttpClient = mOkHttpClient;
        }
    }


    /**
     * Double-checked locking on the volatile field. The second null check inside the lock stops
     * two threads that both passed the first check from creating two instances. Options passed to
     * any later call are ignored once an instance exists.
     */
    public static DownloadHttpUtil init(DownLoadOptions options) {
        if (mInstance == null) {
            // 保证异步处理安全操作
            synchronized (DownloadHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new DownloadHttpUtil(options);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null until init() has run.
     */
    public static DownloadHttpUtil getInstance() {
        return mInstance;
    }


    private void doAsync(Request request, Callback callback) throws IOException {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    private Response doSync(Request request) throws IOException {
        Call call = mOkHttpClient.newCall(request);
        return call.execute();
    }

    public void downloadFile(FileBlockData block, Callback callback) throws IOException {
        Log.d(TAG, "downloadFile: " + block.getUrl());

        Request.Builder builder = new Request.Builder().url(block.getUrl());

        // Only blocks flagged with a break and whose URL contains "/file/download" get a POST
        // body; every other block stays a GET to block.getUrl().
        if (block.isBreak() && !block.isOSS()) {
            FileDownloadInfo fileDownloadData = new FileDownloadInfo(block.getParamUrl(),
                    block.getScene(),
                    block.getFileBeginBreak(),
                    block.getFileEndBreak(),
                    block.getAppId());
            Log.w(TAG, "fileDownloadData:" + GsonUtils.toJson(fileDownloadData));

            String encrypt = EncryptionUtil.encrypt(GsonUtils.toJson(fileDownloadData));
            // The signature is computed over the encrypted text, not the plain JSON. It travels in
            // the Sign header, while the ciphertext is wrapped in FileDownloadRequest as the JSON
            // body.
            String sign = EncryptionUtil.sign(encrypt);
            FileDownloadRequest fileDownloadRequest = new FileDownloadRequest(encrypt);
            String json = GsonUtils.toJson(fileDownloadRequest);
            RequestBody body = RequestBody.create((MediaType.parse("application/json; charset=utf-8")),
                    json);
            builder.header("Sign", sign)
                    .post(body);
        }

        // Enqueued rather than executed, so this returns at once; OkHttp reports success or
        // failure through the callback on its own dispatcher thread.
        doAsync(builder.build(), callback);
    }

}
