// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// PingResult.
package unified.vpn.sdk;

/**
 * Stand-in for the Unified VPN SDK's ping result, which can't be had here.
 */
public class PingResult {
}
