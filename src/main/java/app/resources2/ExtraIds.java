/*
 * Four integer identifiers live here as static fields, on a class that cannot be instantiated or
 * subclassed.
 */
package app.resources2;

public final class ExtraIds {
    private ExtraIds() {
    }

    public static int is_light_status_bar = 2131034120;
    public static int lottie_animation_loop = 2131034122;
    public static int lottie_animation_loop_xos = 2131034123;
    public static int note_elegantTextHeight = 2131034125;
}
