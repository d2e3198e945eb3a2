package androidx.window.extensions.embedding;

import android.app.Activity;

import java.util.List;

/** Stand-in for the device's window-extensions library (see WindowExtensionsProvider): the activities of one side of a split. */
public class ActivityStack {
    private final List<Activity> activities;

    ActivityStack(List<Activity> activities) {
        this.activities = activities;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public boolean isEmpty() {
        return activities.isEmpty();
    }
}
