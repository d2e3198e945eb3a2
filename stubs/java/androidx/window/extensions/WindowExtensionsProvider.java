package androidx.window.extensions;

import androidx.window.extensions.embedding.ActivityEmbeddingComponent;
import androidx.window.extensions.embedding.SplitController;

/**
 * Stand-in for the device's window-extensions library (androidx.window.extensions, loaded into the
 * app's process by the system on large and folding screens; Robolectric has none): the entry point
 * that androidx.window reaches. It offers activity embedding at vendor API level 2 (embedding rules,
 * split callbacks, split attributes); the layout and area components are not offered, so the
 * library reports no folding feature, as before.
 */
public class WindowExtensionsProvider {
    private static final WindowExtensions EXTENSIONS = new WindowExtensions() {
        private ActivityEmbeddingComponent embedding;

        @Override
        public int getVendorApiLevel() {
            return 2;
        }

        @Override
        public synchronized ActivityEmbeddingComponent getActivityEmbeddingComponent() {
            if (embedding == null) {
                embedding = new SplitController();
            }
            return embedding;
        }
    };

    private WindowExtensionsProvider() {
    }

    public static WindowExtensions getWindowExtensions() {
        return EXTENSIONS;
    }
}
