/*
 * Media-picker callback that sends a chosen photo to a square crop screen. Selecting an item turns
 * its file path into a URI and starts the crop activity from the sticker controller's editor
 * activity.
 */
package app.editor;

import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImage;
import app.listeners.MediaListListener;
import com.jalvomex.photowithmusic.v2.EditorStickerController;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.io.File;
import java.util.ArrayList;

public final class CropPhotoListener implements MediaListListener {
    @Override
    public final void onMediaListChanged(ArrayList<MediaItem> mediaItems) {
        MediaItem mediaItem = mediaItems.get(0);
        String path = mediaItem.getPath();
    }

    @Override
    public final void onMediaItemSelected(MediaItem item) {
        item.getPath();
        // Only local file paths fit here, because the URI comes from Uri.fromFile;
        // setAspectRatio(1, 1) locks the crop frame to a square.
        CropImage.ActivityBuilder cropBuilder = CropImage.activity(Uri.fromFile(new File(item.getPath())));
        cropBuilder.setAspectRatio(1, 1);
        // The crop result returns to this editor activity, not to the listener.
        cropBuilder.start(this.editor.editor);
    }

    public CropPhotoListener(EditorStickerController editor) {
        this.editor = editor;
    }

    public final EditorStickerController editor;
}
