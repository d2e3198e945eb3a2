package androidx.window.extensions.embedding;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowMetrics;

import androidx.window.extensions.core.util.function.Predicate;

/**
 * Stand-in for the device's window-extensions library (see WindowExtensionsProvider): the rule that
 * starts a placeholder beside a primary activity while the window is wide enough.
 */
public class SplitPlaceholderRule extends EmbeddingRule {
    private final Builder builder;

    SplitPlaceholderRule(Builder builder) {
        this.builder = builder;
    }

    public Intent getPlaceholderIntent() {
        return builder.placeholderIntent;
    }

    public boolean isSticky() {
        return builder.sticky;
    }

    public int getFinishPrimaryWithSecondary() {
        return builder.finishPrimaryWithPlaceholder;
    }

    public SplitAttributes getDefaultSplitAttributes() {
        return builder.defaultSplitAttributes;
    }

    boolean matchesActivity(Activity activity) {
        return builder.activityPredicate.test(activity);
    }

    boolean checkParentWindowMetrics(WindowMetrics parentMetrics) {
        return builder.parentWindowMetricsPredicate.test(parentMetrics);
    }

    public static class Builder {
        private final Intent placeholderIntent;
        private final Predicate<Activity> activityPredicate;
        private final Predicate<WindowMetrics> parentWindowMetricsPredicate;
        private boolean sticky;
        private int finishPrimaryWithPlaceholder;
        private SplitAttributes defaultSplitAttributes = new SplitAttributes.Builder().build();

        /**
         * The intent predicate is ignored in this stub; the library keeps it to match the rule
         * against an intent.
         */
        public Builder(Intent placeholderIntent, Predicate<Activity> activityPredicate,
                Predicate<Intent> intentPredicate, Predicate<WindowMetrics> parentWindowMetricsPredicate) {
            this.placeholderIntent = placeholderIntent;
            this.activityPredicate = activityPredicate;
            this.parentWindowMetricsPredicate = parentWindowMetricsPredicate;
        }

        public Builder setSticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }

        public Builder setFinishPrimaryWithPlaceholder(int finishPrimaryWithPlaceholder) {
            this.finishPrimaryWithPlaceholder = finishPrimaryWithPlaceholder;
            return this;
        }

        public Builder setDefaultSplitAttributes(SplitAttributes attributes) {
            this.defaultSplitAttributes = attributes;
            return this;
        }

        /**
         * The tag is ignored here; the library keeps it and returns it from getTag.
         */
        public Builder setTag(String tag) {
            return this;
        }

        public SplitPlaceholderRule build() {
            return new SplitPlaceholderRule(this);
        }
    }
}
