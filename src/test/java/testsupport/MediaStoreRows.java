/*
 * A ContentProvider backed by an in-memory SQLite database, which install() registers under
 * MediaStore.AUTHORITY. addPhoto and addVideo insert through the application's content resolver,
 * so their rows land in this provider's insert(). Each table is picked by the Uri's second path
 * segment. query, openFile and delete address single rows by the numeric last segment. openFile
 * opens the path stored in _data, so a row's file must exist on disk for readers to get its bytes.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's media store for tests: a provider under the "media" authority holding the rows a
 * test inserts (images, video and audio tables, columns as MediaStore names them), so the app's own
 * queries and content Uris run unchanged.
 */
public class MediaStoreRows extends ContentProvider {
    /**
     * Set in onCreate when the provider is registered; being in memory, its rows go when the
     * provider is rebuilt.
     */
    private SQLiteDatabase db;

    /** Registers the provider; call before the screen that queries it starts. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    /** Writes a JPEG of one colour under the app's files and inserts its image row. */
    public static Uri addPhoto(String folder, String name, int color) throws IOException {
        // Photos go under the app's files dir, not real external storage; a file of the same name
        // is overwritten.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/" + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90, so decoded pixels may differ slightly from color.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // Width and height match the 64x48 bitmap written above.
        values.put(MediaStore.MediaColumns.WIDTH, 64);
        values.put(MediaStore.MediaColumns.HEIGHT, 48);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Later rows are newer files, as on a device.
        file.setLastModified(1_600_000_000_000L + ContentUris.parseId(uri) * 60_000L);
        return uri;
    }

    /** Inserts a video row for a file the test made. */
    public static Uri addVideo(File file, int width, int height, long durationMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.MediaColumns.DURATION, durationMs);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        // All three tables share one set of columns, so insert() filters keys the same way
        // whatever the table. AUTOINCREMENT ids start at 1 and are not reused after a delete.
        for (String table : new String[] {"images", "video", "audio"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " mime_type TEXT, width INTEGER, height INTEGER, duration INTEGER, date_added INTEGER,"
                    + " _display_name TEXT, is_music INTEGER)");
        }
        return true;
    }

    /** content://media/external/{images|video|audio}/media[/id] */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // More than three segments means an item Uri such as .../images/media/5; its id then
        // replaces any selection the caller passed.
        if (uri.getPathSegments().size() > 3) {
            selection = "_id=?";
            selectionArgs = new String[] {uri.getLastPathSegment()};
        }
        // No GROUP BY or HAVING; projection and sortOrder go to SQLite unchanged.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * A row without a file (an app publishing one, such as MediaStoreExporter) gets one under the
     * app's files at relative_path/_display_name, as the device's store would; values for columns
     * the table lacks are dropped.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The copy is edited, so the caller's values stay as passed.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(MediaStore.MediaColumns.DATA) && row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) {
            // For example, a relative path of "Movies/App" and a display name of "a.mp4" give
            // <files dir>/Movies/App/a.mp4 as _data.
            File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            row.put(MediaStore.MediaColumns.DATA, new File(dir, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getAbsolutePath());
        }
        // LIMIT 0 returns no rows but still reports the column names, which are used to drop keys
        // such as relative_path that the table lacks.
        try (Cursor columns = db.rawQuery("SELECT * FROM " + table(uri) + " LIMIT 0", null)) {
            for (String key : values.keySet()) {
                if (columns.getColumnIndex(key) < 0) {
                    row.remove(key);
                }
            }
        }
        // The new row id is appended to the table Uri, giving an item Uri that query, openFile and
        // delete accept.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Goes through query(), so an item Uri selects its row by id; when no row matches,
        // FileNotFoundException is thrown as the ContentResolver contract expects.
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // parseMode turns a mode string such as "r" or "rw" into open flags; a missing file
            // also surfaces as FileNotFoundException.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the id in the last segment is used and selection is ignored, so a table Uri, ending
        // in "media", matches no row.
        return db.delete(table(uri), "_id=?", new String[] {uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
