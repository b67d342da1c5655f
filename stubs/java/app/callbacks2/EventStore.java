// Stand-in for DataTransport's SQLiteEventStore (renamed by R8 into app code): the members its merged callbacks use.
package app.callbacks2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;

public abstract class EventStore {
    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    public Clock clock;

    public abstract SQLiteDatabase getDatabase();

    /** The stored id of the context, or null when it has none. */
    public abstract Long findContextId(SQLiteDatabase database, TransportContext context);

    /** Applies the function to the cursor, then closes the cursor. */
    public static <T> T readCursor(Cursor cursor, SqliteFunction<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public interface SqliteFunction<T, U> {
        U apply(T input);
    }

    public interface Clock {
        long getTime();
    }

    /** One metadata entry of an event. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
