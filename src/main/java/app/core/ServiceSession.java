/*
 * Bundles what one VPN start needs: the Android context, a Starter that launches the service as a
 * Bolts task, the transport options and the credentials. Only the credentials are mutable, so they
 * can be set after construction. ServiceResultFunction uses this session's logger once the start
 * task ends.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import bolts.CancellationToken;
import bolts.Task;

/**
 * One VPN start: its context, how the VPN service is started, the transport and the credentials.
 */
public class ServiceSession {
    public final Logger logger = new Logger("ServiceSession");
    public final Context context;
    public final Starter starter;
    public final Options options;
    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    public CredentialsData credentials;

    public ServiceSession(Context context, Starter starter, Options options) {
        this.context = context;
        this.starter = starter;
        this.options = options;
    }

    /**
     * Starts the VPN service; the task completes with the start's result Bundle.
     */
    public interface Starter {
        Task start(Context context, String name, String type, String transport, ClientToken token,
                   Bundle extras, boolean reconnect, CancellationToken cancellationToken);
    }

    public static class Options {
        public final String transport;

        public Options(String transport) {
            this.transport = transport;
        }
    }
}
