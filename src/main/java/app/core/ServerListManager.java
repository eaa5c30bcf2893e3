/*
 * Holds the ClientState and ClientStorage that server lists are read from, both fixed at
 * construction.
 */
package app.core;

/**
 * Storages the server lists are loaded from.
 */
public class ServerListManager {
    public final ClientState client;
    public final ClientStorage settings;

    public ServerListManager(ClientState client, ClientStorage settings) {
        this.client = client;
        this.settings = settings;
    }
}
