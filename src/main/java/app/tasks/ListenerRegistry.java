/*
 * Lets callers add a TaskListener run on a given Executor, or remove it.
 */
package app.tasks;

import java.util.concurrent.Executor;

public interface ListenerRegistry {
    void addListener(Executor executor, TaskListener listener);

    void removeListener(TaskListener listener);
}
