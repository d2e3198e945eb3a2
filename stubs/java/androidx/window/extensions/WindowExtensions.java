package androidx.window.extensions;

import androidx.window.extensions.embedding.ActivityEmbeddingComponent;

/** Stand-in for the device's window-extensions library (see WindowExtensionsProvider): its extensions. */
public interface WindowExtensions {
    int getVendorApiLevel();

    ActivityEmbeddingComponent getActivityEmbeddingComponent();
}
