/*
 * Renders the editor's parent view into a bitmap cut to the area where the source image is
 * displayed. It writes that bitmap as a JPEG to path and reports back through a Handler on the
 * main looper. Any exception from deselecting, measuring, drawing, opening, compressing or closing
 * ends the run and is posted to onFailure instead of onBitmapReady.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileOutputStream;

/**
 * Saves the photo's own area of the photo editor's canvas (the source image as shown, with the
 * layers over it) as a JPEG at path, then tells the listener on the main thread.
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
        // Created before the try so both the success path and the failure path post through the
        // same main-thread handler.
        Handler main = new Handler(Looper.getMainLooper());
        try {
            if (saveSettings.clearViewsEnabled) {
                editor.deselectAll();
            }
            PhotoEditorView view = editor.parentView;
            // The source view fits the image inside itself (its image matrix); that rect, in the
            // canvas, is the photo's area.
            ImageView source = view.getSource();
            // Drawable bounds give the image in its own pixels. If the source has no drawable,
            // getBounds throws here and the run ends in onFailure.
            RectF area = new RectF(source.getDrawable().getBounds());
            source.getImageMatrix().mapRect(area);
            // The image matrix works inside the source's padded content box, so adding its
            // position and padding moves the rect into the parent's coordinates. Example: an image
            // fitted to 1080x810, with the source at top 555 and no padding, gives the rect 0,555
            // to 1080,1365.
            area.offset(source.getLeft() + source.getPaddingLeft(), source.getTop() + source.getPaddingTop());
            // The size is rounded and never below 1x1, because createBitmap rejects a zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(Math.round(area.width()), 1), Math.max(Math.round(area.height()), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Shifting by the area's corner makes the parent draw with the photo's top left at the
            // bitmap origin. Anything outside the area falls off the bitmap.
            canvas.translate(-area.left, -area.top);
            view.draw(canvas);
            FileOutputStream out = new FileOutputStream(path);
            // The finally block closes the file even when compress throws. An exception from close
            // is also reported through onFailure.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            // Posted only after the file is closed, and the listener gets the same bitmap that was
            // written.
            main.post(() -> listener.onBitmapReady(bitmap));
        } catch (Exception e) {
            main.post(() -> listener.onFailure(e));
        }
    }
}
