/*
 * Deferred action that performs two steps on the scheduler's c in a fixed order. i0 receives the
 * events first. B then receives the transport context with a time delayMillis past the g clock's
 * current reading. For example, a reading of 2000 with delayMillis 300 passes 2300 to B.
 */
package app.tasks2;

import app.tasks2.n_2;

public final class PersistAndScheduleAction implements o6.a_2.a_3 {
    public final n_2 scheduler;
    public final Iterable events;
    public final g6.q_2 transportContext;
    public final long delayMillis;

    public PersistAndScheduleAction(n_2 scheduler, Iterable events, g6.q_2 transportContext, long delayMillis) {
        this.scheduler = scheduler;
        this.events = events;
        this.transportContext = transportContext;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object d() {
        n_2 scheduler = this.scheduler;
        Iterable iterable = this.events;
        g6.q_2 context = this.transportContext;
        long j = this.delayMillis;
        scheduler.c.i0(iterable);
        scheduler.c.B(context, scheduler.g.a() + j);
        return null;
    }
}
