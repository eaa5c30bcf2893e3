/*
 * Wraps a name string; toString returns it unchanged, so concatenation prints the bare name.
 */
package app.core;

/**
 * Kind of VPN connection; value is the stored name.
 */
public class ConnectionType {
    public final String value;

    public ConnectionType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
