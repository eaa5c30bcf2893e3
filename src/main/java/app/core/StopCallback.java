/*
 * Bolts continuation that runs when a connection's stop task finishes. It marks the connection's
 * monitor IDLE, logs the stored error together with the task's result, and returns that result, so
 * later continuations receive the collected errors.
 */
package app.core;

import bolts.Continuation;
import bolts.Task;

/**
 * Ends a stopped connection: sets its state to IDLE and passes on the connection's errors.
 */
public final class StopCallback implements Continuation {
    public final VpnConnection connection;
    public final Task stopTask;
    public final Task errorsTask;
    public final Exception error;

    public StopCallback(VpnConnection connection, Task stopTask, Task errorsTask, Exception error) {
        this.connection = connection;
        this.stopTask = stopTask;
        this.errorsTask = errorsTask;
        this.error = error;
    }

    @Override
    public Object then(Task task) {
        connection.monitor.state = VpnState.IDLE;
        connection.logger.debug(error, "Connection stopped, errors: %s", task.getResult());
        return task.getResult();
    }
}
