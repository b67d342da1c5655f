package app.media.loaders;

import android.database.Cursor;
import android.provider.MediaStore;

import app.data.MediaData;
import com.application.MyApplication;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Fills the list given to the constructor with the phone's photos that still exist on disk, newest
 * first, and returns that same list.
 */
public final class PhotoScanner implements Callable {
    public final ArrayList mediaList;

    public PhotoScanner(ArrayList mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public final Object call() {
        Cursor cursor = MyApplication.Companion.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
        if (cursor == null) {
            return mediaList;
        }
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex("_data"));
            if (filePath == null) {
                continue;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                continue;
            }
            File parentDir = file.getParentFile();
            String folderPath = parentDir != null ? parentDir.getAbsolutePath() : "";
            String folderName = parentDir != null ? parentDir.getName() : "";
            // date_added is stored in seconds; a photo has no duration.
            long dateAddedMillis = cursor.getLong(cursor.getColumnIndex("date_added")) * 1000;
            mediaList.add(new MediaData(dateAddedMillis, filePath, file.getName(), MediaKind.PHOTO, folderPath, folderName, 0L));
        }
        cursor.close();
        return mediaList;
    }
}
