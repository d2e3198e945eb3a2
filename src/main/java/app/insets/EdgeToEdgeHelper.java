package app.insets;

import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class EdgeToEdgeHelper {

    /**
     * Lets the window draw behind the system bars, pads the parent view by the insets
     * and reports the inset offsets of the given views while the insets animate.
     *
     * @param window The window of current view.
     * @param callback Receives the inset offsets and the end of the insets animation.
     * @param dialogView The parent view, padded by the insets.
     * @param alignViews The views whose inset offsets are reported to the callback.
     */
    public static void setupEdgeToEdge(Window window,
                                       InsetsCallback callback,
                                       View dialogView,
                                       View... alignViews) {
        // Without this the window keeps fitting the system bars itself, and dialogView would not
        // get the insets it pads itself by.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // Type.systemBars() is passed as persistent and Type.ime() as deferred; the constructor throws if
        // they share bits.
        PaddingInsetsListener paddingListener = new PaddingInsetsListener(WindowInsetsCompat.Type.systemBars(),
                WindowInsetsCompat.Type.ime());
        // One object serves as both callbacks, so the animating flag set by its animation hooks
        // governs its padding.
        ViewCompat.setWindowInsetsAnimationCallback(dialogView, paddingListener);
        ViewCompat.setOnApplyWindowInsetsListener(dialogView, paddingListener);
        // An empty alignViews leaves only dialogView handled.
        for (View v : alignViews) {
            InsetsAnimationCallback animationCallback =
                    new InsetsAnimationCallback(v, WindowInsetsCompat.Type.systemBars(),
                            WindowInsetsCompat.Type.ime(), WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE)
                            .setListener(callback);
            ViewCompat.setWindowInsetsAnimationCallback(v, animationCallback);
        }
    }

}
