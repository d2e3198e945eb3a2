package app.insets;

/**
 * Values come from InsetsAnimationCallback.onProgress; xOffset and yOffset are both zero when no
 * difference is positive.
 */
public interface InsetsCallback {

    /**
     * Invoked while the insets animate.
     *
     * @param xOffset The horizontal offset: left minus right of the difference between the deferred and persistent insets.
     * @param yOffset The vertical offset: top minus bottom of the difference between the deferred and persistent insets.
     *
     */
    void onInsetsChanged(int xOffset, int yOffset);

    /**
     * Invoked when the insets animation has finished.
     */
    void onInsetsAnimationEnd();
}
