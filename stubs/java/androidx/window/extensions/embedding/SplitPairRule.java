package androidx.window.extensions.embedding;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.WindowMetrics;

import androidx.window.extensions.core.util.function.Predicate;

/**
 * Stand-in for the device's window-extensions library (see WindowExtensionsProvider): a rule for a
 * pair of activities shown side by side. The app sets none; one given is kept and not acted on.
 */
public class SplitPairRule extends EmbeddingRule {
    private final Builder builder;

    SplitPairRule(Builder builder) {
        this.builder = builder;
    }

    public int getFinishPrimaryWithSecondary() {
        return builder.finishPrimaryWithSecondary;
    }

    public int getFinishSecondaryWithPrimary() {
        return builder.finishSecondaryWithPrimary;
    }

    public boolean shouldClearTop() {
        return builder.clearTop;
    }

    public static class Builder {
        private int finishPrimaryWithSecondary;
        private int finishSecondaryWithPrimary;
        private boolean clearTop;

        /**
         * The predicates are ignored here; the library keeps them and tests activity pairs and the
         * parent window against them.
         */
        public Builder(Predicate<Pair<Activity, Activity>> activityPairPredicate,
                Predicate<Pair<Activity, Intent>> activityIntentPredicate,
                Predicate<WindowMetrics> parentWindowMetricsPredicate) {
        }

        /**
         * Ignored here; the library keeps these as the rule's default split attributes.
         */
        public Builder setDefaultSplitAttributes(SplitAttributes attributes) {
            return this;
        }

        public Builder setFinishPrimaryWithSecondary(int finishPrimaryWithSecondary) {
            this.finishPrimaryWithSecondary = finishPrimaryWithSecondary;
            return this;
        }

        public Builder setFinishSecondaryWithPrimary(int finishSecondaryWithPrimary) {
            this.finishSecondaryWithPrimary = finishSecondaryWithPrimary;
            return this;
        }

        public Builder setShouldClearTop(boolean clearTop) {
            this.clearTop = clearTop;
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public SplitPairRule build() {
            return new SplitPairRule(this);
        }
    }
}
