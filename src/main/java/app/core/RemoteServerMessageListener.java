package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface; the descriptor string must be identical on both sides or enforceInterface
 * rejects the call.
 */
public interface RemoteServerMessageListener extends IInterface {

    public static abstract class Stub extends Binder implements RemoteServerMessageListener {
        public static final int NO_DEFAULT_IMPL = 0;

        public static class Proxy implements RemoteServerMessageListener {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onMessage(String str) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("unified.vpn.sdk.IRemoteServerMessageListener");
                    parcel.writeString(str);
                    // Code 1 is onMessage; flags 0 make it a blocking two-way call.
                    if (!this.remote.transact(1, parcel, parcel2, 0)) {
                        int i = Stub.NO_DEFAULT_IMPL;
                    }
                    // Rethrows an exception written by the remote side.
                    parcel2.readException();
                } finally {
                    // Both parcels are recycled even when the call throws.
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "unified.vpn.sdk.IRemoteServerMessageListener");
        }

        public static RemoteServerMessageListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // In the same process the local object is returned directly; otherwise calls go
            // through a Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("unified.vpn.sdk.IRemoteServerMessageListener");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteServerMessageListener))
                    ? new Proxy(iBinder)
                    : (RemoteServerMessageListener) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                // This other code is answered with the descriptor string.
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("unified.vpn.sdk.IRemoteServerMessageListener");
                return true;
            }
            parcel.enforceInterface("unified.vpn.sdk.IRemoteServerMessageListener");
            String string = parcel.readString();
            this.onMessage(string);
            // Reached only if onMessage returns normally.
            parcel2.writeNoException();
            return true;
        }
    }

    void onMessage(String str) throws RemoteException;
}
