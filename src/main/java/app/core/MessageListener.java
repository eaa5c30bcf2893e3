/*
 * Mutable holder of one RemoteCallback typed for ServerMessage.
 */
package app.core;

/**
 * Where server messages go; callback may be null.
 */
public class MessageListener {
    public RemoteCallback<ServerMessage> callback;
}
