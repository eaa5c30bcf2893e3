/*
 * After a connect attempt, schedules one reconnect two seconds later. It takes the endpoint,
 * credentials, server address and client info from the result, unless a reconnect is already
 * pending. A null result schedules nothing, and the continuation returns null.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import bolts.Continuation;
import bolts.Task;

public final class ReconnectScheduler implements Continuation {
    public final VpnService service;

    public ReconnectScheduler(VpnService vpnService) {
        this.service = vpnService;
    }

    @Override
    public final Object then(Task task) {
        VpnService vpnService = this.service;
        Objects.requireNonNull(vpnService);
        ConnectResult connectResult = (ConnectResult) task.getResult();
        if (connectResult != null) {
            String host = connectResult.endpoint.host;
            String path = connectResult.endpoint.path;
            String serverIp = connectResult.info.getServerIp();
            String serverPort = connectResult.info.getServerPort();
            Credentials credentials = connectResult.credentials;
            Endpoint endpoint = connectResult.endpoint;
            ClientInfo clientInfo = connectResult.clientInfo;
            ScheduledFuture<?> scheduledFuture = vpnService.reconnectTask;
            // Only one reconnect is kept pending. A new one is scheduled only when none exists or
            // the previous one is done; isDone is true for both finished and cancelled futures.
            if (scheduledFuture == null || scheduledFuture.isDone()) {
                vpnService.reconnectTask = vpnService.scheduler.schedule(new ConnectRunnable(vpnService, endpoint, credentials, serverIp, serverPort, host, path, clientInfo), 2L, TimeUnit.SECONDS);
            }
        }
        return null;
    }
}
