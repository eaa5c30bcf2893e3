package app.core;

import bolts.Task;

/**
 * Gets the backend connection probe results are sent through.
 */
public interface ProbeClient {
    /**
     * Completes with the ProbeCallbacks to send through.
     */
    Task load();
}
