package com.transsion.notebook.photoedit;

import android.content.Context;

/**
 * Shared minimal version until the photo-edit part lands: LazyInitializer prepares it once with
 * the application before the photo editor opens.
 */
public final class PhotoEditManager {
    private static final PhotoEditManager INSTANCE = new PhotoEditManager();
    private Context context;

    private PhotoEditManager() {
    }

    public static PhotoEditManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
