/*
 * Immutable holder for one text message received from the VPN server.
 */
package app.core;

/**
 * A message from the VPN server.
 */
public class ServerMessage {
    public final String message;

    public ServerMessage(String message) {
        this.message = message;
    }
}
