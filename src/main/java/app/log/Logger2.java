/*
 * Logging contract behind LogUtils2; each method returns an int that LogUtils2 hands back
 * unchanged.
 */
package app.log;

public interface Logger2 {
    int debug(String tag, String message);

    int error(String tag, String message);

    int errorWithThrowable(String tag, String message, Throwable throwable);

    int filterLevel(int logLevel);

    int info(String tag, String message);

    int warning(String tag, String message);
}
