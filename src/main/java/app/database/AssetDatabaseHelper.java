/*
 * Copies a bundled SQLite file named "dataProjects.sqlite" from the app assets into the app's
 * databases directory when no readable copy is found there. The constructor fixes the name and
 * sets the static directory path that copyFromAssets and ensureDatabase both join with that name.
 * ensureDatabase is the entry point: it probes with a read-only open and copies only when that
 * open fails. onCreate and onUpgrade do nothing, so the schema comes entirely from the asset file.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so it holds the directory set by the most recently constructed helper. It ends with
     * a slash so the file name can be appended directly.
     */
    public static String databasePath;
    public Context context;
    public String databaseName;

    @SuppressLint("SdCardPath")
    public AssetDatabaseHelper(Context context) {
        super(context, "dataProjects.sqlite", null, 3);
        this.context = context;
        databaseName = "dataProjects.sqlite";

        if (Build.VERSION.SDK_INT >= 4.2) {
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    /**
     * Streams the asset in 1024-byte chunks and overwrites any file already at the destination.
     * The loop stops when read returns 0 or -1.
     */
    public final void copyFromAssets() throws IOException {
        InputStream is = this.context.getAssets().open(this.databaseName);
        OutputStream os = new FileOutputStream(AssetDatabaseHelper.databasePath + databaseName);

        byte[] buffer = new byte[1024];

        int length;

        while ((length = is.read(buffer)) > 0)
            os.write(buffer, 0, length);

        os.flush();
        os.close();
        is.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public final void close() {
        super.close();
    }

    public final void ensureDatabase() throws IOException {

        SQLiteClosable db = null;

        try {
            String databaseFilename = AssetDatabaseHelper.databasePath + this.databaseName;

            // A failed open surfaces as SQLException and leaves db null, which marks the database
            // as missing below.
            db = SQLiteDatabase.openDatabase(databaseFilename, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (db != null) {
            db.close();
        }


        boolean exist = (db != null);

        if (!exist) {
            // getReadableDatabase makes the helper create the database file, and the folder it
            // lives in, before the asset copy overwrites that file, so copyFromAssets has a
            // directory to write into.
            db = this.getReadableDatabase();
            try {
                this.copyFromAssets();
            } catch (IOException e) {
                e.printStackTrace();
                // Any copy failure is rethrown as an unchecked Error, so it reaches callers even
                // though they only declare IOException.
                throw new Error("Error copy database");
            } finally {
                db.close();
            }
        }
    }
}
