package util;

/**
 * Stand-in for the OS SDK's reflection helper (not served here): looks a class up by name, and
 * gives null when this runtime has no such class.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static Class findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
