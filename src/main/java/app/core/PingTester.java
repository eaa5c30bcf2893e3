package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unified.vpn.sdk.PingResult;
import unified.vpn.sdk.PingService;

public class PingTester {
    /**
     * 5 seconds, that is 5000 ms.
     */
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

    public final PingService pingService;
    public final ga.v_2[] endpoints;
    public final ScheduledExecutorService scheduler;
    public final Logger log = new Logger("PingTest");
    public PingResult lastResult = null;
    public a4.g_2 pendingTask;
    public long pingId = 0;

    public PingTester(PingService pingService, ga.v_2 vpnEndpoint) {
        // Order matters to consumers: the fixed ga.v_2.a_4 endpoint is first and the given
        // endpoint second.
        this.endpoints = new ga.v_2[] {ga.v_2.a_4, vpnEndpoint};
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.pingService = pingService;

    }

    /**
     * Cancels any pending task, then stops an active ping. A pingId of 0 means there is nothing to
     * stop.
     */
    public void stop() {
        a4.g_2 cancellable = this.pendingTask;
        if (cancellable != null) {
            cancellable.b();
        }
        this.pendingTask = null;

        synchronized (this) {
            if (this.pingId != 0) {
                // The ping result returned by stopping replaces lastResult.
                this.lastResult = pingService.stopPing(this.pingId);
            }
        }
    }
}
