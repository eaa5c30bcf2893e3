/*
 * CredentialsResultDispatcher calls onError or onSuccess once per finished credentials task.
 */
package app.core;

/**
 * Receives the outcome of a credentials request.
 */
public interface CredentialsHandler {
    void onError(VpnException e);

    void onSuccess(CredentialsResult result);
}
