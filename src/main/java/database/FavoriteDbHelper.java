/*
 * Wraps a SQLite file named favorite.db, at version 1, with a single table. markFavorite and query
 * open the writable database lazily into the shared database field and reopen it whenever it is
 * null or closed, so callers need not call open first. Rows go in through markFavorite and come
 * out through query, which getFavorites and getVideosByCategory call without and with a type
 * filter.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import template.model.VideoViewModel;

/**
 * The templates the user has used ("History"): table tb_favorite, one row per template, keyed by
 * the template id in id_vid. Lists come back newest first.
 */
public class FavoriteDbHelper extends SQLiteOpenHelper {
    public static final String TABLE = "tb_favorite";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VIDEO_ID = "id_vid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_THUMBNAIL = "thumbnail_url";
    public static final String COLUMN_VIDEO_URL = "video_url";
    public static final String COLUMN_ZIP_URL = "zip_url";
    public static final String COLUMN_VIEW_COUNT = "view_count";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_IMAGE_COUNT = "image_count";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_MIN_VERSION = "min_version";
    public static final String COLUMN_INFO = "info";

    /**
     * Set by open and reused by every later call; it stays null until the first read or write.
     */
    public SQLiteDatabase database;

    public FavoriteDbHelper(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but the key is TEXT; the autoincrement id grows with each insert, which is
        // what gives query its newest-first order.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_VIDEO_ID + " TEXT, " + COLUMN_NAME + " TEXT, " + COLUMN_THUMBNAIL + " TEXT, "
                + COLUMN_VIDEO_URL + " TEXT, " + COLUMN_ZIP_URL + " TEXT, " + COLUMN_VIEW_COUNT + " TEXT, "
                + COLUMN_TYPE + " TEXT, " + COLUMN_IMAGE_COUNT + " TEXT, " + COLUMN_DURATION + " TEXT, "
                + COLUMN_MIN_VERSION + " TEXT, " + COLUMN_INFO + " TEXT)");
    }

    /**
     * Empty, so raising the version passed to the constructor leaves an existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    /**
     * Stores the template once: a template already in the table is not added again. Returns true
     * when the template is in the table afterwards.
     */
    public boolean markFavorite(VideoViewModel video) {
        if (database == null || !database.isOpen()) {
            open();
        }
        // The table has no unique constraint on id_vid, so this lookup is the only thing keeping
        // one row per template; the cursor is closed before inserting.
        Cursor cursor = database.rawQuery("SELECT " + COLUMN_VIDEO_ID + " FROM " + TABLE + " WHERE " + COLUMN_VIDEO_ID + "=?", new String[]{String.valueOf(video.videoId)});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if (exists) {
            return true;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_VIDEO_ID, video.videoId);
        values.put(COLUMN_NAME, video.name);
        values.put(COLUMN_THUMBNAIL, video.thumbnailUrl);
        values.put(COLUMN_VIDEO_URL, video.videoUrl);
        values.put(COLUMN_ZIP_URL, video.url);
        values.put(COLUMN_VIEW_COUNT, video.viewCount);
        values.put(COLUMN_TYPE, video.categoryName);
        values.put(COLUMN_IMAGE_COUNT, video.image_Count);
        values.put(COLUMN_DURATION, video.duration);
        values.put(COLUMN_MIN_VERSION, video.minAndroidVersion);
        values.put(COLUMN_INFO, video.info);
        // insert returns -1 on failure, so false means the row was not written; on success the new
        // row id is dropped.
        return database.insert(TABLE, null, values) != -1;
    }

    /** Every stored template. */
    public ArrayList<VideoViewModel> getFavorites() {
        return query(null, null);
    }

    /** The stored templates of one type ("video_v1" or "2"). */
    public ArrayList<VideoViewModel> getVideosByCategory(String type) {
        // String.valueOf turns a null type into the text "null", which matches only rows whose
        // type is that text.
        return query(COLUMN_TYPE + "=?", new String[]{String.valueOf(type)});
    }

    public ArrayList<VideoViewModel> query(String selection, String[] args) {
        if (database == null || !database.isOpen()) {
            open();
        }
        ArrayList<VideoViewModel> videos = new ArrayList<>();
        // A null selection and args return every row; sorting by id DESC puts the last inserted
        // template first.
        Cursor cursor = database.query(TABLE, null, selection, args, null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                VideoViewModel video = new VideoViewModel();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
                // and the finally block still closes the cursor.
                video.videoId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VIDEO_ID));
                video.name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME));
                video.thumbnailUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_THUMBNAIL));
                video.videoUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VIDEO_URL));
                video.url = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ZIP_URL));
                video.viewCount = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VIEW_COUNT));
                video.categoryName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TYPE));
                video.image_Count = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IMAGE_COUNT));
                video.duration = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DURATION));
                video.minAndroidVersion = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MIN_VERSION));
                video.info = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_INFO));
                // Every row read back is marked watched, since being in this table means the
                // template was used.
                video.watched = true;
                videos.add(video);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }
}
