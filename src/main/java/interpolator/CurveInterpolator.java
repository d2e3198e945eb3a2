package interpolator;

import android.view.animation.PathInterpolator;

/** Ease-in-out curve for the recording wave's ripples. */
public class CurveInterpolator extends PathInterpolator {
    public CurveInterpolator() {
        super(0.33f, 0f, 0.67f, 1f);
    }
}
