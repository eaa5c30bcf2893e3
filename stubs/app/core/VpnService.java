// Stand-in for the Unified VPN SDK (unified.vpn.sdk, Pango/AnchorFree "Hydra"), which can't be had here:
// the SDK's VPN service (no VPN server: connect only records the request).
package app.core;

import android.os.Bundle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in for the Unified VPN SDK's VPN service, which can't be had here (no VPN server). It
 * logs events and counts connect requests; it connects nothing.
 */
public class VpnService {
    public static final Logger logger = new Logger("VpnService");

    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> reconnectTask;
    public volatile int connectCount;
    public volatile ConnectResult lastConnect;

    public void sendEvent(String name, Bundle params) {
        logger.debug(null, "Event %s %s", name, params);
    }

    public void connect(ConnectResult target) {
        lastConnect = target;
        connectCount++;
    }
}
