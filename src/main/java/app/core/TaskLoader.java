/*
 * Namespace for the Action callback, which starts one load attempt as a Bolts task.
 */
package app.core;

import bolts.Task;

/**
 * Loads something through a task.
 */
public final class TaskLoader {

    public interface Action {
        /**
         * Starts one load; attempt counts the tries so far.
         */
        Task load(int attempt);
    }
}
