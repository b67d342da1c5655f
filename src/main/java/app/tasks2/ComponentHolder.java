/*
 * Groups the executor, event store, item listener and synchronization guard that TaskRunnable case
 * 0 and CallbackAdapter.execute use together. The guard runs the section, which reads the store
 * and notifies the listener.
 */
package app.tasks2;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public final class ComponentHolder {

    public final Executor executor;
    public final EventStore store;
    public final ItemListener listener;
    public final SynchronizationGuard manager;

    public ComponentHolder(Executor executor, EventStore store, ItemListener listener,
                           SynchronizationGuard manager) {

        this.executor = executor;
        this.store = store;
        this.listener = listener;
        this.manager = manager;
    }
}
