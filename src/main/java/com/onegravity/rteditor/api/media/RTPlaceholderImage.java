package com.onegravity.rteditor.api.media;

import android.graphics.drawable.Drawable;

/**
 * A RTPlaceholderImage is an image that is used as a placeholder.
 */
public interface RTPlaceholderImage extends RTMedia {

    /**
     * Gets the current placeholder image.
     *
     * @return The placeholder image.
     */
    Drawable getPlaceholderImage();

    /**
     * Sets the current placeholder image.
     *
     * @param placeholderImage The new placeholder image.
     */
    void setPlaceholderImage(Drawable placeholderImage);
}
