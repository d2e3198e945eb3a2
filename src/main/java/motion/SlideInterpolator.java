package motion;

import android.view.animation.PathInterpolator;

/**
 * Decelerating curve for slides: fast start that settles gently at the end.
 */
public class SlideInterpolator extends PathInterpolator {
    public SlideInterpolator() {
        super(0.2f, 0f, 0.1f, 1f);
    }
}
