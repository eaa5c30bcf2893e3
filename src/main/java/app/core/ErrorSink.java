/*
 * ReconnectTask calls onError once per sink, passing the same selected exception to each.
 */
package app.core;

/**
 * Gets the error chosen from a batch of transport errors.
 */
public interface ErrorSink {
    void onError(VpnException error);
}
