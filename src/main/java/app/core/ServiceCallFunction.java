package app.core;

import android.os.Bundle;

public final class ServiceCallFunction implements a4.i_2 {

    public final ServiceSession service;
    public final String name;
    public final String type;
    public final ClientToken config;
    public final Bundle extras;
    public final a4.d_2 callback;

    public ServiceCallFunction(ServiceSession service, String name, String type,
                               ClientToken config, Bundle extras, a4.d_2 callback) {
        this.service = service;
        this.name = name;
        this.type = type;
        this.config = config;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final Object a(a4.k_2 task) {
        ServiceSession service = this.service;
        String name = this.name;
        String type = this.type;
        ClientToken config = this.config;
        Bundle extras = this.extras;
        a4.d_2 callback = this.callback;
        // Starts the service with false for that flag, then chains ServiceResultFunction using the
        // same extras and callback.
        return service.starter.start(service.context, name, type, service.options.transport, config, extras, false, callback).g(new ServiceResultFunction(service, extras, callback), a4.k_2.b, (a4.d_2) null);
    }
}
