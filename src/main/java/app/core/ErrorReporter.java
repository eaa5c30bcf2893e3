/*
 * Collects VPN errors with their sinks and delays handling them. Each processError call cancels
 * any pending ReconnectTask and schedules a new one on a single-thread scheduler, so the task runs
 * only after calls stop for reconnectDelayMs. The lists are copy-on-write, so other threads can
 * read them while new entries are appended.
 */
package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ErrorReporter {
    public static final Logger logger = new Logger("TransportErrorHandler");
    public final List<ErrorSelector> selectors;
    public final List<VpnException> errors;
    public final List<ErrorSink> errorSinks;
    public ScheduledFuture pendingReconnect;
    public final ScheduledExecutorService scheduler;
    /**
     * Picks one exception out of the collected list.
     */
    public interface ErrorSelector {
        VpnException select(List<VpnException> errors);
    }

    /**
     * Defaults to 2000 ms. The field is static and not final, so changing it alters the next
     * schedule of every instance.
     */
    public static int reconnectDelayMs = 2 * 1000;


    public ErrorReporter() {
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.selectors = new CopyOnWriteArrayList<>();
        this.errors = new CopyOnWriteArrayList<>();
        this.errorSinks = new CopyOnWriteArrayList<>();
    }


    /**
     * Collects the error and (re)schedules the delayed task that handles the collected errors.
     *
     * @param error     error to collect, may be null
     * @param callback  sink stored together with the error
     */
    public synchronized void processError(VpnException error, ErrorSink callback) {
        if (error != null) {
            logger.debug(null, "processError: gprReason: %s e: %s", error.getGprReason(), error.getMessage());
        }
        if (pendingReconnect != null) {
            // cancel(false) does not interrupt a task already running; it only drops a run that
            // has not started.
            pendingReconnect.cancel(false);
        }
        // A call with a null error still reschedules, which pushes back handling of errors already
        // collected. Example: calls at 0 ms and 1500 ms give one run at about 3500 ms.
        pendingReconnect = scheduler.schedule(new ReconnectTask(this), reconnectDelayMs, TimeUnit.MILLISECONDS);
        if (error != null) {
            if (callback != null) {
                errorSinks.add(callback);
            }
            errors.add(error);
        }
    }
}
