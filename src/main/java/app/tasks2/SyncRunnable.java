/*
 * Runs one synchronization attempt for a transport context, then always runs onComplete. Through
 * the guard in scheduler.f it first runs a t0.b_2 built on the scheduler's c, then checks the
 * active network. With no connection it sends a RetryCallback for the same attempt through the
 * guard; otherwise it calls a on the scheduler with the context and attempt.
 */
package app.tasks2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

import app.tasks2.n_2;

public final class SyncRunnable implements Runnable {
    public final n_2 scheduler;
    public final g6.q_2 transportContext;
    public final int attempt;
    public final Runnable onComplete;

    public SyncRunnable(n_2 scheduler, g6.q_2 transportContext, int attempt, Runnable onComplete) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        n_2 scheduler = this.scheduler;
        g6.q_2 context = this.transportContext;
        int i = this.attempt;
        Runnable runnable = this.onComplete;
        Objects.requireNonNull(scheduler);
        try {
            o6.a_2 guard = scheduler.f;
            n6.d_2 eventStore = scheduler.c;
            Objects.requireNonNull(eventStore);
            guard.b(new t0.b_2(eventStore));
            ConnectivityManager connectivityManager = (ConnectivityManager) scheduler.a.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean connected = true;
            // A null NetworkInfo and a network that is not connected both count as offline.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                connected = false;
            }
            if (!connected) {
                scheduler.f.b(new RetryCallback(scheduler, context, i));
            } else {
                scheduler.a(context, i);
            }
        } catch (SynchronizationException unused) {
            // A SynchronizationException anywhere in the try block passes attempt plus one to b on
            // the scheduler's d. Attempt 1 passes 2, the same value the offline RetryCallback path
            // passes.
            scheduler.d.b(context, i + 1);
        } finally {
            // Runs after success, the offline path, a SynchronizationException, or any other
            // exception; onComplete must not be null.
            runnable.run();
        }
    }
}
