/*
 * Wraps a Drawable as a media item whose width and height come from the drawable's intrinsic size,
 * so swapping it via setPlaceholderImage changes the reported dimensions.
 */
package com.onegravity.rteditor.api.media;

import android.graphics.drawable.Drawable;

import java.util.UUID;

public class RTPlaceholderImageImpl extends RTMediaImpl implements RTPlaceholderImage {

    private static final long serialVersionUID = -1213141231761769345L;

    /** The placeholder image */
    private Drawable mPlaceholderImage;

    public RTPlaceholderImageImpl(Drawable drawable) {
        super(drawable);
        mPlaceholderImage = drawable;
        // Each instance gets a fresh random UUID, even when two are built from the same drawable.
        setUUID(UUID.randomUUID().toString());
    }

    @Override
    public int getHeight() {
        return mPlaceholderImage.getIntrinsicHeight();
    }

    @Override
    public int getIndex() {
        // The index stays 0 because setIndex discards its argument.
        return 0;
    }

    @Override
    public Drawable getPlaceholderImage() {
        return mPlaceholderImage;
    }

    @Override
    public int getWidth() {
        return mPlaceholderImage.getIntrinsicWidth();
    }

    @Override
    public void setIndex(int index) {
    }

    @Override
    public void setPlaceholderImage(Drawable placeholderImage) {
        mPlaceholderImage = placeholderImage;
    }

}
