/*
 * Feeds a completed credentials task through StoreCredentialsFunction into a CredentialStore
 * backed by a ClientState, then checks the stored keys, each suffixed with the carrier id. A
 * second, faulted task goes through the same function and then CredentialsResultDispatcher, which
 * must call onError once with the original IOException as the cause. DirectExecutor keeps the
 * store's work on the calling thread, so the assertions can follow the continueWith calls without
 * waiting.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bolts.Task;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Fetched credentials are stored under the SDK's keys; a faulted fetch reaches
 * CredentialsResultDispatcher's error path and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CredentialsJobTest {

    @Test
    public void storesCredentialsAndReportsFaults() throws Exception {
        ClientState storage = new ClientState(RuntimeEnvironment.getApplication(), "creds");
        // The snapshot's country is stored next to the credentials under REQ_COUNTRY.
        CredentialsSnapshot snapshot = new CredentialsSnapshot(storage, new Gson(), "carrier1");
        snapshot.country = "DE";
        CredentialStore store = new CredentialStore(snapshot, new DirectExecutor());
        CredentialsRequest request = new CredentialsRequest("http://", "127.0.0.1", "/creds", new ConnectionType("hydra_tcp"), "");
        Credentials credentials = new Credentials(4102444800000L);

        Task<Object> stored = Task.forResult(credentials).continueWith(new StoreCredentialsFunction(store, request));
        // The function passes the same credentials object on as its result.
        assertSame(credentials, stored.getResult());
        SharedPreferences prefs = storage.prefs;
        assertEquals(4102444800000L, prefs.getLong("com.anchorfree.hydrasdk.credentials.EXP_DATE:carrier1", 0));
        assertEquals("{\"expire_time\":4102444800000}", prefs.getString("com.anchorfree.hydrasdk.credentials.CREDENTIALS:carrier1", null));
        assertEquals("DE", prefs.getString("com.anchorfree.hydrasdk.credentials.REQ_COUNTRY:carrier1", null));
        assertEquals(3L, prefs.getLong("com.anchorfree.hydrasdk.credentials.VERSION:carrier1", 0));
        // The stored connection type comes from the request, not from the credentials.
        assertEquals("hydra_tcp", prefs.getString("com.anchorfree.hydrasdk.credentials.CONNECTION_TYPE:carrier1", null));

        // A separate preferences name, so the faulted path starts from empty storage.
        ClientState emptyStorage = new ClientState(RuntimeEnvironment.getApplication(), "creds-failed");
        CredentialStore failedStore = new CredentialStore(new CredentialsSnapshot(emptyStorage, new Gson(), "carrier1"), new DirectExecutor());
        List<Object> outcomes = new ArrayList<>();
        Task.<Object>forError(new IOException("offline"))
                .continueWith(new StoreCredentialsFunction(failedStore, request))
                .continueWith(new CredentialsResultDispatcher(new CredentialsHandler() {
                    @Override
                    public void onError(VpnException e) {
                        outcomes.add(e);
                    }

                    @Override
                    public void onSuccess(CredentialsResult result) {
                        outcomes.add(result);
                    }
                }));
        // Exactly one outcome is recorded, and it comes from the error path, not onSuccess.
        assertEquals(1, outcomes.size());
        VpnException error = (VpnException) outcomes.get(0);
        assertTrue(error.getCause() instanceof IOException);
        // The faulted fetch leaves the storage empty.
        assertTrue(emptyStorage.prefs.getAll().isEmpty());
        // Loading from the store that received nothing returns null.
        assertNull(new LoadCallable(failedStore, request).call());
    }
}
