/*
 * Forwards every bundle it receives to the VpnService as a "start_vpn" event.
 */
package app.core;

import android.os.Bundle;

import events.BundleListener;

public final class StartVpnCallback implements BundleListener {

    public final VpnService vpnService;

    public StartVpnCallback(VpnService vpnService) {
        this.vpnService = vpnService;
    }

    @Override
    public final void onBundle(Bundle bundle) {
        this.vpnService.sendEvent("start_vpn", bundle);
    }
}
