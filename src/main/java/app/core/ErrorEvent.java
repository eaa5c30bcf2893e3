/*
 * Immutable wrapper of one VpnException, set once at construction.
 */
package app.core;

/**
 * An error event carrying the VpnException.
 */
public class ErrorEvent {
    public final VpnException error;

    public ErrorEvent(VpnException error) {
        this.error = error;
    }
}
