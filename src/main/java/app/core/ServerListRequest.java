/*
 * Reads one carrier's server list from ClientState, where it is kept as JSON under a per-carrier
 * key.
 */
package app.core;

import com.google.gson.Gson;

/**
 * Loads the stored server list of one carrier.
 */
public class ServerListRequest {
    public final ClientState storage;
    public final ClientStorage clientStorage;
    public final String carrierId;

    public ServerListRequest(ClientState storage, ClientStorage clientStorage, String carrierId) {
        this.storage = storage;
        this.clientStorage = clientStorage;
        this.carrierId = carrierId;
    }

    /**
     * The list stored under "sdk:servers:" and the carrier id, or null when none is stored.
     */
    public ConfigResponse load() {
        // For carrier id c, the key is sdk:servers:c.
        String json = storage.getString("sdk:servers:" + carrierId, null);
        // A new default Gson is built on every call; a stored string that is not valid JSON makes
        // fromJson throw.
        return json == null ? null : new Gson().fromJson(json, ConfigResponse.class);
    }
}
