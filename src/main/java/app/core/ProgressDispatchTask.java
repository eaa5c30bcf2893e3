/*
 * Callable that delivers one traffic update, in bytes received and sent, to every listener of a
 * ProgressSource, then returns null.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ProgressDispatchTask implements Callable {

    public final ProgressSource source;
    public final long received;
    public final long sent;

    public ProgressDispatchTask(ProgressSource source, long received,
                                final long sent) {
        this.source = source;
        this.received = received;
        this.sent = sent;
    }

    @Override
    public final Object call() {
        for (ProgressListener listener : source.listeners) {
            // Each call is guarded, so a listener that throws does not stop delivery to the
            // listeners after it.
            try {
                listener.onTrafficUpdate(received , sent);
            } catch (Throwable throwable) {
                // ignore it
            }
        }
        return null;
    }
}
