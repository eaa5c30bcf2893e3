/*
 * Holds the API client, connection info, client cache, client state, a callback and an executor
 * handed in at construction, and logs a debug "create" message when built. Of these fields, only
 * state can be reassigned.
 */
package app.core;

import java.util.concurrent.Executor;

import api.ApiClient;

public class RemoteFileHandler {

    public static final Logger log = new Logger("RemoteFileListener");

    public final ApiClient client;
    public final ConnectionInfo cache;
    public final Callback callback;
    public final Executor executor;
    public final ClientCache store;

    public ClientState state;

    public RemoteFileHandler(
            ApiClient client,
            ConnectionInfo cache,
            ClientState state,
            ClientCache store,
            Callback callback,
            Executor executor
    ) {
        this.client = client;
        this.cache = cache;
        this.callback = callback;
        this.executor = executor;
        this.store = store;
        log.debug(null, "create");
        this.state = state;
    }

    /**
     * Declares no methods and serves only as the type of the callback field.
     */
    public interface Callback {
    }
}
