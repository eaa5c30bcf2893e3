/*
 * Holds a ping service, a pair of DNS resolvers and a single-thread scheduler, and stops an
 * in-progress ping on request. stop cancels any pending bolts task and clears it. If pingId is
 * nonzero, it also asks the service to stop that ping and keeps the returned result in lastResult.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unified.vpn.sdk.PingResult;
import unified.vpn.sdk.PingService;

public class PingTester {
    /**
     * Five seconds expressed in milliseconds, which is 5000.
     */
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

    public final PingService pingService;
    public final okhttp3.Dns[] endpoints;
    public final ScheduledExecutorService scheduler;
    public final Logger log = new Logger("PingTest");
    public PingResult lastResult = null;
    public bolts.CancellationTokenSource pendingTask;
    public long pingId = 0;

    public PingTester(PingService pingService, okhttp3.Dns vpnEndpoint) {
        // Order matters to consumers: the fixed okhttp3.Dns.SYSTEM endpoint is first and the given
        // endpoint second.
        this.endpoints = new okhttp3.Dns[] {okhttp3.Dns.SYSTEM, vpnEndpoint};
        // One worker thread, so tasks scheduled here run one at a time.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.pingService = pingService;

    }

    public void stop() {
        bolts.CancellationTokenSource cancellable = this.pendingTask;
        if (cancellable != null) {
            cancellable.cancel();
        }
        this.pendingTask = null;

        synchronized (this) {
            // A pingId of 0 means no ping is recorded; the check and the stopPing call both run
            // under this object's lock.
            if (this.pingId != 0) {
                this.lastResult = pingService.stopPing(this.pingId);
            }
        }
    }
}
