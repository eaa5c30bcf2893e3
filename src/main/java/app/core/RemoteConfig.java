/*
 * Immutable bundle of what one carrier's remote config uses: its ClientState storage, its
 * BackendConfigSource, the carrier id, the ServerListRequest for that carrier's stored list, and
 * the client options.
 */
package app.core;

/**
 * The remote config of one carrier: where it is stored, where it comes from and its server list.
 */
public class RemoteConfig {
    public final ClientState storage;
    public final BackendConfigSource source;
    public final String carrierId;
    public final ServerListRequest serverList;
    public final ClientOptions options;

    public RemoteConfig(ClientState storage, BackendConfigSource source, String carrierId,
                        ServerListRequest serverList, ClientOptions options) {
        this.storage = storage;
        this.source = source;
        this.carrierId = carrierId;
        this.serverList = serverList;
        this.options = options;
    }
}
