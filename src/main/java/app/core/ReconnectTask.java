/*
 * Runnable that drains the ErrorReporter's pending errors and sinks under the reporter's lock.
 * Outside the lock, it picks one error with the reporter's selectors and delivers it to every
 * drained sink.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the errors an ErrorReporter collected: the first error a selector picks (else the last
 * one) goes to every sink collected with them; both lists are then emptied.
 */
public class ReconnectTask implements Runnable {
    public final ErrorReporter reporter;

    public ReconnectTask(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        List<VpnException> errors;
        List<ErrorSink> sinks;
        // Copying and clearing under one lock means errors reported during dispatch wait for the
        // next run rather than being handled twice.
        synchronized (reporter) {
            errors = new ArrayList<>(reporter.errors);
            sinks = new ArrayList<>(reporter.errorSinks);
            reporter.errors.clear();
            reporter.errorSinks.clear();
        }
        // With no errors, the drained sinks are discarded without any call.
        if (errors.isEmpty()) {
            return;
        }
        VpnException selected = null;
        for (ErrorReporter.ErrorSelector selector : reporter.selectors) {
            selected = selector.select(errors);
            if (selected != null) {
                break;
            }
        }
        if (selected == null) {
            // For example, errors [a, b, c] with no selector matching delivers c.
            selected = errors.get(errors.size() - 1);
        }
        ErrorReporter.logger.debug(null, "Handle %d errors with %s", errors.size(), selected.getGprReason());
        for (ErrorSink sink : sinks) {
            sink.onError(selected);
        }
    }
}
