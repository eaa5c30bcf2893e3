/*
 * Loads the client records kept in storage. On each call it reads every key that storage.keys
 * returns for the client key, turns each stored string into a ClientInfo, and returns the results
 * as a list.
 */
package app.core;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ClientConfigLoader implements Callable {
    public final ClientCache cache;

    public ClientConfigLoader(ClientCache clientCache) {
        this.cache = clientCache;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ClientCache clientCache = this.cache;
        Objects.requireNonNull(clientCache);
        ArrayList clients = new ArrayList();
        for (String key : clientCache.storage.keys("sdk:config:extra:client")) {
            // A missing value is read as the empty string, and anything the serializer returns as
            // null is skipped, so the list can be shorter than the key set.
            ClientInfo clientInfo = clientCache.serializer.fromJson(clientCache.storage.getString(key, ""), ClientInfo.class);
            if (clientInfo != null) {
                clients.add(clientInfo);
            }
        }
        return clients;
    }
}
