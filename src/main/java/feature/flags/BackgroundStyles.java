/*
 * Holds the fixed list of background style names behind a single shared instance; getNames returns
 * the same array object on every call.
 */
package feature.flags;

public final class BackgroundStyles {
    public static final BackgroundStyles INSTANCE = new BackgroundStyles();

    private static final String[] NAMES = {
        "Solid Color", "Gradient", "Graphics", "Culture"
    };

    private BackgroundStyles() {
    }

    public final String[] getNames() {
        return NAMES;
    }
}
