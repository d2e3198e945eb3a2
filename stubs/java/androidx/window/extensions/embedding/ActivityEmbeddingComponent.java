package androidx.window.extensions.embedding;

import android.app.Activity;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.core.util.function.Function;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for the device's window-extensions library (see WindowExtensionsProvider): the activity
 * embedding component that androidx.window hands the app's rules to and asks about splits.
 */
public interface ActivityEmbeddingComponent {
    void setEmbeddingRules(Set<EmbeddingRule> rules);

    boolean isActivityEmbedded(Activity activity);

    void setSplitInfoCallback(java.util.function.Consumer<List<SplitInfo>> consumer);

    void setSplitInfoCallback(Consumer<List<SplitInfo>> consumer);

    void clearSplitInfoCallback();

    /** The parameters' type is not stood in: this device calls no calculator. */
    void setSplitAttributesCalculator(Function<?, SplitAttributes> calculator);

    void clearSplitAttributesCalculator();
}
