package com.onegravity.rteditor.api.media;

import android.graphics.drawable.Drawable;

/**
 * A RTSheetPlaceholder is an image that is used as a sheet placeholder.
 */
public interface RTSheetPlaceholder extends RTMedia {

    /**
     * Gets the current sheet placeholder.
     *
     * @return The sheet placeholder.
     */
    Drawable getSheetPlaceholder();

    /**
     * Sets the current sheet placeholder.
     *
     * @param sheetPlaceholder The new sheet placeholder.
     */
    void setSheetPlaceholder(Drawable sheetPlaceholder);
}
