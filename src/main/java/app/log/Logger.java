package app.log;

/** Debug log of the device-info code, under one tag, through LogUtils2. */
public final class Logger {
    private static final String TAG = "NotesDevice";

    private Logger() {
    }

    public static int debug(String message) {
        return LogUtils2.debug(TAG, message);
    }
}
