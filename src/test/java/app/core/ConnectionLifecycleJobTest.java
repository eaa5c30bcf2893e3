/*
 * Covers ErrorReporter turning a burst of errors into one handled report, ReconnectScheduler
 * keeping a single pending reconnect, ConnectionStatus session and state checks, and the two
 * StopNotifier paths. reconnectDelayMs is a static shared by every ErrorReporter, so it is
 * shortened for the test and set back to 2000 ms afterwards.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import bolts.Task;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One reconnect after a burst of errors or results, the connection status, and both stop
 * paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionLifecycleJobTest {

    @After
    public void restoreDelay() {
        ErrorReporter.reconnectDelayMs = 2 * 1000;
    }

    @Test
    public void reconnectsOnceKeepsStatusAndStops() throws Exception {
        // A 200 ms delay and the 1000 ms sleep below leave enough time for the delayed report to
        // run once.
        ErrorReporter.reconnectDelayMs = 200;
        ErrorReporter reporter = new ErrorReporter();
        List<VpnException> handled = Collections.synchronizedList(new ArrayList<>());
        VpnException last = new VpnException("third");
        // Only this call passes a handler, yet the handler ends up with just the third error: the
        // burst produces a single report of the last error.
        reporter.processError(new VpnException("first"), handled::add);
        reporter.processError(new VpnException("second"), null);
        reporter.processError(last, null);
        Thread.sleep(1000);
        assertEquals(List.of(last), handled);
        // The error queue is empty once the report has run.
        assertTrue(reporter.errors.isEmpty());

        VpnService service = new VpnService();
        ConnectResult result = new ConnectResult(new Endpoint("127.0.0.1", "/vpn"), new ConnectionInfo("127.0.0.1", "443"), new Credentials(1L), new ClientInfo("carrier1"));
        Task.forResult(result).continueWith(new ReconnectScheduler(service));
        ScheduledFuture<?> first = service.reconnectTask;
        // Scheduling again while the first reconnect is pending leaves the same future in place,
        // so only one connect runs.
        Task.forResult(result).continueWith(new ReconnectScheduler(service));
        assertSame(first, service.reconnectTask);
        first.get();
        assertEquals(1, service.connectCount);
        // The reconnect uses the ConnectResult's connection info, whose port is "443".
        assertEquals("443", service.lastConnect.info.getServerPort());

        ConnectionStatus status = new ConnectionStatus();
        status.resetSession();
        // A session id is 32 uppercase hexadecimal characters.
        assertTrue(status.session.id.matches("[0-9A-F]{32}"));
        assertEquals(0, status.trafficStats.received);
        status.state = VpnState.CONNECTING_CREDENTIALS;
        assertTrue(status.isConnecting());
        status.state = VpnState.CONNECTED;
        assertTrue(status.isConnected());

        VpnConnection plain = new VpnConnection(new DirectExecutor());
        // With a plain IOException, the stop completes at once with an empty error list.
        Task<?> done = (Task<?>) new StopNotifier(plain, new IOException("closed")).then(Task.forResult(null));
        assertTrue(done.isCompleted());
        assertEquals(Collections.emptyList(), done.getResult());

        VpnConnection failing = new VpnConnection(new DirectExecutor());
        failing.monitor.state = VpnState.CONNECTED;
        // With a VpnException while CONNECTED, the stop waits on the connection's completion
        // source; setting that source releases the task with the same list and leaves the monitor
        // IDLE.
        Task<?> waiting = (Task<?>) new StopNotifier(failing, new VpnException("tunnel")).then(Task.forResult(null));
        assertFalse(waiting.isCompleted());
        List<VpnException> errors = List.of(new VpnException("tunnel"));
        failing.completion.setResult(errors);
        assertSame(errors, waiting.getResult());
        assertEquals(VpnState.IDLE, failing.monitor.getState());
    }
}
