// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// the SDK's backend factory (no VPN backend here).
package app.ads;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import app.core.ClientInfo;
import app.core.RemoteConfigCache;
import app.core.VpnBackend;

/**
 * Stand-in for the Unified VPN SDK's backend factory, which can't be had here (no VPN backend).
 */
public class BackendFactory {

    public static VpnBackend create(Context context, ClientInfo clientInfo, String sdkVersion, DeviceInfo deviceInfo,
                                    RemoteConfigCache cache, ExecutorService executor) {
        return new VpnBackend();
    }

    public static DeviceInfo defaultDeviceInfo(Context context) {
        return new DeviceInfo();
    }

    /**
     * Stand-in for the SDK's device description sent to the backend.
     */
    public static class DeviceInfo {
    }
}
