/*
 * Runs each task at once on the calling thread, with no queue or thread switch.
 */
package app.core;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {
    @Override // java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
