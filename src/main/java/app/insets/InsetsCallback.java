package app.insets;

/**
 * Values come from InsetsAnimationCallback.onProgress; left and right are both zero when no
 * difference is positive.
 */
public interface InsetsCallback {

    /**
     * Invoked while the insets animate.
     *
     * @param left The horizontal offset: left minus right of the difference between the deferred and persistent insets.
     * @param right The vertical offset: top minus bottom of the difference between the deferred and persistent insets.
     *
     */
    void onInsetsChanged(int left, int right);

    /**
     * Invoked when the insets animation has finished.
     */
    void onAnimationEnd2();
}
