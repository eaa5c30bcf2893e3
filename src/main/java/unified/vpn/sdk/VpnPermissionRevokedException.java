/*
 * Marks the loss of an already granted VPN permission as its own VpnException type, so callers can
 * tell it apart from a refusal.
 */
package unified.vpn.sdk;

import app.core.VpnException;

/**
 * The VPN permission was taken back (another VPN started).
 */
public class VpnPermissionRevokedException extends VpnException {

    public VpnPermissionRevokedException(String message) {
        super(message);
    }
}
