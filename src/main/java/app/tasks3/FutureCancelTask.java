/*
 * Task listener that, on completion, removes its key from the registry's pending collection while
 * holding that collection's lock, then cancels the scheduled future without interrupting it. The
 * three fields are typed Object and cast in onComplete, so arguments of other types fail there
 * with a ClassCastException.
 */
package app.tasks3;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import scheduling.TaskRegistry;
import tasks.ExportFileStore;
import tasks.TaskListener;

public final class FutureCancelTask implements TaskListener {

    public final Object registry;

    public final Object key;

    public final Object future;

    public FutureCancelTask(Object registry, Object key, Object future) {
        this.registry = registry;
        this.key = key;
        this.future = future;
    }

    // Drops the pending entry and cancels its scheduled future once the task completes.
    @Override
    public final void onComplete(ExportFileStore result) {
        TaskRegistry taskRegistry = (TaskRegistry) this.registry;
        String str = (String) this.key;
        Future scheduled = (ScheduledFuture) this.future;
        synchronized (taskRegistry.pending) {
            taskRegistry.pending.remove(str);
        }
        scheduled.cancel(false);
    }
}
