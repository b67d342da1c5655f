/*
 * Copies a finished MP4 file into the device's shared video collection through MediaStore. It
 * inserts a pending row with name, type and date metadata, streams the file's bytes into that
 * row's file descriptor, then clears the pending flag so the video becomes visible to other apps.
 * Any failure is caught and printed, so callers never see an exception.
 */
package gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.media.files.AppDirs;

public final class MediaStoreExporter {
    /**
     * Supplies the ContentResolver used for the insert, the write and the final update, so it must
     * be non-null before exportToGallery runs.
     */
    public Context context;

    public MediaStoreExporter(Context context) {
        this.context = context;
    }

    public final void exportToGallery(File file) {
        try {
            String fileName = file.getName();
            ContentValues contentValues = new ContentValues();
            // Reads AppDirs so its static state is initialised before the export.
            File rootDir = AppDirs.rootDir;
            // Places the video in a fixed subfolder under DCIM; title and display name both reuse
            // the source file's name.
            contentValues.put("relative_path", "DCIM/V328VideoMaker");
            contentValues.put("title", fileName);
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", "video/mp4");
            // date_added is stored in seconds while datetaken stays in milliseconds, e.g.
            // 1,700,000,000,123 ms becomes 1,700,000,000 for date_added.
            contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
            contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            // is_pending set to 1 keeps the row hidden from other apps while its bytes are still
            // being written.
            contentValues.put("is_pending", (Integer) 1);
            ContentResolver contentResolver = this.context.getContentResolver();
            Uri sharingUri2 = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri insert = contentResolver.insert(sharingUri2, contentValues);
            // Mode "w" opens the newly inserted row's backing file for writing.
            ParcelFileDescriptor openFileDescriptor = this.context.getContentResolver().openFileDescriptor(insert, "w");
            FileOutputStream fileOutputStream = new FileOutputStream(openFileDescriptor.getFileDescriptor());
            FileInputStream fileInputStream = new FileInputStream(file);
            // Copies in 8 KB chunks; read returns -1 at end of file, which takes the else branch
            // and ends the copy.
            byte[] buffer = new byte[8192];
            while (true) {
                int readCount = fileInputStream.read(buffer);
                if (readCount > 0) {
                    fileOutputStream.write(buffer, 0, readCount);
                } else {
                    // All streams and the descriptor are closed before the update, so every byte
                    // is written before the item is published.
                    fileOutputStream.close();
                    fileInputStream.close();
                    openFileDescriptor.close();

                    // Clearing first means the update changes only is_pending and does not resend
                    // the earlier metadata.
                    contentValues.clear();
                    contentValues.put("is_pending", (Integer) 0);
                    contentValues.put("is_pending", (Integer) 0);

                    this.context.getContentResolver().update(insert, contentValues, null, null);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
