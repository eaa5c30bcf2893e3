/*
 * Immutable pair of server IP and port, both kept as strings exactly as given, with no parsing.
 */
package app.core;

/**
 * The server address of a connection.
 */
public class ConnectionInfo {
    private final String serverIp;
    private final String serverPort;

    public ConnectionInfo(String serverIp, String serverPort) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }
}
