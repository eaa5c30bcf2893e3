package app.core;

import java.util.Objects;

public final class TaskStateFunction implements a4.i_2 {

    public static final TaskStateFunction INSTANCE = new TaskStateFunction();

    @Override
    public final Object a(a4.k_2 task) {
        Object result = task.k();
        // A null result throws NullPointerException with this message instead of failing on the
        // cast below.
        Objects.requireNonNull(result, "task must have not null result");
        return ((StateHolder) result).getState();
    }
}
