/*
 * Continuation that saves the credentials produced by the previous task into the credential
 * store's snapshot, then passes the same result on. A faulted task's error is rethrown, so nothing
 * is stored and the failure propagates. The expiry date, the credentials as JSON, the requested
 * country, a format version of 3 and the connection type are written under snapshot-scoped keys in
 * one editor and committed by a single apply.
 */
package app.core;

import java.util.Objects;

public final class StoreCredentialsFunction implements bolts.Continuation {

    public final CredentialStore store;
    public final CredentialsRequest request;

    public StoreCredentialsFunction(CredentialStore store, CredentialsRequest request) {
        this.store = store;
        this.request = request;
    }

    @Override
    public final Object then(bolts.Task task) {
        try {
            CredentialStore store = this.store;
            CredentialsRequest request = this.request;
            Objects.requireNonNull(store);
            if (task.isFaulted()) {
                throw task.getError();
            }
            CredentialsSource source = store.source;
            Credentials credentials = (Credentials) task.getResult();
            // A task that succeeded with a null result fails here with NullPointerException.
            Objects.requireNonNull(credentials, (String) null);
            // The cast assumes the store's source is a CredentialsSnapshot; any other source type
            // throws ClassCastException.
            CredentialsSnapshot snapshot = (CredentialsSnapshot) source;
            Objects.requireNonNull(snapshot);
            CredentialsSnapshot.logger.debug(null, "Store creds connection_type: %s reqCountry: %s privateGroup: %s",
                    request.getConnectionType(), snapshot.country, request.getPrivateGroup());
            ClientState.Editor editor = snapshot.storage.edit();
            String expDateKey = snapshot.key("com.anchorfree.hydrasdk.credentials.EXP_DATE");
            long expireDate = credentials.getExpireDate();
            editor.putLong(expDateKey, expireDate);
            editor.putString(snapshot.key("com.anchorfree.hydrasdk.credentials.CREDENTIALS"), snapshot.serializer.toJson(credentials));
            editor.putString(snapshot.key("com.anchorfree.hydrasdk.credentials.REQ_COUNTRY"), snapshot.country);
            String versionKey = snapshot.key("com.anchorfree.hydrasdk.credentials.VERSION");
            // The version is put into the values map directly as the Long 3.
            editor.values.put(versionKey, 3L);
            editor.putString(snapshot.key("com.anchorfree.hydrasdk.credentials.CONNECTION_TYPE"), request.getConnectionType().value);
            editor.apply();
            return task.getResult();
        } catch (Throwable thrown) {
            // Rethrows any failure unchecked.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
