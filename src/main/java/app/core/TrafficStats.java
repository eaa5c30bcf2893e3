/*
 * Immutable byte counters, received and sent, as reported by the transport.
 */
package app.core;

/**
 * Bytes received and sent.
 */
public class TrafficStats {
    public final long received;
    public final long sent;

    public TrafficStats(long received, long sent) {
        this.received = received;
        this.sent = sent;
    }
}
