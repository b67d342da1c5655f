/*
 * Adds a dropped-event count to the row keyed by log source and reason, creating that row when the
 * lookup does not find it.
 */
package app.callbacks2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import text.StringConcat;

public final class LogEventDroppedWriter implements EventStore.SqliteFunction {
    public final String logSource;
    public final LogEventDropped.Reason reason;
    public final long eventsDropped;

    @Override
    public final Object apply(Object obj) {
        String str = this.logSource;
        LogEventDropped.Reason reason = this.reason;
        long j = this.eventsDropped;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // The reason is keyed by its getNumber() value. The lookup's Boolean result picks the
        // path: false inserts a new row with the count, true increments the stored one.
        if (!(Boolean) EventStore.readCursor(sQLiteDatabase.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", new String[]{str, Integer.toString(reason.getNumber())}), android.support.v4.media.b_2.f)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", str);
            contentValues.put("reason", Integer.valueOf(reason.getNumber()));
            contentValues.put("events_dropped_count", Long.valueOf(j));
            sQLiteDatabase.insert("log_event_dropped", null, contentValues);
            return null;
        }
        // Increments rather than overwrites, so a stored 5 plus eventsDropped 3 gives 8. The count
        // is spliced into the SQL text as a long, while the key values are bound as arguments.
        sQLiteDatabase.execSQL(StringConcat.join("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ", j, " WHERE log_source = ? AND reason = ?"), new String[]{str, Integer.toString(reason.getNumber())});
        return null;
    }

    public LogEventDroppedWriter(String str, LogEventDropped.Reason reason, long j) {
        this.logSource = str;
        this.reason = reason;
        this.eventsDropped = j;
    }
}
