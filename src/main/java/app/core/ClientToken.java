/*
 * Immutable holder of one token string, set once at construction.
 */
package app.core;

/**
 * The access token a VPN start is made with.
 */
public class ClientToken {
    public final String token;

    public ClientToken(String token) {
        this.token = token;
    }
}
