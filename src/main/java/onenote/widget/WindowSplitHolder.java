package onenote.widget;

import android.app.Activity;

import androidx.window.embedding.ActivityEmbeddingController;
import androidx.window.embedding.SplitController;

import com.transsion.notebook.application.NotePadApplication;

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
        return SplitController.getInstance(NotePadApplication.Companion.getApplication());
    }

    public final SplitController getSplitController() {
        return (SplitController) splitControllerLazy.getValue();
    }

    /** An activity shares the screen with another one of this app when the system has embedded it in a split. */
    public final boolean isInSplitMode(Activity activity) {
        return ActivityEmbeddingController.getInstance(activity).isActivityEmbedded(activity);
    }
}
