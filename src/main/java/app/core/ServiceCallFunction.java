/*
 * Continuation that, whatever the outcome of the incoming task, launches a service through the
 * session's starter, using the session's context and transport option plus the fields captured at
 * construction. The task it returns finishes only after both the start and the result handling
 * that follows it.
 */
package app.core;

import android.os.Bundle;

public final class ServiceCallFunction implements bolts.Continuation {

    public final ServiceSession service;
    public final String name;
    public final String type;
    public final ClientToken token;
    public final Bundle extras;
    public final bolts.CancellationToken cancellationToken;

    public ServiceCallFunction(ServiceSession service, String name, String type,
                               ClientToken token, Bundle extras, bolts.CancellationToken cancellationToken) {
        this.service = service;
        this.name = name;
        this.type = type;
        this.token = token;
        this.extras = extras;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public final Object then(bolts.Task task) {
        // Fields are copied to locals and the incoming task is never read, so a failed or
        // cancelled previous step does not prevent the start.
        ServiceSession service = this.service;
        String name = this.name;
        String type = this.type;
        ClientToken token = this.token;
        Bundle extras = this.extras;
        bolts.CancellationToken cancellationToken = this.cancellationToken;
        // Starts the service with false for that flag, then chains ServiceResultFunction using the
        // same extras and cancellation token.
        return service.starter.start(service.context, name, type, service.options.transport, token, extras, false, cancellationToken).continueWith(new ServiceResultFunction(service, extras, cancellationToken));
    }
}
