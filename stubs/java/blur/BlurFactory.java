package blur;

import android.view.View;

/**
 * Stand-in for the OS widget library's factory of list blur and spring controllers. That library's
 * renderer is not part of this build, so no controller is made and callers keep their plain list.
 */
public final class BlurFactory {
    private BlurFactory() {
    }

    public static BlurController create(View scrollView, int style, boolean blurEnabled) {
        return null;
    }
}
