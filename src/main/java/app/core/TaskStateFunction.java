/*
 * Stateless continuation, shared as INSTANCE, that returns the state of a task's StateHolder
 * result and fails with NullPointerException when that result is null.
 */
package app.core;

import java.util.Objects;

public final class TaskStateFunction implements bolts.Continuation {

    public static final TaskStateFunction INSTANCE = new TaskStateFunction();

    @Override
    public final Object then(bolts.Task task) {
        Object result = task.getResult();
        Objects.requireNonNull(result, "task must have not null result");
        return ((StateHolder) result).getState();
    }
}
