/*
 * Callable that stores the given log level as a long under the "unified:LOGGER:level" key in the
 * service's client state, then returns null.
 */
package app.core;

import java.util.concurrent.Callable;

public final class LogLevelTask implements Callable {

    public final CoreService service;
    public final int level;

    public LogLevelTask(CoreService service, int level) {
        this.service = service;
        this.level = level;
    }

    @Override
    public final Object call() {
        ClientState.Editor editor = this.service.storage.edit();
        editor.values.put("unified:LOGGER:level", (long) this.level);
        editor.apply();

        return null;
    }
}
