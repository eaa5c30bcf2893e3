/*
 * Wraps a TransportListener so each callback is handed to an Executor instead of running on the
 * caller's thread. Every method captures its arguments in a lambda or method reference and posts
 * it, so the wrapped listener receives events on whatever thread the executor picks, in the order
 * the executor runs them.
 */
package app.core;

import android.os.Parcelable;

import java.util.concurrent.Executor;

import unified.vpn.sdk.VpnTransportException;

public class ExecutorTransportListener implements TransportListener {

    public final TransportListener listener;
    public final Executor executor;

    public ExecutorTransportListener(
            TransportListener listener,
            Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onConnected() {
        executor.execute(listener::onConnected);
    }

    @Override
    public void onError(VpnTransportException e) {
        // The exception is captured by the lambda, and the calling thread returns before the
        // listener sees it.
        executor.execute(() -> listener.onError(e));
    }

    @Override
    public void onTrafficUpdate(long received, long sent) {
        executor.execute(() -> listener.onTrafficUpdate(received, sent));
    }

    @Override
    public void onTransportData(Parcelable transportData) {
        executor.execute(() -> listener.onTransportData(transportData));
    }
}
