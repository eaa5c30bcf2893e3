/*
 * Bolts continuation that runs after a service start task. A faulted start becomes a VpnException,
 * and a cancelled task or a requested cancellation becomes a failure. Any other outcome logs the
 * extras through the session's logger and returns the start's result unchanged.
 */
package app.core;

import android.os.Bundle;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

/**
 * Ends a service start: a failed start throws its error as a VpnException, a cancelled one a
 * VpnException "Cancelled"; else the start's result is passed on.
 */
public final class ServiceResultFunction implements Continuation {
    public final ServiceSession session;
    public final Bundle extras;
    public final CancellationToken cancellationToken;

    public ServiceResultFunction(ServiceSession session, Bundle extras, CancellationToken cancellationToken) {
        this.session = session;
        this.extras = extras;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public Object then(Task task) throws Exception {
        if (task.isFaulted()) {
            throw VpnException.cast(task.getError());
        }
        // Faults are checked first, so an error takes priority over cancellation. With a null
        // token, only the task's own cancelled flag counts.
        if (task.isCancelled() || (cancellationToken != null && cancellationToken.isCancellationRequested())) {
            throw new VpnException("Cancelled");
        }
        session.logger.debug(null, "Service started with %s", extras);
        return task.getResult();
    }
}
