/*
 * Click handler for one frame item, used by both the preview frame list (FrameThemeAdapter) and
 * the editor frame list (FrameAdapter2). kind picks the branch and the adapter and holder types
 * the fields are cast to. Clicking an item whose checkbox is already checked does nothing.
 * Position 0 clears the frame: musicPath becomes fontName, shapeName becomes that item's
 * imagePath, and AppDirs.frameImageFile is deleted. Any other item is applied from its local file
 * when one exists, or otherwise downloaded from previewUrl through Glide into a target that
 * handles the result.
 */
package app.preview.adapter;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

import app.adapters.FrameAdapter2;
import app.adapters.FrameBitmapTarget;
import app.callbacks.SlideshowState;
import app.editor.EditorFrameListener;
import app.media.files.AppDirs;
import graphics.DrawingHelpers;

import java.io.File;
import java.util.Objects;

public final class FrameItemClick implements View.OnClickListener {

    // 0: frame list of the preview screen, otherwise the frame list of the editor
    public final int kind;
    /**
     * Declared as the base type and cast by kind when clicked, so a wrong kind for the adapter
     * throws ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final ObjectFrame frame;
    /**
     * Local file for the frame. In the preview list it is the item's imagePath resolved against
     * framesDir, and whether it exists decides between applying and downloading.
     */
    public final File file;

    public FrameItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int i, ObjectFrame objectFrame, File file, int i2) {
        this.kind = i2;
        this.adapter = adapter;
        this.holder = viewHolder;
        this.position = i;
        this.frame = objectFrame;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                FrameThemeAdapter frameThemeAdapter = (FrameThemeAdapter) this.adapter;
                FrameThemeAdapter.ThemeViewHolder themeViewHolder = (FrameThemeAdapter.ThemeViewHolder) this.holder;
                int i = this.position;
                ObjectFrame objectFrame = this.frame;
                File file = this.file;
                Objects.requireNonNull(frameThemeAdapter);
                // The checkbox reflects whether imagePath matched SlideshowState.shapeName at bind
                // time, so clicking the current frame again is ignored.
                if (!themeViewHolder.selectBox.isChecked()) {
                    if (i == 0) {
                        String str = SlideshowState.fontName;
                        SlideshowState.musicPath = str;
                        frameThemeAdapter.activity.setFrameImage(str);
                        // For the placeholder built in FrameThemeAdapter this is "No Frame", so
                        // the placeholder becomes the row onBindViewHolder marks as selected.
                        SlideshowState.shapeName = objectFrame.imagePath;
                        File file2 = AppDirs.frameImageFile;
                        if (file2.exists()) {
                            file2.delete();
                        }
                        frameThemeAdapter.notifyDataSetChanged();
                    } else {
                        String str2 = objectFrame.imagePath;
                        Objects.requireNonNull(frameThemeAdapter.activity);
                        // An item with an empty imagePath never changes the frame.
                        if (str2 != SlideshowState.musicName && !objectFrame.imagePath.equalsIgnoreCase("")) {
                            if (file.exists()) {
                                String absolutePath = file.getAbsolutePath();
                                SlideshowState.musicPath = absolutePath;
                                frameThemeAdapter.activity.setFrameImage(absolutePath);
                                SlideshowState.shapeName = DrawingHelpers.substringAfterLast(SlideshowState.musicPath, "/", 1);
                                frameThemeAdapter.notifyDataSetChanged();
                            } else {
                                // musicPath holds the remote URL for now. FrameDownloadTarget
                                // replaces it with the saved file path on success and leaves it
                                // unchanged on failure.
                                SlideshowState.musicPath = objectFrame.previewUrl;
                                ProgressDialog show = ProgressDialog.show(frameThemeAdapter.activity, "Wait", "Downloading Frame");
                                // Cancelling the dialog does not touch the Glide request. The
                                // target dismisses the dialog again when the request ends.
                                show.setCancelable(true);
                                com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(frameThemeAdapter.activity).asBitmap().load(SlideshowState.musicPath);
                                request.into(new FrameDownloadTarget(frameThemeAdapter, show, objectFrame));
                            }
                        }
                    }
                }
                return;
            default:
                // Editor list. It follows the same rules as the preview branch, but it reports the
                // choice through onEffectSelected instead of setFrameImage.
                FrameAdapter2 frameAdapter2 = (FrameAdapter2) this.adapter;
                FrameAdapter2.FrameHolder frameHolder = (FrameAdapter2.FrameHolder) this.holder;
                int i2 = this.position;

                ObjectFrame objectFrame2 = this.frame;
                File file3 = this.file;
                Objects.requireNonNull(frameAdapter2);
                if (!frameHolder.checkBox.isChecked()) {
                    if (i2 == 0) {
                        String str3 = SlideshowState.fontName;
                        SlideshowState.musicPath = str3;
                        SlideshowState.shapeName = objectFrame2.imagePath;
                        File file4 = AppDirs.frameImageFile;
                        if (file4.exists()) {
                            file4.delete();
                        }
                        frameAdapter2.notifyDataSetChanged();
                        ((EditorFrameListener) frameAdapter2.listener).onEffectSelected(i2, SlideshowState.musicPath);
                    } else {
                        String str4 = objectFrame2.imagePath;
                        if (str4 != SlideshowState.musicName && !str4.equalsIgnoreCase("")) {
                            if (file3.exists()) {
                                String absolutePath2 = file3.getAbsolutePath();
                                SlideshowState.musicPath = absolutePath2;
                                ((EditorFrameListener) frameAdapter2.listener).onEffectSelected(i2, absolutePath2);
                                SlideshowState.shapeName = DrawingHelpers.substringAfterLast(SlideshowState.musicPath, "/", 1);
                                frameAdapter2.notifyDataSetChanged();
                            } else {
                                SlideshowState.musicPath = objectFrame2.previewUrl;
                                ProgressDialog show2 = ProgressDialog.show(frameAdapter2.activity, "Wait", "Downloading Frame");
                                show2.setCancelable(true);
                                com.bumptech.glide.RequestBuilder<Bitmap> request2 = com.bumptech.glide.Glide.with(frameAdapter2.activity).asBitmap().load(SlideshowState.musicPath);
                                // Unlike FrameDownloadTarget, FrameBitmapTarget is also given the
                                // position along with the downloaded bitmap.
                                request2.into(new FrameBitmapTarget(frameAdapter2, show2, objectFrame2, i2));
                            }
                        }
                    }
                }
                return;
        }
    }
}
