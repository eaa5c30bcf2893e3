/*
 * Builds the load step for a credentials request. It records the destination URL on the store's
 * snapshot, runs LoadCallable on the store's executor, and then chains LoadContinuation onto that
 * call's outcome.
 */
package app.core;

import java.util.Objects;

import bolts.Task;

public final class ConfigLoadAction implements TaskLoader.Action {
    public final ConfigLoadState state;
    public final CredentialsRequest request;

    public ConfigLoadAction(ConfigLoadState configLoadState, CredentialsRequest credentialsRequest) {
        this.state = configLoadState;
        this.request = credentialsRequest;
    }

    @Override
    public final Task load(int attempt) {
        CredentialsRequest credentialsRequest = this.request;
        CredentialStore credentialStore = this.state.store;
        CredentialsSnapshot snapshot = (CredentialsSnapshot) credentialStore.source;
        Objects.requireNonNull(snapshot);
        String destinationUrl = snapshot.destination =
                credentialsRequest.getScheme().concat(credentialsRequest.getHost().concat(credentialsRequest.getPath()));
        CredentialsSnapshot.logger.debug(null, "Will load for %s", destinationUrl);
        // continueWith runs LoadContinuation whether the call succeeded, failed or was cancelled,
        // and a null token means it has no cancellation of its own.
        return Task.call(new LoadCallable(credentialStore, credentialsRequest),
                        credentialStore.executor)
                .continueWith(
                        new LoadContinuation(credentialStore, credentialsRequest),
                        (bolts.CancellationToken) null);
    }
}
