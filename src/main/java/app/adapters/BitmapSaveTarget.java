/*
 * Glide target that receives a downloaded frame bitmap and stores it for FrameAdapter. On success
 * it writes the bitmap as a PNG named after the frame's imagePath into the adapter's folderPath,
 * records the file path and name in SlideshowState, tells the adapter's EffectListener and
 * refreshes the list. FrameAdapter compares shapeName to decide which frame is checked. On failure
 * it clears shapeName and shows a toast.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.callbacks.SlideshowState;
import app.media.files.AppDirs;

import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

import java.io.File;
import java.io.FileOutputStream;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapSaveTarget extends SimpleTarget<Bitmap> {
    public final FrameAdapter adapter;
    public final ProgressDialog progressDialog;
    public final ObjectFrame frame;

    @Override
    public final void onLoadFailed(Drawable drawable) {
        this.progressDialog.dismiss();
        this.adapter.notifyDataSetChanged();
        Toast.makeText(this.adapter.activity, "Can't load this Frame!", Toast.LENGTH_SHORT).show();
        SlideshowState.musicName = SlideshowState.fontName;
        SlideshowState.shapeName = "";
    }

    public BitmapSaveTarget(FrameAdapter frameAdapter, ProgressDialog progressDialog, ObjectFrame objectFrame) {
        this.adapter = frameAdapter;
        this.progressDialog = progressDialog;
        this.frame = objectFrame;
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) obj;
        bitmap.getHeight();
        // The dialog is dismissed before any file work, so it closes even if writing fails.
        this.progressDialog.dismiss();
        try {
            File file = new File(this.adapter.folderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(this.adapter.folderPath, this.frame.imagePath);
            file2.getAbsolutePath();
            FileOutputStream outputStream = new FileOutputStream(file2);
            // Quality 100 has no effect for PNG, which is lossless; the file is written and closed
            // before its path is published.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            System.gc();
            SlideshowState.musicPath = file2.getAbsolutePath();
            this.adapter.listener.onEffectApplied(1, 1, 0, 0, 0, 0, SlideshowState.musicPath);
            SlideshowState.shapeName = file2.getName();
            File file3 = AppDirs.frameImageFile;
            if (file3.exists()) {
                file3.delete();
            }
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }
}
