package media.player;

/**
 * The path constants that the note files are built with.
 */
public final class AppConstants {
    public static final String PATH_SEPARATOR = "/";
    public static final String FILE_SEPARATOR = "/";
    /** Largest image, in bytes, that a note takes in: 20 MB. */
    public static final int MAX_IMAGE_SIZE = 20 * 1024 * 1024;
    /** An image whose width or height is at or below this is refused (an undecodable one reads -1). */
    public static final int IMAGE_SIDE_LIMIT = 0;

    private AppConstants() {
    }
}
