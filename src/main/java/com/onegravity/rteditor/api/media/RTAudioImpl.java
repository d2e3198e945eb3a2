/*
 * Audio media item whose on-screen size comes from its preview drawable, not from the audio file.
 * The drawable is transient, so after deserialization it is null and width and height are 0 until
 * a new preview is set.
 */
package com.onegravity.rteditor.api.media;

import android.graphics.drawable.Drawable;

/**
 * A recording file with the preview image the editor draws for it.
 */
public class RTAudioImpl extends RTMediaImpl implements RTAudio {

    private static final long serialVersionUID = 1L;

    /**
     * Transient because Drawable is not Serializable; only the path, uuid, index and record flag
     * survive serialization.
     */
    private transient Drawable mAudioPreviewImage;
    private boolean mFromRecord;

    public RTAudioImpl(String filePath) {
        super(filePath);
    }

    @Override
    public Drawable getAudioPreviewImage() {
        return mAudioPreviewImage;
    }

    @Override
    public void setAudioPreviewImage(Drawable audioPreviewImage) {
        mAudioPreviewImage = audioPreviewImage;
    }

    @Override
    public boolean isFromRecord() {
        return mFromRecord;
    }

    @Override
    public void setIsFromRecord(boolean fromRecord) {
        mFromRecord = fromRecord;
    }

    @Override
    public int getWidth() {
        // Example: a preview with an intrinsic size of 96 by 64 gives width 96 and height 64; a
        // missing preview gives 0 for both.
        return mAudioPreviewImage == null ? 0 : mAudioPreviewImage.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return mAudioPreviewImage == null ? 0 : mAudioPreviewImage.getIntrinsicHeight();
    }
}
