/*
 * State for one VPN connection. The monitor tracks its VpnState, completion is finished with the
 * list of errors once the connection stops, and callbacks run on the given executor. StopCallback
 * sets the monitor to IDLE when a stop ends.
 */
package app.core;

import java.util.List;
import java.util.concurrent.Executor;

import bolts.TaskCompletionSource;

/**
 * One VPN connection: its status, the source completed with the connection's errors when it ends,
 * and the executor its callbacks run on.
 */
public class VpnConnection {
    public final Logger logger = new Logger("VpnConnection");
    public final ConnectionStatus monitor = new ConnectionStatus();
    public final TaskCompletionSource<List<VpnException>> completion = new TaskCompletionSource<>();
    public final Executor executor;

    public VpnConnection(Executor executor) {
        this.executor = executor;
    }
}
