/*
 * Holds a Drawable as a sheet placeholder media item whose size is the drawable's intrinsic size,
 * so a call to setSheetPlaceholder changes what getWidth and getHeight return.
 */
package com.onegravity.rteditor.api.media;

import android.graphics.drawable.Drawable;

import java.util.UUID;

public class RTSheetPlaceholderImpl extends RTMediaImpl implements RTSheetPlaceholder {

    private static final long serialVersionUID = -1213141231761769345L;

    /** The sheet placeholder image */
    private Drawable mSheetPlaceholder;

    public RTSheetPlaceholderImpl(Drawable drawable) {
        super(drawable);
        mSheetPlaceholder = drawable;
        // A random UUID is set per instance, so placeholders made from one drawable stay distinct.
        setUUID(UUID.randomUUID().toString());
    }

    @Override
    public int getHeight() {
        return mSheetPlaceholder.getIntrinsicHeight();
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public Drawable getSheetPlaceholder() {
        return mSheetPlaceholder;
    }

    @Override
    public int getWidth() {
        // Android returns -1 here when the drawable has no intrinsic width.
        return mSheetPlaceholder.getIntrinsicWidth();
    }

    @Override
    public void setIndex(int index) {
    }

    @Override
    public void setSheetPlaceholder(Drawable sheetPlaceholder) {
        mSheetPlaceholder = sheetPlaceholder;
    }

}
