/*
 * Bolts continuation that hands a finished credentials task to the one CredentialsHandler given at
 * construction. Its own result is null whenever it completes, so the outcome reaches callers only
 * through the handler.
 */
package app.core;

import java.util.Objects;

import bolts.Continuation;
import bolts.Task;
import unified.vpn.sdk.SwitchableCredentialsSource;

public final class CredentialsResultDispatcher implements Continuation {
    public final CredentialsHandler handler;

    public CredentialsResultDispatcher(CredentialsHandler credentialsHandler) {
        this.handler = credentialsHandler;
    }

    @Override
    public final Object then(Task task) {
        CredentialsHandler handler = this.handler;
        Logger logger = SwitchableCredentialsSource.LOGGER;
        // A faulted task goes to onError after VpnException.cast.
        if (task.isFaulted()) {
            handler.onError(VpnException.cast(task.getError()));
            return null;
        }
        // A task without a result, such as a cancelled one, throws here and neither callback runs.
        handler.onSuccess((CredentialsResult) Objects.requireNonNull(task.getResult()));
        return null;
    }
}
