/*
 * Glide target that receives a frame bitmap downloaded for FrameThemeAdapter when FrameItemClick
 * finds no local copy. On success it saves the bitmap as a PNG in the adapter's framesDir and
 * makes that file the current frame through SlideshowState and the activity. It then refreshes the
 * list. On failure it shows a toast and clears the selection. Both outcomes dismiss the progress
 * dialog opened before the download.
 */
package app.preview.adapter;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

import app.callbacks.SlideshowState;
import app.media.files.AppDirs;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

public final class FrameDownloadTarget extends SimpleTarget<Bitmap> {
    public final ProgressDialog progressDialog;
    public final ObjectFrame frame;
    public final FrameThemeAdapter adapter;

    public FrameDownloadTarget(FrameThemeAdapter frameThemeAdapter, ProgressDialog progressDialog, ObjectFrame objectFrame) {
        this.adapter = frameThemeAdapter;
        this.progressDialog = progressDialog;
        this.frame = objectFrame;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        this.progressDialog.dismiss();
        this.adapter.notifyDataSetChanged();
        Toast.makeText(this.adapter.activity, "Can't load this Frame!", Toast.LENGTH_SHORT).show();
        // Clears shapeName, which onBindViewHolder compares with each item's imagePath to mark the
        // selection. musicPath is left holding the download URL that FrameItemClick set.
        SlideshowState.musicName = SlideshowState.fontName;
        SlideshowState.shapeName = "";
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        Bitmap bitmap2 = bitmap;
        bitmap2.getHeight();
        this.progressDialog.dismiss();
        try {
            File file = new File(this.adapter.framesDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // store the downloaded frame so it is found on disk next time
            File file2 = new File(this.adapter.framesDir, this.frame.imagePath);
            file2.getAbsolutePath();
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            System.gc();
            String absolutePath = file2.getAbsolutePath();
            SlideshowState.musicPath = absolutePath;
            this.adapter.activity.setFrameImage(absolutePath);
            // shapeName gets the bare file name. For an imagePath without folders this equals the
            // imagePath, so the next bind marks this item as selected.
            SlideshowState.shapeName = file2.getName();
            File file3 = AppDirs.frameImageFile;
            if (file3.exists()) {
                file3.delete();
            }
            this.adapter.notifyDataSetChanged();
        } catch (Exception e2) {
            e2.printStackTrace();
            e2.toString();
        }
    }
}
