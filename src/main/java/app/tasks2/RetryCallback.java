/*
 * Deferred action whose d calls b on the scheduler's d with the transport context and attempt plus
 * one, then returns null. Attempt 2 passes 3. SyncRunnable hands this action to the guard when no
 * network is connected.
 */
package app.tasks2;

import app.tasks2.n_2;

public final class RetryCallback implements o6.a_2.a_3 {
    public final n_2 scheduler;
    public final g6.q_2 transportContext;
    public final int attempt;

    public RetryCallback(n_2 scheduler, g6.q_2 transportContext, int attempt) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.attempt = attempt;
    }

    @Override
    public final Object d() {
        n_2 scheduler = this.scheduler;
        g6.q_2 context = this.transportContext;
        int i = this.attempt;
        scheduler.d.b(context, i + 1);
        return null;
    }
}
