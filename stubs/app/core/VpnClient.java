// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// the SDK's VPN controller (stop only; nothing is ever connected).
package app.core;

/**
 * Stand-in for the Unified VPN SDK's VPN controller, which can't be had here. Nothing is ever
 * connected, so stopping always succeeds at once.
 */
public class VpnClient implements Vpn {

    /**
     * Stops the VPN for the given reason (e.g. "m_ui") and reports completion to callback.
     */
    public void stop(String reason, CompletionCallback callback) {
        callback.onComplete();
    }
}
