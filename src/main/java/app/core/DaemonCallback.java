/*
 * Minimal Binder interface in the usual AIDL shape. Stub registers itself under the descriptor
 * string, and Proxy wraps a remote IBinder and returns it from asBinder.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback of the SDK's daemons service (descriptor "unified.vpn.sdk.DaemonCallback").
 */
public interface DaemonCallback extends IInterface {

    abstract class Stub extends Binder implements DaemonCallback {
        public Stub() {
            // attachInterface makes queryLocalInterface with this descriptor return this object
            // within the same process, so no proxy is needed there.
            attachInterface(this, "unified.vpn.sdk.DaemonCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The callback of another process, reached through its binder.
         */
        public static class Proxy implements DaemonCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
