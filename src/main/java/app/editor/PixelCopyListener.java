/*
 * Callback for a PixelCopy capture on the face-sticker screen. When the copy reports back, the
 * bitmap it filled is saved to a file through the activity, and that file is imported into the
 * activity.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import java.io.File;

import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final FaceStickerActivity activity;
    public final Bitmap bitmap;

    @Override
    public final void onPixelCopyFinished(int result) {
        FaceStickerActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        bitmap.getWidth();
        // The bitmap has to be the one handed to PixelCopy, because its pixels are read only after
        // the copy reports back.
        File imagePath = activity.saveBitmap(bitmap);
        activity.importImage(imagePath);
    }

    public PixelCopyListener(FaceStickerActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
}
