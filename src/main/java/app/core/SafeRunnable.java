/*
 * Runs a wrapped Runnable and, if it throws anything, logs the Throwable with the "execute"
 * message through the owning executor's logger instead of rethrowing it.
 */
package app.core;

import java.util.Objects;

public final class SafeRunnable implements Runnable {

    public final LoggingScheduledExecutor executor;
    public final Runnable task;

    public SafeRunnable(LoggingScheduledExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.task = runnable;
    }

    @Override
    public final void run() {
        LoggingScheduledExecutor executor = this.executor;
        Runnable task = this.task;
        // Checked before the try block, so a null executor throws NullPointerException to the
        // caller.
        Objects.requireNonNull(executor);
        try {
            task.run();
        } catch (Throwable e) {
            executor.log.error(e, "execute");
        }
    }
}
