/*
 * Immutable host and port pair, with the port kept as a string.
 */
package app.core;

/**
 * Where probe reports go: host and port.
 */
public class ProbeContext {
    public final String host;
    public final String port;

    public ProbeContext(String host, String port) {
        this.host = host;
        this.port = port;
    }
}
