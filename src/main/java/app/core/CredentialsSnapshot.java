/*
 * Storage-backed CredentialsSource for one carrier. LoadCallable reads the stored credentials JSON
 * through storage and serializer under key(...), and LoadContinuation names destination in its
 * error when nothing valid is found.
 */
package app.core;

import com.google.gson.Gson;

/**
 * Credentials kept in storage for one carrier; every stored key is namespaced by the carrier id.
 */
public class CredentialsSnapshot implements CredentialsSource {
    public static final Logger logger = new Logger("CredentialsSnapshot");

    public final ClientState storage;
    public final Gson serializer;
    public final String carrierId;
    /**
     * URL the credentials were last loaded for.
     */
    public String destination;
    /**
     * Country the credentials were requested for.
     */
    public String country;

    public CredentialsSnapshot(ClientState storage, Gson serializer, String carrierId) {
        this.storage = storage;
        this.serializer = serializer;
        this.carrierId = carrierId;
    }

    /**
     * The stored key for name: name, ":" and the carrier id.
     */
    public String key(String name) {
        // For name "x" and carrier id "c" this gives "x:c", so different carriers store the same
        // name under different keys.
        return name + ":" + carrierId;
    }
}
