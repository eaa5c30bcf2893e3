// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// CompletableCallback, the SDK's completion callback.
package app.core;

/**
 * Stand-in for the Unified VPN SDK's completion callback (CompletableCallback), which can't be had
 * here.
 */
public interface CompletionCallback {
    void onComplete();

    void onError(VpnException e);
}
