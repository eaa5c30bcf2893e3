// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// PingService (no VPN server to ping).
package unified.vpn.sdk;

/**
 * Stand-in for the Unified VPN SDK's ping service, which can't be had here (no VPN server to
 * ping). Stopping a ping gives an empty result.
 */
public class PingService {

    public PingResult stopPing(long pingId) {
        return new PingResult();
    }
}
