/*
 * A shared stateless continuation that takes a finished task's ConfigResult.Builder and builds a
 * ConfigResult from it.
 */
package app.core;

import java.util.Objects;

import bolts.Continuation;
import bolts.Task;

public final class ResultMapper implements Continuation {
    public static final ResultMapper INSTANCE = new ResultMapper();

    public ResultMapper() {
    }

    @Override
    public final Object then(Task task) {
        Logger logger = ConfigResultProvider.LOGGER;
        ConfigResult.Builder builder = (ConfigResult.Builder) task.getResult();
        // A null builder fails here with NullPointerException instead of reaching the ConfigResult
        // constructor.
        Objects.requireNonNull(builder);
        return new ConfigResult(builder);
    }
}
