/*
 * A VpnException subtype for tunnel errors; its message goes unchanged to the parent constructor.
 */
package unified.vpn.sdk;

import app.core.VpnException;

/**
 * Error of the VPN transport (the tunnel).
 */
public class VpnTransportException extends VpnException {

    public VpnTransportException(String message) {
        super(message);
    }
}
