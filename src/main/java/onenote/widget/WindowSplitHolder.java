package onenote.widget;

import android.app.Activity;

import androidx.window.embedding.SplitController;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lazily creates and holds a single {@link SplitController} instance.
 */
public final class WindowSplitHolder {
    public static final WindowSplitHolder INSTANCE = new WindowSplitHolder();

    private WindowSplitHolder() {}
    /**
     * Built on the first getSplitController call from the application instance. LazyKt.lazy
     * defaults to synchronized mode, so threads share one instance.
     */
    private static final Lazy splitControllerLazy = LazyKt.lazy(() ->
        createSplitController()
    );

    private static final SplitController createSplitController() {
        SplitController splitController = SplitController.getInstance();
        return splitController;
    }

    public final SplitController getSplitController() {
        return (SplitController) splitControllerLazy.getValue();
    }

    /**
     * An activity shares the screen with another one of this app only where the system supports
     * activity embedding and has put the activity into a multi-window layout.
     */
    public final boolean isInSplitMode(Activity activity) {
        return getSplitController().isSplitSupported() && activity.isInMultiWindowMode();
    }
}
