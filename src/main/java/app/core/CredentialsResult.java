/*
 * Immutable wrapper passing one Credentials to CredentialsHandler.onSuccess, set once at
 * construction.
 */
package app.core;

/**
 * Credentials handed to a CredentialsHandler.
 */
public class CredentialsResult {
    public final Credentials credentials;

    public CredentialsResult(Credentials credentials) {
        this.credentials = credentials;
    }
}
