/*
 * Builds a new Manager from nine dependencies, seven supplied through providers passed to the
 * constructor and two cache providers fixed to shared holder instances. get() calls get() on every
 * provider each time it runs, so whether the Manager's parts are shared between calls depends
 * entirely on those providers. Argument order in get() must match the Manager constructor, because
 * most providers are raw a_2 values and type checking will not catch a swap.
 */
package app.tasks2;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import bi.a_2;

import caches.Cache;
import caches.FirstCacheProvider;
import caches.SecondCacheProvider;
import hosts.HostRegistry;

import java.util.concurrent.Executor;

public final class ManagerFactory implements a_2 {
    public final a_2<Context> contextProvider;
    public final a_2<HostRegistry> hostProvider;
    public final a_2<EventStore> storeProvider;
    public final a_2<ItemListener> listenerProvider;
    public final a_2<Executor> executorProvider;
    public final a_2<SynchronizationGuard> managerProvider;
    /**
     * Both cache providers are fixed to holder singletons rather than taken as constructor
     * arguments, so callers cannot replace them.
     */
    public final a_2<Cache> firstCacheProvider;
    public final a_2<Cache> secondCacheProvider;

    public final a_2<ClientHealthMetricsStore> bridgeProvider;

    public ManagerFactory(a_2 contextProvider, a_2 lockableStore, a_2 storeProvider, a_2 itemListenerProvider, a_2 executorProvider, a_2 managerProvider, a_2 callbackBridgeProvider) {
        this.contextProvider = contextProvider;
        // The lockableStore argument is stored as the host registry provider.
        this.hostProvider = lockableStore;
        this.storeProvider = storeProvider;
        this.listenerProvider = itemListenerProvider;
        this.executorProvider = executorProvider;
        this.managerProvider = managerProvider;
        this.firstCacheProvider = FirstCacheProvider.Holder.INSTANCE;
        this.secondCacheProvider = SecondCacheProvider.Holder.INSTANCE;
        this.bridgeProvider = callbackBridgeProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a fresh Manager and asks every provider again, so nothing is cached at
        // this level.
        return new Manager(
                this.contextProvider.get(),
                this.hostProvider.get(),
                this.storeProvider.get(),
                this.listenerProvider.get(),
                this.executorProvider.get(),
                this.managerProvider.get(),
                this.firstCacheProvider.get(),
                this.secondCacheProvider.get(),

                this.bridgeProvider.get()
        );
    }
}
