/*
 * Creates a ThreadPoolExecutor whose core and maximum sizes are equal, with named daemon threads
 * and an unbounded queue. Idle threads, core ones included, stop after 30 seconds.
 */
package executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Builds the app's shared background pool: one thread per processor, idle ones let go. */
public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static ThreadPoolExecutor createThreadPool() {
        // A single-processor device still gets 2 threads; an 8-processor device gets 8.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        // Daemon threads never keep the process alive, and the counter numbers the names from
        // notes-shared-1.
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "notes-shared-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // With core equal to maximum and an unbounded queue, the pool never grows past threads,
        // and extra tasks wait in the queue.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Without this, core threads would live forever; with it, an idle pool drops to zero
        // threads and starts new ones on the next submit.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
