package app.core;

/**
 * A place VPN credentials come from.
 */
public interface CredentialsSource {
}
