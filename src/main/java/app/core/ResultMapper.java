package app.core;

import java.util.Objects;

import a4.i_2;
import a4.k_2;

public final class ResultMapper implements i_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ResultMapper INSTANCE = new ResultMapper();

    public ResultMapper() {
    }

    @Override
    public final Object a(k_2 task) {
        Logger logger = ConfigResultProvider.LOGGER;
        ConfigResult.Builder builder = (ConfigResult.Builder) task.k();
        // Fails fast on a null builder, before ConfigResult is built.
        Objects.requireNonNull(builder);
        return new ConfigResult(builder);
    }
}
