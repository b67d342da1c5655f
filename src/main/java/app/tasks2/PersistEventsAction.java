/*
 * Deferred action whose d hands the stored events, as given, to e on the scheduler's c. Its result
 * is always null.
 */
package app.tasks2;

import app.tasks2.n_2;

public final class PersistEventsAction implements o6.a_2.a_3 {
    public final n_2 scheduler;
    public final Iterable events;

    public PersistEventsAction(n_2 scheduler, Iterable events) {
        this.scheduler = scheduler;
        this.events = events;
    }

    @Override
    public final Object d() {
        n_2 scheduler = this.scheduler;
        Iterable iterable = this.events;
        scheduler.c.e(iterable);
        return null;
    }
}
