package media.player;

/**
 * Shared minimal version: the path constants that the note files are built with.
 */
public final class AppConstants {
    public static final String PATH_SEPARATOR = "/";
    public static final String FILE_SEPARATOR = "/";

    private AppConstants() {
    }
}
