/*
 * Single-method contract for running a Runnable; SharedExecutor implements it.
 */
package executor;

public interface TaskExecutor {

    void execute(Runnable command);
}
