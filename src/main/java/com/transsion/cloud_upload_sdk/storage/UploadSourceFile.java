/*
 * Wraps a local File as an upload source whose size and content are read from disk on each call.
 */
package com.transsion.cloud_upload_sdk.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A local file to upload; its path is its local id. */
public class UploadSourceFile implements UploadSource {
    private final File file;

    public UploadSourceFile(File file) {
        this.file = file;
    }

    @Override
    public String getLocalId() {
        return file.getAbsolutePath();
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public long getSize() {
        // File.length() is 0 for a missing file, so the size alone can't tell a missing file from
        // an empty one.
        return file.length();
    }

    @Override
    public InputStream openStream() throws IOException {
        // Each call opens a new stream, which the caller must close.
        return new FileInputStream(file);
    }
}
