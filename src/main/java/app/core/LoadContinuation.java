/*
 * Step that runs after LoadCallable: it rethrows a faulted task's error unchanged and turns a
 * missing result into a VpnException naming the snapshot's destination.
 */
package app.core;

import bolts.Continuation;
import bolts.Task;

/**
 * Passes on the credentials LoadCallable found; without any the load fails with a VpnException.
 */
public final class LoadContinuation implements Continuation<Credentials, Credentials> {
    public final CredentialStore store;
    public final CredentialsRequest request;

    public LoadContinuation(CredentialStore store, CredentialsRequest request) {
        this.store = store;
        this.request = request;
    }

    @Override
    public Credentials then(Task<Credentials> task) throws Exception {
        if (task.isFaulted()) {
            throw task.getError();
        }
        Credentials credentials = task.getResult();
        if (credentials == null) {
            // When destination is unset the message reads "No credentials for null"; the cast
            // needs a CredentialsSnapshot source.
            throw new VpnException("No credentials for " + ((CredentialsSnapshot) store.source).destination);
        }
        return credentials;
    }
}
