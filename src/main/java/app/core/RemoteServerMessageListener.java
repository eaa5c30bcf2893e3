/*
 * An Android Binder interface that carries a server message string between processes. asInterface
 * returns the local object when the binder is in the same process and a Proxy otherwise. Proxy
 * writes the interface token and message into a Parcel and sends a blocking transaction.
 * Stub.onTransact checks the token, reads the string, calls onMessage and writes an empty
 * exception header.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteServerMessageListener extends IInterface {

    public static abstract class Stub extends Binder implements RemoteServerMessageListener {
        public static final int NO_DEFAULT_IMPL = 0;

        public static class Proxy implements RemoteServerMessageListener {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onMessage(String message) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in the finally block, so
                // they are returned even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the descriptor that Stub checks with enforceInterface,
                    // which throws on a mismatch.
                    data.writeInterfaceToken("unified.vpn.sdk.IRemoteServerMessageListener");
                    data.writeString(message);
                    // The first call code is onMessage; flags 0 make it a blocking two-way call.
                    if (!this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)) {
                        int i = Stub.NO_DEFAULT_IMPL;
                    }
                    // readException rethrows any exception the remote side reported; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // attachInterface registers this object under the descriptor, which lets
            // queryLocalInterface in asInterface find it in the same process.
            attachInterface(this, "unified.vpn.sdk.IRemoteServerMessageListener");
        }

        public static RemoteServerMessageListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("unified.vpn.sdk.IRemoteServerMessageListener");
            // A local object registered under this descriptor that does not implement the
            // interface is wrapped in a Proxy instead of being cast.
            return (localInterface == null || !(localInterface instanceof RemoteServerMessageListener))
                    ? new Proxy(binder)
                    : (RemoteServerMessageListener) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                // INTERFACE_TRANSACTION asks for the descriptor, and any other unknown code falls
                // through to Binder's default handling.
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("unified.vpn.sdk.IRemoteServerMessageListener");
                return true;
            }
            data.enforceInterface("unified.vpn.sdk.IRemoteServerMessageListener");
            String message = data.readString();
            this.onMessage(message);
            // The caller's readException expects this header before any reply data.
            reply.writeNoException();
            return true;
        }
    }

    void onMessage(String message) throws RemoteException;
}
