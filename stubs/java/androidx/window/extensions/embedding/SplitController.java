package androidx.window.extensions.embedding;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.core.util.function.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the device's window-extensions library (see WindowExtensionsProvider): the system's
 * part of activity embedding. It keeps the rules the app sets. When an activity that a placeholder
 * rule names resumes in a window the rule's width accepts, it starts the placeholder beside it; once
 * the placeholder is created, the two are a split, reported to the app's split callback, and both
 * count as embedded until one of them is destroyed; the activity beside the placeholder is then handed
 * the change of size its side brings (onConfigurationChanged; the app's list declares the configChanges for it), at the
 * display's own size here. In a narrower window nothing happens.
 * It follows the app's activities through the application's lifecycle callbacks.
 */
public class SplitController implements ActivityEmbeddingComponent, Application.ActivityLifecycleCallbacks {
    private final List<EmbeddingRule> rules = new ArrayList<>();
    private final List<SplitInfo> splits = new ArrayList<>();
    private Consumer<List<SplitInfo>> callback;
    private Application application;
    private Activity waitingPrimary;
    private SplitPlaceholderRule waitingRule;

    public SplitController() {
        watch(ActivityThread.currentApplication());
    }

    /** The application of the running app; a new one (a new process of the app) starts with no split. */
    private void watch(Application app) {
        if (app != null && app != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = app;
            splits.clear();
            waitingPrimary = null;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public synchronized void setEmbeddingRules(Set<EmbeddingRule> rules) {
        watch(ActivityThread.currentApplication());
        this.rules.clear();
        this.rules.addAll(rules);
    }

    @Override
    public synchronized boolean isActivityEmbedded(Activity activity) {
        return find(activity) != null;
    }

    @Override
    public void setSplitInfoCallback(java.util.function.Consumer<List<SplitInfo>> consumer) {
        setSplitInfoCallback((Consumer<List<SplitInfo>>) consumer::accept);
    }

    @Override
    public synchronized void setSplitInfoCallback(Consumer<List<SplitInfo>> consumer) {
        callback = consumer;
    }

    @Override
    public synchronized void clearSplitInfoCallback() {
        callback = null;
    }

    @Override
    public void setSplitAttributesCalculator(Function<?, SplitAttributes> calculator) {
    }

    @Override
    public void clearSplitAttributesCalculator() {
    }

    private SplitInfo find(Activity activity) {
        for (SplitInfo split : splits) {
            if (split.getPrimaryActivityStack().getActivities().contains(activity)
                    || split.getSecondaryActivityStack().getActivities().contains(activity)) {
                return split;
            }
        }
        return null;
    }

    private void report() {
        if (callback != null) {
            callback.accept(new ArrayList<>(splits));
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (find(activity) != null) {
            return;
        }
        for (EmbeddingRule rule : rules) {
            if (rule instanceof SplitPlaceholderRule) {
                SplitPlaceholderRule placeholder = (SplitPlaceholderRule) rule;
                if (placeholder.matchesActivity(activity) && placeholder.checkParentWindowMetrics(
                        activity.getWindowManager().getCurrentWindowMetrics())) {
                    waitingPrimary = activity;
                    waitingRule = placeholder;
                    activity.startActivity(placeholder.getPlaceholderIntent());
                    return;
                }
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (waitingPrimary != null && !waitingPrimary.isFinishing()
                && activity.getComponentName().equals(waitingRule.getPlaceholderIntent().getComponent())) {
            splits.add(new SplitInfo(new ActivityStack(Collections.singletonList(waitingPrimary)),
                    new ActivityStack(Collections.singletonList(activity)), waitingRule.getDefaultSplitAttributes()));
            Activity primary = waitingPrimary;
            waitingPrimary = null;
            // The system tells the app of the new split in a later message, once the placeholder is created, and
            // hands the primary the change of size that its side of the split brings (the display keeps its size here).
            new Handler(Looper.getMainLooper()).post(() -> {
                report();
                primary.onConfigurationChanged(new Configuration(primary.getResources().getConfiguration()));
            });
        }
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (activity == waitingPrimary) {
            waitingPrimary = null;
        }
        SplitInfo split = find(activity);
        if (split != null) {
            splits.remove(split);
            report();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
