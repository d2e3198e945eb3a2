/*
 * Holds two public static, non-final int color ids in a class that cannot be instantiated.
 */
package resources;

public final class ColorRes {

    public static int black = 2131099715;
    public static int white = 2131101555;

    private ColorRes() {
    }

}
