/*
 * Wraps a path and, on construction, asks the media scanner to index that file.
 */
package media;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * A file the app is about to work on, handed to the media scanner so MediaStore knows it.
 */
public final class MediaFile {
    public final String path;

    public MediaFile(Context context, String path) {
        this.path = path;
        // The scan runs asynchronously with no MIME types and no callback, so the constructor
        // returns before MediaStore is updated.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
