/*
 * Synchronous load step: reads one JSON string from the snapshot's storage and parses it with the
 * snapshot's Gson. A null result is what LoadContinuation turns into a VpnException.
 */
package app.core;

import java.util.concurrent.Callable;

/**
 * Reads the stored credentials of the store's snapshot; gives null when none are stored or they
 * have expired.
 */
public final class LoadCallable implements Callable<Credentials> {
    public final CredentialStore store;
    public final CredentialsRequest request;

    public LoadCallable(CredentialStore store, CredentialsRequest request) {
        this.store = store;
        this.request = request;
    }

    @Override
    public Credentials call() {
        // The cast requires store.source to be a CredentialsSnapshot; any other source throws
        // ClassCastException.
        CredentialsSnapshot snapshot = (CredentialsSnapshot) store.source;
        String json = snapshot.storage.getString(snapshot.key("com.anchorfree.hydrasdk.credentials.CREDENTIALS"), null);
        if (json == null) {
            return null;
        }
        Credentials credentials = snapshot.serializer.fromJson(json, Credentials.class);
        // The test is strict less-than, so credentials expiring in this exact millisecond still
        // pass.
        if (credentials == null || credentials.getExpireDate() < System.currentTimeMillis()) {
            return null;
        }
        return credentials;
    }
}
