/*
 * Immutable host and path pair, set once at construction.
 */
package app.core;

/**
 * A VPN endpoint: host and path.
 */
public class Endpoint {
    public final String host;
    public final String path;

    public Endpoint(String host, String path) {
        this.host = host;
        this.path = path;
    }
}
