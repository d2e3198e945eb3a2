package com.transsion.cloud_upload_sdk.storage;

/**
 * Keeps the progress record of a resumable upload under a key.
 */
public interface Recorder {
    void set(String key, byte[] data);

    byte[] get(String key);

    void del(String key);
}
