/*
 * A Glide target for a frame image download started elsewhere together with a progress dialog. On
 * success it dismisses the dialog and writes the bitmap as a PNG into adapter.currentDir under
 * frame.imagePath. It then records the path in SlideshowState.musicPath and the file name in
 * shapeName, reports index and path to the adapter's listener, deletes AppDirs.frameImageFile and
 * refreshes the adapter. On failure it shows a toast and resets the stored names.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

import app.editor.EditorFrameListener;
import app.media.files.AppDirs;
import app.callbacks.SlideshowState;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

public final class FrameBitmapTarget extends SimpleTarget<Bitmap> {

    public FrameBitmapTarget(FrameAdapter2 frameadapter, ProgressDialog dialog, ObjectFrame frame, int index) {
        super();
        this.adapter = frameadapter;
        this.dialog = dialog;
        this.frame = frame;
        this.index = index;
    }

    @Override
    public final void onResourceReady(Bitmap resouce, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resouce;
        bitmap.getHeight();
        // The dialog is closed before any file work, so it also goes away when saving throws.
        this.dialog.dismiss();
        try {
            // currentDir is a path string; the directory is created on demand so the output stream
            // can open the file.
            File file = new File(this.adapter.currentDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(this.adapter.currentDir, this.frame.imagePath);
            imageFile.getAbsolutePath();
            FileOutputStream out = new FileOutputStream(imageFile);
            // The bitmap is saved unchanged as PNG. The quality value is ignored for this lossless
            // format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            System.gc();
            // The saved path is stored in musicPath and passed with index to onEffectSelected.
            String path = SlideshowState.musicPath = imageFile.getAbsolutePath();
            ((EditorFrameListener) this.adapter.listener).onEffectSelected(this.index, path);
            // shapeName holds the saved file's name; onLoadFailed clears it.
            SlideshowState.shapeName = imageFile.getName();
            File filterImage = AppDirs.frameImageFile;
            if (filterImage.exists()) {
                filterImage.delete();
            }
            this.adapter.notifyDataSetChanged();
        } catch (Exception exc) {
            exc.printStackTrace();
            exc.toString();
        }
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        this.dialog.dismiss();
        this.adapter.notifyDataSetChanged();
        Toast.makeText(this.adapter.activity, "Can't load this Frame!", Toast.LENGTH_SHORT).show();
        // On failure musicName takes the value of fontName and shapeName is cleared.
        SlideshowState.musicName = SlideshowState.fontName;
        SlideshowState.shapeName = "";
    }


    public final FrameAdapter2 adapter;
    public final ProgressDialog dialog;
    public final ObjectFrame frame;
    public final int index;
}
