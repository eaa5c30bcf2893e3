/*
 * Defines a Binder IPC interface with a single startService call, plus the server-side stub and
 * the client-side proxy that marshal it. The proxy writes the interface token, the action type, a
 * presence flag followed by the Bundle, and the callback binder into a Parcel, then transacts
 * FIRST_CALL_TRANSACTION. The stub's onTransact reads these back in the same order and calls
 * startService. Both sides must keep the field order identical, or the stub misreads the parcel.
 */
package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDaemonsBinder extends IInterface {
    void startService(int actionType, Bundle serviceParams, DaemonCallback callback);

    public abstract static class DaemonsServiceStub extends Binder implements IDaemonsBinder {
        public DaemonsServiceStub() {
            // Registers this object under the descriptor string, so queryLocalInterface with that
            // string returns it directly inside the same process.
            this.attachInterface(this, "unified.vpn.sdk.IDaemonsService");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            DaemonCallback callback;
            switch(code) {
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers descriptor queries with the same string the stub registered under.
                    reply.writeString("unified.vpn.sdk.IDaemonsService");
                    return true;
                case IBinder.FIRST_CALL_TRANSACTION:
                    // enforceInterface rejects a parcel whose token does not match this
                    // descriptor, so calls written for another interface fail here.
                    data.enforceInterface("unified.vpn.sdk.IDaemonsService");
                    int actionType = data.readInt();
                    Bundle serviceParams;
                    // A flag of 0 means the caller passed a null Bundle; any other value means a
                    // Bundle follows in the parcel.
                    if (0 != data.readInt())
                        serviceParams = Bundle.CREATOR.createFromParcel(data);
                    else
                        serviceParams = null;

                    IBinder callbackBinder = data.readStrongBinder();
                    if (callbackBinder != null) {
                        // A callback living in this process is used directly through its local
                        // object; otherwise a proxy wraps the remote binder.
                        IInterface localInterface = callbackBinder.queryLocalInterface("unified.vpn.sdk.DaemonCallback");
                        if (localInterface != null && localInterface instanceof DaemonCallback)
                            callback = (DaemonCallback) localInterface;
                        else
                            callback = new DaemonCallback.Stub.Proxy(callbackBinder);
                    } else
                        callback = null;

                    this.startService(actionType, serviceParams, callback);
                    // Writes the no-exception marker that the proxy's readException expects to
                    // find.
                    reply.writeNoException();
                    return true;
            }

            // Unknown transaction codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public IBinder asBinder() {
            return this;
        }

        public static class DaemonsServiceProxy implements IDaemonsBinder {
            public IBinder binder;

            public DaemonsServiceProxy(IBinder binder) {
                this.binder = binder;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public void startService(int actionType, Bundle serviceParams, DaemonCallback callback) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("unified.vpn.sdk.IDaemonsService");
                        data.writeInt(actionType);
                        if (serviceParams != null) {
                            data.writeInt(1);
                            serviceParams.writeToParcel(data, 0);
                        } else
                            data.writeInt(0);

                        // A null callback travels as a null binder, which the stub turns back into
                        // a null callback.
                        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                        if (!this.binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, DaemonsServiceStub.DEFAULT_FLAGS))
                            ;

                        // Rethrows any exception the remote side wrote into the reply.
                        reply.readException();
                    } finally {
                        // Both parcels are recycled even when transact or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    // RemoteException leaves the method unchanged and undeclared, because the
                    // interface method has no throws clause.
                    throw rethrow(e);
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * A flags value of 0 makes the transaction synchronous, so the caller waits for the reply.
         */
        public static final int DEFAULT_FLAGS = 0;
    }
}
