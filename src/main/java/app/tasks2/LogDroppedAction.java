/*
 * Deferred action that, for each droppedCounts entry, calls i on the scheduler's i with the
 * entry's Integer value, the INVALID_PAYLOD reason and the String key, then returns null. Keys
 * must be Strings and values Integers, or the casts throw ClassCastException. An empty map makes
 * no calls.
 */
package app.tasks2;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.tasks2.n_2;

public final class LogDroppedAction implements o6.a_2.a_3 {
    public final n_2 scheduler;
    public final Map droppedCounts;

    public LogDroppedAction(n_2 scheduler, Map droppedCounts) {
        this.scheduler = scheduler;
        this.droppedCounts = droppedCounts;
    }

    @Override
    public final Object d() {
        n_2 scheduler = this.scheduler;
        Map map = this.droppedCounts;
        Objects.requireNonNull(scheduler);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            scheduler.i.i(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
