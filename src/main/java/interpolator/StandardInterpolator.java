package interpolator;

import android.view.animation.PathInterpolator;

/** The standard motion curve (fast out, slow in) for the AI writing sheet's fades. */
public class StandardInterpolator extends PathInterpolator {
    public StandardInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
