package com.onegravity.rteditor.api;

import android.graphics.drawable.Drawable;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;

/**
 * Makes the media items that the editor inserts.
 */
public interface RTMediaFactory {

    RTImage createImage(String filePath);

    RTAudio createAudio(String filePath, Drawable previewImage);
}
