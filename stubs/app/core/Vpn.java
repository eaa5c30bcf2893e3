// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// VPN, the type of the SDK's VPN controller.
package app.core;

/**
 * Stand-in for the Unified VPN SDK's VPN controller type (VPN), which can't be had here.
 */
public interface Vpn {
}
