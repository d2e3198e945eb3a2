/*
 * Lazily builds one shared instance with double-checked locking and forwards each Runnable to the
 * ThreadPoolExecutor from ExecutorFactory.createThreadPool(); only getInstance() assigns that
 * pool.
 */
package executor;

import java.util.concurrent.ThreadPoolExecutor;

public class SharedExecutor implements TaskExecutor {

    private static volatile SharedExecutor instance;

    private ThreadPoolExecutor executor;

    public static SharedExecutor getInstance() {
        if(instance == null) {
            synchronized (SharedExecutor.class) {
                if(instance == null) {
                    SharedExecutor created = new SharedExecutor();
                    created.executor = ExecutorFactory.createThreadPool();
                    // Writing the volatile field only after setting executor means any thread that
                    // sees a non-null instance also sees its pool.
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        if(executor != null) {
            if (executor.isShutdown()) {
                executor.prestartAllCoreThreads();
            }
            executor.execute(command);
        }
    }

}
