/*
 * Signals that VPN permission was refused; it adds nothing to VpnException but a distinct type to
 * catch, and passes its message up.
 */
package unified.vpn.sdk;

import app.core.VpnException;

/**
 * The user refused the VPN permission.
 */
public class VpnPermissionDeniedException extends VpnException {

    public VpnPermissionDeniedException(String message) {
        super(message);
    }
}
