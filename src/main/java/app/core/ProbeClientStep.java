/*
 * Returning the incoming Task keeps its fault or result for later steps, so logging here does not
 * swallow the error.
 */
package app.core;

import bolts.Continuation;
import bolts.Task;

/**
 * Logs a failed load of the probe client and passes the loaded task on unchanged.
 */
public final class ProbeClientStep implements Continuation<Object, Task<Object>> {
    public final ProbeClient client;

    public ProbeClientStep(ProbeClient client) {
        this.client = client;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        if (task.isFaulted()) {
            // A cancelled task is not faulted, so it passes through without a log line.
            ProbeLogging.LOGGER.error(task.getError(), "Probe client load failed");
        }
        return task;
    }
}
