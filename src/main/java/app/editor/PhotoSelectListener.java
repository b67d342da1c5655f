/*
 * Turns a picked image path into an image sticker on the current media. When the controller has
 * mediaVideoMusic, an ImageLoader is built for the picked path and that media's path. Its callback
 * adds the loaded bitmap as a sticker whose data comes from the same media. Without
 * mediaVideoMusic, only a short toast is shown.
 */
package app.editor;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.image.DownloadCallback;
import app.image.ImageLoader;
import app.image.VideoSource;
import app.sticker.ImageDownloadTask;
import com.jalvomex.photowithmusic.v2.EditorStickerController;

public final class PhotoSelectListener implements VideoSource {
    public final EditorStickerController editor;

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap) {
    }

    @Override
    public final void onPathSelected(String path) {
        EditorStickerController controller = this.editor;
        if (controller.mediaVideoMusic != null) {
            ImageLoader loader = new ImageLoader(this.editor.editor, path, this.editor.mediaVideoMusic.getPath());
            loader.callback = new VideoSource() {
                @Override
                public final void onBitmapLoaded(final Bitmap bitmap) {
                    // A null bitmap from the loader adds no sticker.
                    if (bitmap != null) {
                        EditorStickerController controller = editor;
                        controller.addImageSticker(bitmap, controller.createStickerData(controller.mediaVideoMusic));
                    }

                }

                @Override
                public final void onPathSelected(String path) {
                }
            };
            // The test is a substring match, so https URLs and any path that contains "http" go
            // through ImageDownloadTask, whose DownloadCallback wraps the loader.
            if (!path.contains("http")) {
                loader.load(path);
            } else {
                ImageDownloadTask task = new ImageDownloadTask(path, new DownloadCallback(loader));
                task.execute(new String[0]);
            }
        } else {
            Toast.makeText(controller.editor, "Please select a photo!", Toast.LENGTH_SHORT).show();
        }
    }

    public PhotoSelectListener(EditorStickerController editor) {
        this.editor = editor;
    }
}
