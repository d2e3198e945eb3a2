/*
 * Holds two transition resource ids as static fields; the private constructor blocks outside
 * instances.
 */
package app.resources2;

public final class TransitionIds {
    public static int crop_enter_transition = 2132148224;
    public static int photo_enter_transition = 2132148225;

    private TransitionIds() {}
}
