/*
 * Given a SQLiteDatabase, loads up to eventStore.y.c() events for a transport context. It reads
 * the context's own priority first, then the other priorities until the limit fills. It then
 * merges rows from the event_metadata table into the matching events by event id. apply uses store
 * as an a0_2, while d casts the same field to n_2 and returns O on its c, so the store's expected
 * type depends on which method is called.
 */
package app.tasks2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import app.tasks2.n_2;

import app.callbacks2.a0_2;

public final class EventLoader implements o6.a_2.a_3, a0_2.a_2 {
    public final Object store;
    public final g6.q_2 transportContext;

    public EventLoader(Object obj, g6.q_2 transportContext) {
        this.store = obj;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(Object obj) {
        a0_2 eventStore = (a0_2) this.store;
        g6.q_2 context = this.transportContext;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        List<n6.i_2> events = eventStore.t(sQLiteDatabase, context, eventStore.y.c());
        // Walks Priority.values() in declaration order and skips the context's own priority, which
        // was already loaded. Each query asks only for the room left: with a limit of 10 and 7
        // events held, the next call asks for 3; once remaining reaches 0 the loop stops.
        for (Priority priority : Priority.values()) {
            if (priority != context.d()) {
                // The cast relies on t returning an ArrayList.
                int remaining = eventStore.y.c() - ((ArrayList) events).size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.t(sQLiteDatabase, context.e(priority), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds a clause such as "event_id IN (3,5,9)", with commas placed only between ids.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(events.get(i).b());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), (String[]) null, (String) null, (String) null, (String) null);
        // a0_2.w feeds the cursor rows to an e6.b_2 built on hashMap. The loop below reads that
        // map as event id to a Set of a0_2.b_2 entries.
        a0_2.w(query, new e6.b_2(hashMap, 1));
        ListIterator<n6.i_2> listIterator = events.listIterator();
        // Events with no metadata are left as they are. Each event that has metadata is replaced
        // in place through the iterator by a new n6.b_2. It keeps the same b and c values and a
        // payload rebuilt from a's builder, with every metadata a and b pair added.
        while (listIterator.hasNext()) {
            n6.i_2 event = listIterator.next();
            if (hashMap.containsKey(event.b())) {
                g6.m_2.a_2 builder = event.a().j();
                for (a0_2.b_2 metadata : (Set<a0_2.b_2>) hashMap.get(event.b())) {
                    builder.b(metadata.a, metadata.b);
                }
                listIterator.set(new n6.b_2(event.b(), event.c(), builder.c()));
            }
        }
        return events;
    }

    @Override
    public final Object d() {
        n_2 scheduler = (n_2) this.store;
        g6.q_2 context = this.transportContext;
        return scheduler.c.O(context);
    }
}
