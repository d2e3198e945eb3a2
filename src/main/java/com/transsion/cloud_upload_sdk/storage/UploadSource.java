package com.transsion.cloud_upload_sdk.storage;

import java.io.IOException;
import java.io.InputStream;

/**
 * One thing to upload: its local id, name, size and content.
 */
public interface UploadSource {
    String getLocalId();

    String getFileName();

    long getSize();

    InputStream openStream() throws IOException;
}
