/*
 * Single-method contract for any component that can report the current VpnState.
 */
package app.core;

/**
 * Something that knows the VPN state.
 */
public interface StateHolder {
    VpnState getState();
}
