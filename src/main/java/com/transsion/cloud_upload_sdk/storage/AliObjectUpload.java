package com.transsion.cloud_upload_sdk.storage;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts bytes to an object-storage upload url that the cloud server handed out. The response is
 * closed before it is returned, so callers read its status and headers only.
 */
public final class AliObjectUpload {
    private static volatile AliObjectUpload instance;
    private final OkHttpClient client;

    private AliObjectUpload(OkHttpClient client) {
        this.client = client;
    }

    public static AliObjectUpload getInstance(OkHttpClient client) {
        if (instance == null || instance.client != client) {
            synchronized (AliObjectUpload.class) {
                if (instance == null || instance.client != client) {
                    instance = new AliObjectUpload(client != null ? client : new OkHttpClient());
                }
            }
        }
        return instance;
    }

    /** The response, or null when the request could not be sent. */
    public Response putObjectToOssWithoutCallback(String url, byte[] bytes) {
        RequestBody body = RequestBody.create(bytes != null ? bytes : new byte[0],
                MediaType.parse("application/octet-stream"));
        Request request = new Request.Builder().url(url).put(body).build();
        try (Response response = client.newCall(request).execute()) {
            return response;
        } catch (IOException e) {
            return null;
        }
    }
}
