package androidx.window.extensions.embedding;

import android.app.Activity;
import android.content.Intent;

import androidx.window.extensions.core.util.function.Predicate;

/**
 * Stand-in for the device's window-extensions library (see WindowExtensionsProvider): a rule for
 * activities that open outside any split. Here only a placeholder and its primary are embedded, so
 * every other activity opens full size already.
 */
public class ActivityRule extends EmbeddingRule {
    private final boolean alwaysExpand;

    ActivityRule(boolean alwaysExpand) {
        this.alwaysExpand = alwaysExpand;
    }

    public boolean shouldAlwaysExpand() {
        return alwaysExpand;
    }

    public static class Builder {
        private boolean alwaysExpand;

        public Builder(Predicate<Activity> activityPredicate, Predicate<Intent> intentPredicate) {
        }

        public Builder setShouldAlwaysExpand(boolean alwaysExpand) {
            this.alwaysExpand = alwaysExpand;
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public ActivityRule build() {
            return new ActivityRule(alwaysExpand);
        }
    }
}
