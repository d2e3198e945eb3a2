package app.ocrutil;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background handler that OCR queries and requests run on; the bus calls they make block,
 * so they stay off the main thread.
 */
public final class BaseNoteViewHolder {
    private static Handler handler;

    private BaseNoteViewHolder() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ocr");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
