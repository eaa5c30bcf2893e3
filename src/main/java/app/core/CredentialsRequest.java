/*
 * Immutable description of a credentials request. Its toString is what CredentialsResultLogger
 * writes to the log.
 */
package app.core;

/**
 * What credentials are asked for: the backend URL parts, the connection type and private group.
 */
public class CredentialsRequest {
    private final String scheme;
    private final String host;
    private final String path;
    private final ConnectionType connectionType;
    private final String privateGroup;

    public CredentialsRequest(String scheme, String host, String path, ConnectionType connectionType, String privateGroup) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.connectionType = connectionType;
        this.privateGroup = privateGroup;
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public String getPrivateGroup() {
        return privateGroup;
    }

    @Override
    public String toString() {
        // scheme, host and path are joined with no separator, so scheme "https", host "h" and path
        // "/p" print as httpsh/p; a null part prints as null.
        return "CredentialsRequest{" + scheme + host + path + ", connectionType=" + connectionType
                + ", privateGroup=" + privateGroup + '}';
    }
}
