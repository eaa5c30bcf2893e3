/*
 * A bolts continuation that takes the credentials produced by the previous task. It stores them on
 * the service session, logs them, and puts them in the shared Capture so later steps can read
 * them.
 */
package app.core;

import java.util.Objects;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

public final class CredentialsUpdater implements Continuation {
    public final ServiceSession session;
    public final Capture holder;

    public CredentialsUpdater(ServiceSession serviceSession, Capture resultHolder) {
        this.session = serviceSession;
        this.holder = resultHolder;
    }

    @Override
    public final Object then(Task task) {
        ServiceSession serviceSession = this.session;
        Objects.requireNonNull(serviceSession);
        // A faulted task or a null result makes requireNonNull throw, which faults this
        // continuation instead.
        CredentialsData credentialsData = (CredentialsData) Objects.requireNonNull(task.getResult());
        serviceSession.credentials = credentialsData;
        serviceSession.logger.debug(null, "Got credentials %s", credentialsData);
        this.holder.set(credentialsData);
        // The incoming task is returned, not the credentials, so the next step receives a Task.
        return task;
    }
}
