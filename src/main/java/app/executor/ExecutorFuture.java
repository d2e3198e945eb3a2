/*
 * A Future that can also run a given command on an Executor the caller supplies.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ExecutorFuture extends Future {

    void execute(Runnable command, Executor executor);

}
