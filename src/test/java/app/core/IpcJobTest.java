/*
 * Sends calls through each Binder proxy into a Stub in the same process and checks what arrives.
 * The DaemonsServiceProxy call must deliver the int, the Bundle contents and the very same
 * callback object. For the message listener, asInterface on a local Stub must return the Stub
 * itself, and a proxy call must reach onMessage.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Calls go through a Binder's transact and come out at the Stub in the same process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcJobTest {

    @Test
    public void callsRoundTripThroughBinder() throws Exception {
        List<Object> received = new ArrayList<>();
        IDaemonsBinder.DaemonsServiceStub daemons = new IDaemonsBinder.DaemonsServiceStub() {
            @Override
            public void startService(int actionType, Bundle serviceParams, DaemonCallback callback) {
                received.add(actionType);
                received.add(serviceParams.getString("transport"));
                received.add(callback);
            }
        };
        DaemonCallback callback = new DaemonCallback.Stub() {
        };
        Bundle params = new Bundle();
        params.putString("transport", "hydra");
        // Because proxy and stub share a process, the callback comes out as the original object,
        // which assertSame checks below.
        new IDaemonsBinder.DaemonsServiceStub.DaemonsServiceProxy(daemons).startService(3, params, callback);
        assertEquals(3, received.get(0));
        assertEquals("hydra", received.get(1));
        assertSame(callback, received.get(2));

        List<String> messages = new ArrayList<>();
        RemoteServerMessageListener.Stub listener = new RemoteServerMessageListener.Stub() {
            @Override
            public void onMessage(String message) {
                messages.add(message);
            }
        };
        // For a local binder, asInterface returns the stub itself rather than wrapping it in a
        // Proxy.
        assertSame(listener, RemoteServerMessageListener.Stub.asInterface(listener));
        new RemoteServerMessageListener.Stub.Proxy(listener).onMessage("server says hi");
        assertEquals(List.of("server says hi"), messages);
    }
}
