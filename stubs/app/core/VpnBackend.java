// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// the SDK's backend client (no VPN backend here).
package app.core;

/**
 * Stand-in for the Unified VPN SDK's backend client, which can't be had here (no VPN backend).
 */
public class VpnBackend {
}
