/*
 * Single-method listener for the received and sent counters, in that argument order.
 */
package app.core;

/**
 * Receives traffic counters.
 */
public interface ProgressListener {
    void onTrafficUpdate(long received, long sent);
}
