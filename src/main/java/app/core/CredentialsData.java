/*
 * Wraps one Credentials; toString delegates to it and gives "null" when none is held.
 */
package app.core;

/**
 * Credentials a service session runs with.
 */
public class CredentialsData {
    public final Credentials credentials;

    public CredentialsData(Credentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public String toString() {
        return String.valueOf(credentials);
    }
}
