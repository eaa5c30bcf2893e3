package app.core;

import android.os.Bundle;

public final class ServiceCallFunction implements bolts.Continuation {

    public final ServiceSession service;
    public final String name;
    public final String type;
    public final ClientToken config;
    public final Bundle extras;
    public final bolts.CancellationToken callback;

    public ServiceCallFunction(ServiceSession service, String name, String type,
                               ClientToken config, Bundle extras, bolts.CancellationToken callback) {
        this.service = service;
        this.name = name;
        this.type = type;
        this.config = config;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final Object then(bolts.Task task) {
        ServiceSession service = this.service;
        String name = this.name;
        String type = this.type;
        ClientToken config = this.config;
        Bundle extras = this.extras;
        bolts.CancellationToken callback = this.callback;
        // Starts the service with false for that flag, then chains ServiceResultFunction using the
        // same extras and callback.
        return service.starter.start(service.context, name, type, service.options.transport, config, extras, false, callback).continueWith(new ServiceResultFunction(service, extras, callback));
    }
}
