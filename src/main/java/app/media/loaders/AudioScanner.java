/*
 * Queries the device's external audio media store for rows flagged as music, newest first by
 * date_added, and appends one AudioData to the caller's list for each row whose path contains
 * ".m4a" or ".mp3" in any case and whose duration exceeds 10000. It then returns that same list.
 * It is a Callable so that MediaRepositoryImpl.loadAudios can run it on an io scheduler. The list
 * belongs to the caller, so calling call twice on one instance adds every row again.
 */
package app.media.loaders;

import android.database.Cursor;
import android.provider.MediaStore;

import app.data.AudioData;
import com.application.MyApplication;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class AudioScanner implements Callable {
    public final ArrayList audioList;

    public AudioScanner(ArrayList audioList) {
        this.audioList = audioList;
    }

    @Override
    public final Object call() {
        ArrayList audioList = this.audioList;
        Intrinsics.checkNotNullParameter(audioList, "$audioList");
        // A null cursor fails the next check with an exception, so that scan yields no list at
        // all.
        Cursor cursor = MyApplication.Companion.getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "is_music != 0", null, "date_added DESC");
        Intrinsics.checkNotNull(cursor);
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex("_data"));
            String mimeTypeColumn = "mime_type";
            String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
            String mimeType = "";
            // A missing display name or mime type becomes an empty string, so AudioData never
            // receives null for either.
            if (displayName == null) {
                displayName = mimeType;
            }
            String rawMimeType = cursor.getString(cursor.getColumnIndex(mimeTypeColumn));
            if (rawMimeType != null) {
                mimeType = rawMimeType;
            }
            long duration;
            try {
                duration = cursor.getLong(cursor.getColumnIndex("duration"));
            } catch (Exception ignored) {
                // A row whose duration column can't be read as a long is skipped entirely, not
                // added with a default.
                continue;
            }
            Intrinsics.checkNotNullExpressionValue(filePath, "filePath");
            String lowerPath = filePath.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerPath, "this as java.lang.String).toLowerCase()");
            String m4aExtension = ".m4a";
            // The extension only has to appear somewhere in the path, so "/music/a.mp3.bak" passes
            // while "/music/a.MP3" passes too, because the path is lowercased.
            if (!kotlin.text.StringsKt.contains(lowerPath, m4aExtension, false)) {
                String lowerPath2 = filePath.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerPath2, "this as java.lang.String).toLowerCase()");
                if (!kotlin.text.StringsKt.contains(lowerPath2, ".mp3", false)) {
                    continue;
                }
            }
            // Keeps only tracks longer than ten seconds
            if (duration > 10000) {
                // Duration is compared in the media store's own unit, and a value of exactly 10000
                // is excluded.
                audioList.add(new AudioData(filePath, displayName, mimeType, duration));
            }
        }
        cursor.close();
        return audioList;
    }
}
