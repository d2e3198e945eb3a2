package startup;

import com.transsion.notebook.application.LazyInitializer;

/**
 * Start-up work that NotePadApplication runs off the main thread after its warm-up calls: the
 * record-summary channel, which LazyInitializer registers only once.
 */
public final class BackgroundInitializer {

    private BackgroundInitializer() {
    }

    public static void start() {
        LazyInitializer.instance.ensureRecordSummary();
    }
}
