/*
 * Holds the single non-final static int opensans_regular; the private constructor blocks
 * instantiation.
 */
package app.resources2;

public final class FontIds {
    public static int opensans_regular = 2131296256;

    private FontIds() {
    }
}
