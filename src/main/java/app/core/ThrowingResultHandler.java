/*
 * On a faulted task, reports the error to the callback as an ErrorEvent holding it cast to
 * VpnException. It then rethrows the original error so the chain stays faulted; otherwise it
 * returns the task unchanged.
 */
package app.core;

import bolts.Continuation;
import bolts.Task;

public final class ThrowingResultHandler implements Continuation {
    public final ErrorCallback callback;

    public ThrowingResultHandler(ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }

    @Override
    public final Object then(Task task) throws Exception {
        if (task.isFaulted()) {
            this.callback.onError(new ErrorEvent(VpnException.cast(task.getError())));
            throw task.getError();
        }
        return task;
    }
}
