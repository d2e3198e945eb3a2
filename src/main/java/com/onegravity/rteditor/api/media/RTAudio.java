package com.onegravity.rteditor.api.media;

import android.graphics.drawable.Drawable;

/**
 * A recording shown inline in the editor by its preview image.
 */
public interface RTAudio extends RTMedia {

    Drawable getAudioPreviewImage();

    void setAudioPreviewImage(Drawable audioPreviewImage);

    /** Whether the recording was made in the note (not picked from a file). */
    boolean isFromRecord();

    void setIsFromRecord(boolean fromRecord);
}
