/*
 * Pairs a ClientState with a Gson, so code that stores JSON gets both from one object; both
 * references are final.
 */
package app.core;

import com.google.gson.Gson;

/**
 * The storage the SDK keeps its config in, with the Gson that writes and reads the stored JSON.
 */
public class ClientCache {
    public final ClientState storage;
    public final Gson serializer;

    public ClientCache(ClientState storage, Gson serializer) {
        this.storage = storage;
        this.serializer = serializer;
    }
}
