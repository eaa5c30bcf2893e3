/*
 * Generic callback that receives one result and may throw RemoteException back to its caller.
 */
package app.core;

import android.os.RemoteException;

public interface RemoteCallback<T> {
    void onResult(T t) throws RemoteException;
}
