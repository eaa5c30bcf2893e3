// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// the SDK's backend API client (no VPN backend here).
package api;

/**
 * Stand-in for the Unified VPN SDK's backend API client, which can't be had here (no VPN backend).
 */
public class ApiClient {
}
