/*
 * Reads content that a ContentResolver serves; the Uri's string form is the id and its last path
 * segment is the name.
 */
package com.transsion.cloud_upload_sdk.storage;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Content behind a Uri; the size is the one its file descriptor reports, 0 when unknown. */
public class UploadSourceUri implements UploadSource {
    private final Uri uri;
    private final ContentResolver resolver;

    public UploadSourceUri(Uri uri, ContentResolver resolver) {
        this.uri = uri;
        this.resolver = resolver;
    }

    @Override
    public String getLocalId() {
        return uri.toString();
    }

    @Override
    public String getFileName() {
        return uri.getLastPathSegment();
    }

    @Override
    public long getSize() {
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            // getLength() is -1 (UNKNOWN_LENGTH) when the provider can't tell the length, and max
            // turns that into 0.
            return fd == null ? 0 : Math.max(fd.getLength(), 0);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    @Override
    public InputStream openStream() throws IOException {
        return resolver.openInputStream(uri);
    }
}
