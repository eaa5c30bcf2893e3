/*
 * Captures everything a connect needs in final fields, so the connect can run later on any thread.
 * run() builds a fresh Endpoint from host and path and a fresh ConnectionInfo from serverIp and
 * serverPort. It then hands them, together with the stored credentials and client info, to
 * service.connect.
 */
package app.core;

/**
 * Connects the VPN service again with the endpoint, server, credentials and client of an earlier
 * connect.
 */
public class ConnectRunnable implements Runnable {
    public final VpnService service;
    public final Endpoint endpoint;
    public final Credentials credentials;
    public final String serverIp;
    public final String serverPort;
    public final String host;
    public final String path;
    public final ClientInfo clientInfo;

    public ConnectRunnable(VpnService service, Endpoint endpoint, Credentials credentials, String serverIp,
                           String serverPort, String host, String path, ClientInfo clientInfo) {
        this.service = service;
        this.endpoint = endpoint;
        this.credentials = credentials;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.host = host;
        this.path = path;
        this.clientInfo = clientInfo;
    }

    @Override
    public void run() {
        // Each run builds new objects, so running twice calls connect twice with equal values.
        service.connect(new ConnectResult(new Endpoint(host, path), new ConnectionInfo(serverIp, serverPort), credentials, clientInfo));
    }
}
