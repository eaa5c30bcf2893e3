/*
 * Holds the CredentialStore a config load uses, fixed at construction.
 */
package app.core;

/**
 * The credential store a config load works on.
 */
public class ConfigLoadState {
    public final CredentialStore store;

    public ConfigLoadState(CredentialStore store) {
        this.store = store;
    }
}
