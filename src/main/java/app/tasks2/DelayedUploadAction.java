/*
 * Deferred action whose d passes the transport context to B on the scheduler's c. It also passes a
 * time delayMillis past the current reading of the scheduler's g clock, then returns null. For
 * example, a clock reading of 1000 with delayMillis 500 passes 1500.
 */
package app.tasks2;

import app.tasks2.n_2;

public final class DelayedUploadAction implements o6.a_2.a_3 {
    public final n_2 scheduler;
    public final g6.q_2 transportContext;
    public final long delayMillis;

    public DelayedUploadAction(n_2 scheduler, g6.q_2 transportContext, long delayMillis) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object d() {
        n_2 scheduler = this.scheduler;
        g6.q_2 context = this.transportContext;
        long j = this.delayMillis;
        scheduler.c.B(context, scheduler.g.a() + j);
        return null;
    }
}
