/*
 * Copies a finished task's outcome into a TaskCompletionSource, so the source's task mirrors it.
 * The error is checked first, then cancellation, then the result.
 */
package app.core;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

public final class ResultCompleter implements Continuation {
    public final TaskCompletionSource completionSource;

    public ResultCompleter(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = this.completionSource;
        if (task.isFaulted()) {
            taskCompletionSource.setError(task.getError());
        } else if (task.isCancelled()) {
            taskCompletionSource.setCancelled();
        } else {
            // A task that is neither faulted nor cancelled passes its result on, null included.
            taskCompletionSource.setResult(task.getResult());
        }
        return null;
    }
}
