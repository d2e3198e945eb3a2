package colorutils;

/**
 * Writes colours the way the style toolbar compares them.
 */
public final class HexColorUtils {

    private HexColorUtils() {
    }

    /** The colour as #AARRGGBB in capitals, e.g. 0xFFFC4C3F gives "#FFFC4C3F". */
    public static String toHexString(int color) {
        return String.format("#%08X", color);
    }
}
