/*
 * Queries the external video media store, newest first by date_added. Each row whose path contains
 * ".mp4" in any case, whose duration exceeds 1000 and whose file exists on disk becomes a
 * MediaData of kind VIDEO, appended to the caller's list. The method then returns that same list.
 * MediaRepositoryImpl.loadMedia runs it on an io scheduler for VIDEO, and VideoListObserver posts
 * the result.
 */
package app.media.loaders;

import android.database.Cursor;
import android.provider.MediaStore;

import app.data.MediaData;
import com.application.MyApplication;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class VideoScanner implements Callable {
    public final ArrayList mediaList;

    public VideoScanner(ArrayList mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public final Object call() {
        ArrayList mediaList = this.mediaList;
        Intrinsics.checkNotNullParameter(mediaList, "$mediaList");
        Cursor cursor = MyApplication.Companion.getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
        Intrinsics.checkNotNull(cursor);
        while (cursor.moveToNext()) {
            long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
            String filePath = cursor.getString(cursor.getColumnIndex("_data"));
            // A null path becomes "", which keeps File and toLowerCase from failing; "" then fails
            // the ".mp4" test, so the row is dropped.
            String defaultPath = "";
            if (filePath == null) {
                filePath = defaultPath;
            }
            File parentFile = new File(filePath).getParentFile();
            // The folder name is only the parent's last segment: "/sdcard/DCIM/Camera/a.mp4" gives
            // "Camera", while absolutePath below gives "/sdcard/DCIM/Camera".
            String folderName = parentFile != null ? parentFile.getName() : null;
            if (folderName == null) {
                folderName = "";
            }
            long duration;
            try {
                duration = cursor.getLong(cursor.getColumnIndex("duration"));
            } catch (Exception ignored) {
                // A row whose duration can't be read as a long is skipped rather than added with a
                // default.
                continue;
            }
            String lowerPath = filePath.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerPath, "this as java.lang.String).toLowerCase()");
            String mp4Extension = ".mp4";
            if (kotlin.text.StringsKt.contains(lowerPath, mp4Extension, false)) {
                File file = new File(filePath);
                // The file.exists check drops rows whose file is no longer on disk; a duration of
                // exactly 1000 is excluded.
                if (duration > 1000 && file.exists()) {
                    // Any exception while building one entry drops only that row; the scan goes on
                    // with the next one.
                    try {
                        File parentDir = file.getParentFile();
                        String absolutePath = parentDir != null ? parentDir.getAbsolutePath() : null;
                        if (absolutePath == null) {
                            absolutePath = "";
                        }
                        // date_added is stored in seconds
                        long dateAddedMillis = dateAdded * 1000;
                        String fileName = file.getName();
                        Intrinsics.checkNotNullExpressionValue(fileName, "file.name");
                        mediaList.add(new MediaData(dateAddedMillis, filePath, fileName, MediaKind.VIDEO, absolutePath, folderName, duration));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        cursor.close();
        return mediaList;
    }
}
