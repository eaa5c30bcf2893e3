/*
 * Immutable bundle of the four values service.connect takes, built once and passed whole, as
 * ConnectRunnable does.
 */
package app.core;

/**
 * Outcome of a connect: the endpoint, the server reached, and the credentials and client used.
 */
public class ConnectResult {
    public final Endpoint endpoint;
    public final ConnectionInfo info;
    public final Credentials credentials;
    public final ClientInfo clientInfo;

    public ConnectResult(Endpoint endpoint, ConnectionInfo info, Credentials credentials, ClientInfo clientInfo) {
        this.endpoint = endpoint;
        this.info = info;
        this.credentials = credentials;
        this.clientInfo = clientInfo;
    }
}
