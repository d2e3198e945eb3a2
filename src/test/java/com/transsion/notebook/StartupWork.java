package com.transsion.notebook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.transsion.notebook.utils.AppScope;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * The application starts its own work in AppScope as it is created (trash purge, guide notes).
 * A test that counts rows waits for that work to end first, so the rows it counts are its own.
 */
public final class StartupWork {
    private StartupWork() {
    }

    public static void await() {
        Job scope = JobKt.getJob(AppScope.getAppScope().getCoroutineContext());
        long end = System.currentTimeMillis() + 20_000;
        for (Job child : SequencesKt.toList(scope.getChildren())) {
            while (child.isActive() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Lets the main looper and the app's background work run for about a second. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
