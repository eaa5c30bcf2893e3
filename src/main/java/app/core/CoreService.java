/*
 * Holds the ClientState that core code reads and writes, fixed at construction.
 */
package app.core;

/**
 * The SDK core's handle on its key-value storage.
 */
public class CoreService {
    public final ClientState storage;

    public CoreService(ClientState storage) {
        this.storage = storage;
    }
}
