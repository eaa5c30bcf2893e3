// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// UnifiedSdk, the SDK's entry point.
package app.core;

/**
 * Stand-in for the Unified VPN SDK's entry point (UnifiedSdk), which can't be had here. Gives the
 * one VPN controller; there is no VPN server behind it.
 */
public class VpnSdk {
    public static VpnSdk instance;

    /**
     * The controller getVpn returns.
     */
    public Vpn vpn = new VpnClient();

    public static synchronized VpnSdk getInstance() {
        if (instance == null) {
            instance = new VpnSdk();
        }
        return instance;
    }

    public Vpn getVpn() {
        return vpn;
    }
}
