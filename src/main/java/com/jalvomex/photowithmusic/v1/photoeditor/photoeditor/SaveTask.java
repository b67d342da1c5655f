package com.jalvomex.photowithmusic.v1.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;

/**
 * Saves the photo editor's canvas (the photo with its layers) as a JPEG at path, then tells the
 * listener on the main thread.
 */
public final class SaveTask implements Runnable {
    public final PhotoEditor editor;
    public final String path;
    public final SaveSettings saveSettings;
    public final SaveBitmapListener listener;

    public SaveTask(PhotoEditor editor, String path, SaveSettings saveSettings, SaveBitmapListener listener) {
        this.editor = editor;
        this.path = path;
        this.saveSettings = saveSettings;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            if (saveSettings.clearViewsEnabled) {
                editor.deselectAll();
            }
            PhotoEditorView view = editor.parentView;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            main.post(() -> listener.onBitmapReady(bitmap));
        } catch (Exception e) {
            main.post(() -> listener.onFailure(e));
        }
    }
}
