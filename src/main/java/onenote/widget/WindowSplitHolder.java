package onenote.widget;

import androidx.window.embedding.a_2;

import com.transsion.notebook.application.NotePadApplication;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lazily creates and holds a single {@link a_2} instance.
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

    private static final a_2 createSplitController() {
        a_2 splitController = a_2.b.a(NotePadApplication.Companion.getInstance());
        return splitController;
    }

    public final a_2 getSplitController() {
        return (a_2) splitControllerLazy.getValue();
    }
}
