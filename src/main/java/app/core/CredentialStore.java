/*
 * Pairs a credentials source with the Executor loads run on; LoadCallable and LoadContinuation
 * both read source from it.
 */
package app.core;

import java.util.concurrent.Executor;

/**
 * Where credentials are loaded from and stored to, and the executor loading runs on.
 */
public class CredentialStore {
    public final CredentialsSource source;
    public final Executor executor;

    public CredentialStore(CredentialsSource source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }
}
