// Stand-in for a DataTransport SQLiteEventStore cursor lambda (renamed by R8 into app code): joins a payload's parts.
package transport;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

import app.callbacks2.EventStore;

public final class BlobReader implements EventStore.SqliteFunction<Cursor, byte[]> {
    /** The blobs of column 0 of every row, in row order, as one array. */
    public static final BlobReader JOIN_BYTES = new BlobReader();

    @Override
    public byte[] apply(Cursor cursor) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] part = cursor.getBlob(0);
            bytes.write(part, 0, part.length);
        }
        return bytes.toByteArray();
    }
}
