/*
 * Provides two shared instances, startup with kind 0 and shutdown with kind 1. Their run does
 * nothing beyond the field read in its branch.
 */
package app.tasks2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class StartupRunnable implements Runnable {
    public static final StartupRunnable startup = new StartupRunnable(0);
    public static final StartupRunnable shutdown = new StartupRunnable(1);
    /**
     * Any value other than 0 takes the default branch.
     */
    public final int kind;

    public StartupRunnable(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        // Each branch only reads a static field; the value itself is not used.
        switch (this.kind) {
            case 0:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                kotlinx.coroutines.a_2 instance = kotlinx.coroutines.a_2.p;
                return;
        }
    }
}
