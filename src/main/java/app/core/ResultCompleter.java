package app.core;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Passes a finished task's outcome to the completion source, one call per outcome.
 */
public final class ResultCompleter implements Continuation {
    public final TaskCompletionSource completionSource;

    public ResultCompleter(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = this.completionSource;
        // Fault is checked before cancellation; everything else counts as success.
        if (task.isFaulted()) {
            taskCompletionSource.e(task.getError());
        } else if (task.isCancelled()) {
            taskCompletionSource.d();
        } else {
            taskCompletionSource.f(task.getResult());
        }
        return null;
    }
}
