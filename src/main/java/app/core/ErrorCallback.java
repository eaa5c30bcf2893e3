/*
 * Single-method listener that receives an ErrorEvent wrapping the VpnException.
 */
package app.core;

/**
 * Told of errors in a task chain.
 */
public interface ErrorCallback {
    void onError(ErrorEvent event);
}
