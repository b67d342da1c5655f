/*
 * Stores the next request time for a transport context keyed by backend name and priority, using
 * an update that falls back to an insert.
 */
package app.callbacks2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

import priority.PriorityMapping;

public final class TransportContextUpdater implements EventStore.SqliteFunction {
    public final long nextRequestMs;
    public final TransportContext transportContext;

    @Override
    public final Object apply(Object obj) {
        long j = this.nextRequestMs;
        TransportContext deliveryContext = this.transportContext;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(j));
        // Priority is compared as its PriorityMapping integer. When no row matches, the update
        // count is 0 and a new row is inserted. The values already hold next_request_ms, so the
        // inserted row carries it along with the key columns.
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{deliveryContext.getBackendName(), String.valueOf(PriorityMapping.toValue(deliveryContext.getPriority()))}) < 1) {
            contentValues.put("backend_name", deliveryContext.getBackendName());
            contentValues.put("priority", Integer.valueOf(PriorityMapping.toValue(deliveryContext.getPriority())));
            sQLiteDatabase.insert("transport_contexts", null, contentValues);
            return null;
        }
        return null;
    }

    public TransportContextUpdater(long j, TransportContext deliveryContext) {
        this.nextRequestMs = j;
        this.transportContext = deliveryContext;
    }
}
