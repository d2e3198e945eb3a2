/*
 * Wraps a host proxy and a media factory and forwards calls to them, while the constructor records
 * a process-wide application context that static callers read later. An RTApi must be constructed
 * before getApplicationContext is called, or that call throws.
 */
package com.onegravity.rteditor.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;

/**
 * The editor's access to its host and its media factory. The first instance records the
 * application context that spans and effects read their resources from.
 */
public class RTApi implements RTProxy, RTMediaFactory {

    /**
     * Shared by all instances; each new RTApi overwrites it with its context's application
     * context.
     */
    private static Context sApplicationContext;

    private final RTProxy mProxy;
    private final RTMediaFactory mMediaFactory;

    public RTApi(Context context, RTProxy proxy, RTMediaFactory mediaFactory) {
        synchronized (RTApi.class) {
            // Storing the application context rather than the passed context keeps no activity
            // reachable through this static field.
            sApplicationContext = context.getApplicationContext();
        }
        mProxy = proxy;
        mMediaFactory = mediaFactory;
    }

    public static Context getApplicationContext() {
        // Null until the first RTApi is built, so static readers get this exception instead of a
        // null context.
        if (sApplicationContext == null) {
            throw new IllegalStateException("Create an RTApi before the editor is used");
        }
        return sApplicationContext;
    }

    @Override
    public Activity getActivity() {
        // A null proxy yields a null activity rather than an exception, so callers must handle
        // null.
        return mProxy == null ? null : mProxy.getActivity();
    }

    @Override
    public RTImage createImage(String filePath) {
        // Delegates straight to the factory, so creating media needs a non-null factory from the
        // constructor.
        return mMediaFactory.createImage(filePath);
    }

    @Override
    public RTAudio createAudio(String filePath, Drawable previewImage) {
        return mMediaFactory.createAudio(filePath, previewImage);
    }
}
