package logging;

/** Log text helpers. */
public final class LogUtils {
    private LogUtils() {
    }

    /** Keeps only the last path segment, so log lines do not show where user files live. */
    public static String maskPath(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : "***" + path.substring(slash);
    }
}
