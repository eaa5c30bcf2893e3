/*
 * Stages of a VPN start in declaration order, from IDLE through permissions, credentials and
 * tunnel to CONNECTED.
 */
package app.core;

/**
 * State of the VPN.
 */
public enum VpnState {
    IDLE,
    CONNECTING_PERMISSIONS,
    CONNECTING_CREDENTIALS,
    CONNECTING_VPN,
    CONNECTED
}
