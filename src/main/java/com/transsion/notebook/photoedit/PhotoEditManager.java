package com.transsion.notebook.photoedit;

import android.content.Context;

import app.ocr2.IOcrBinder;
import app.ocr2.OcrCallback;
import app.ocr2.OcrTrafficManager;

/**
 * The photo editor's way to the OCR service: LazyInitializer prepares it once with the
 * application; the editor asks whether its picture holds text and opens the OCR screen on it.
 */
public final class PhotoEditManager {
    private static final PhotoEditManager INSTANCE = new PhotoEditManager();

    private PhotoEditManager() {
    }

    public static PhotoEditManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        OcrTrafficManager.getInstance().init(context.getApplicationContext());
    }

    public void attach(int id, IOcrBinder binder, OcrCallback callback) {
        OcrTrafficManager.getInstance().requestOcr(String.valueOf(id), binder == null ? null : binder.asBinder(), callback);
    }

    public void launchOcr(Context context, int id, int offset, IOcrBinder binder) {
        OcrTrafficManager.getInstance().startOcrActivity(context, String.valueOf(id), offset, binder == null ? null : binder.asBinder());
    }

    public void release() {
        OcrTrafficManager.getInstance().release();
    }
}
