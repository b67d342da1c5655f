package app.tasks2;

import guard.SyncGuard;
import store.ItemStore;

import java.util.concurrent.Executor;

/**
 * Plain holder of four collaborators. The fields are final and set only here.
 */
public final class ComponentHolder {

    public final Executor executor;
    public final ItemStore store;
    public final ItemListener listener;
    public final SyncGuard manager;

    public ComponentHolder(Executor executor, ItemStore store, ItemListener listener,
                           SyncGuard manager) {

        this.executor = executor;
        this.store = store;
        this.listener = listener;
        this.manager = manager;
    }
}
