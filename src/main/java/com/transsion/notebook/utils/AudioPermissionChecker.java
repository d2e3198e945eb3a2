/*
 * Reports whether the RECORD_AUDIO runtime permission is granted to the app, checking it against
 * the application context each time it is asked.
 */
package com.transsion.notebook.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether the app may record audio. */
public final class AudioPermissionChecker {
    private final Context context;

    private AudioPermissionChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AudioPermissionChecker getInstance(Context context) {
        // Builds a new checker on every call; nothing is cached between calls.
        return new AudioPermissionChecker(context);
    }

    public boolean hasAudioPermission() {
        return context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
