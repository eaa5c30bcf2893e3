/*
 * When run, saves the config and the client info as JSON in the cache's storage under the
 * last-start keys, then returns null. Both values go through one editor.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ConfigSaveTask implements Callable {

    public final ClientInfo client;
    public final ClientCache cache;
    public final ConfigKey config;

    public ConfigSaveTask(ClientCache vpnConfigStore, ConfigKey vpnConfig, ClientInfo clientInfo) {
        this.cache = vpnConfigStore;
        this.config = vpnConfig;
        this.client = clientInfo;
    }

    @Override
    public final Object call() {
        ClientCache cache = this.cache;
        ConfigKey config = this.config;
        ClientInfo client = this.client;
        ClientState.Editor editor = cache.storage.edit();
        String configJson = cache.serializer.toJson(config);
        editor.putString("sdk:config:last-start", configJson);
        editor.putString("sdk:config:last-start:client", cache.serializer.toJson(client));
        // Both strings are staged on the same editor and are stored only by this call.
        editor.apply();
        return null;
    }
}
