/*
 * Wraps an already open stream as an upload source; id, name and size stay null or 0 until the
 * setters are called, so the caller sets them before the source is handed on.
 */
package com.transsion.cloud_upload_sdk.storage;

import java.io.InputStream;

/** A stream whose local id, size and name the caller sets. */
public class UploadSourceStream implements UploadSource {
    private final InputStream stream;
    private String localId;
    private long size;
    private String fileName;

    public UploadSourceStream(InputStream stream) {
        this.stream = stream;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getLocalId() {
        return localId;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public InputStream openStream() {
        // Returns the one stream given to the constructor on every call, not a fresh one.
        return stream;
    }
}
