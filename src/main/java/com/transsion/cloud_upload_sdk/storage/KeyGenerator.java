package com.transsion.cloud_upload_sdk.storage;

/**
 * Makes the record key of an upload from its key and the source's local id.
 */
public interface KeyGenerator {
    String gen(String key, String localId);
}
