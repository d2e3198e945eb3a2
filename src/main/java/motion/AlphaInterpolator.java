package motion;

import android.view.animation.PathInterpolator;

/**
 * Ease-in-out curve for fades: slow start, slow end.
 */
public class AlphaInterpolator extends PathInterpolator {
    public AlphaInterpolator() {
        super(0.33f, 0f, 0.67f, 1f);
    }
}
