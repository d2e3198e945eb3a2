/*
 * Base for media items that keeps a file path, a uuid and an index, and answers file questions
 * through java.io.File. Sizes default to 0 for subclasses to override. Items built from a drawable
 * have no path, so getFileName returns null, exists returns false and remove does nothing.
 */
package com.onegravity.rteditor.api.media;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Base of the media items: a file path (or, for drawn placeholders, none) and a uuid.
 */
public abstract class RTMediaImpl implements RTMedia {

    private static final long serialVersionUID = 1L;

    private String mFilePath;
    private String mUUID;
    private int mIndex;

    public RTMediaImpl(String filePath) {
        mFilePath = filePath;
    }

    /**
     * The drawable is not stored; only the null path marks such an item.
     */
    public RTMediaImpl(Drawable drawable) {
        mFilePath = null;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public String getFileName() {
        // Example: the path a/b/photo.jpg yields photo.jpg.
        return mFilePath == null ? null : new File(mFilePath).getName();
    }

    @Override
    public String getUUID() {
        return mUUID;
    }

    @Override
    public void setUUID(String uuid) {
        mUUID = uuid;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    @Override
    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public boolean exists() {
        // False both for an item without a path and for a path whose file is gone.
        return mFilePath != null && new File(mFilePath).exists();
    }

    @Override
    public void remove() {
        if (mFilePath != null) {
            // The item keeps its path afterwards, so exists turns false only if the delete
            // succeeded.
            new File(mFilePath).delete();
        }
    }
}
