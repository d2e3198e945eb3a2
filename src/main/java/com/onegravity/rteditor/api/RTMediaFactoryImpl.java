/*
 * Builds image and audio items that only wrap a given file path; this factory neither copies nor
 * checks the file.
 */
package com.onegravity.rteditor.api;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTAudioImpl;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTImageImpl;

/**
 * Makes image and audio items for files that the app already stores.
 */
public class RTMediaFactoryImpl implements RTMediaFactory {

    private final Context mContext;
    private final boolean mExternalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        // Keeping the application context means the factory holds no activity alive.
        mContext = context.getApplicationContext();
        mExternalStorage = externalStorage;
    }

    @Override
    public RTImage createImage(String filePath) {
        return new RTImageImpl(filePath);
    }

    @Override
    public RTAudio createAudio(String filePath, Drawable previewImage) {
        // The preview is set after construction because it is what gives the audio item its width
        // and height; a null preview makes it 0 by 0.
        RTAudioImpl audio = new RTAudioImpl(filePath);
        audio.setAudioPreviewImage(previewImage);
        return audio;
    }
}
