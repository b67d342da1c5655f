/*
 * Deletes every stored event older than a cutoff and returns how many rows went. Before deleting,
 * it passes per-transport counts of those rows to an EventStoreCallback.
 */
package app.callbacks2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Objects;

public final class EventsPurger implements EventStore.SqliteFunction {
    public final EventStore eventStore;
    public final long timestampMs;

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = this.eventStore;
        long j = this.timestampMs;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Objects.requireNonNull(eventStore);
        String[] strArr = {String.valueOf(j)};
        // Counting must run before the delete, or there would be nothing left to count. The test
        // is strict: with cutoff 1000, an event at 999 is deleted and one at 1000 stays.
        EventStore.readCursor(sQLiteDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr), new EventStoreCallback(eventStore, 1));
        return Integer.valueOf(sQLiteDatabase.delete("events", "timestamp_ms < ?", strArr));
    }

    public EventsPurger(EventStore eventStore, long j) {
        this.eventStore = eventStore;
        this.timestampMs = j;
    }
}
