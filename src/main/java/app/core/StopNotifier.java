/*
 * Runs after the connection-end event is sent. It works out which errors to report, then runs
 * StopCallback on the connection's executor with the original task, the errors task and the
 * exception.
 */
package app.core;

import java.util.Collections;
import java.util.Objects;

import bolts.Continuation;
import bolts.Task;
import unified.vpn.sdk.VpnPermissionDeniedException;
import unified.vpn.sdk.VpnPermissionRevokedException;

public final class StopNotifier implements Continuation {
    public final VpnConnection connection;
    public final Exception error;

    public StopNotifier(VpnConnection vpnConnection, Exception exc) {
        this.connection = vpnConnection;
        this.error = exc;
    }

    @Override
    public final Object then(Task task) {
        final VpnConnection vpnConnection = this.connection;
        final Exception exc = this.error;
        vpnConnection.logger.debug(null, "Event connection end sent, prepare connection notifyStopped details, exception is %s", exc);
        // A missing monitor throws here, before any continuation is scheduled.
        Objects.requireNonNull(vpnConnection.monitor);
        // A null exception, a non-VpnException, or either permission exception gets an empty list
        // at once. Any other VpnException waits for the connection's completion task.
        Task errorsTask = !(exc instanceof VpnException) || (exc instanceof VpnPermissionDeniedException) || (exc instanceof VpnPermissionRevokedException)
                ? Task.forResult(Collections.emptyList())
                : Objects.requireNonNull(vpnConnection.completion.getTask());
        return errorsTask.continueWith(
                new StopCallback(vpnConnection, task, errorsTask, exc),
                vpnConnection.executor,
                null);
    }
}
