/*
 * Forwards a remote result, cast to ServerMessage, to whatever callback is currently set on the
 * MessageListener, and does nothing when none is set.
 */
package app.core;

import android.os.RemoteException;

public final class ForwardingListener implements RemoteCallback {
    public final MessageListener listener;

    public ForwardingListener(MessageListener messageListener) {
        this.listener = messageListener;
    }

    @Override
    public final void onResult(Object result) throws RemoteException {
        ServerMessage serverMessage = (ServerMessage) result;
        // The callback is read once into a local, so the null check and the call use the same
        // reference.
        RemoteCallback<ServerMessage> remoteCallback = this.listener.callback;
        if (remoteCallback == null) {
            return;
        }
        remoteCallback.onResult(serverMessage);
    }
}
