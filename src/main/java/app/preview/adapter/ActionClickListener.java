/*
 * Handles a click on a row of either the effect-theme list or the frame list, and the value of
 * kind decides which. An effect click stops preview playback, image preloading and music. It then
 * either clears the effect at position 0, or, while SlideshowState.isCancelled is false, opens a
 * SlideshowDataLoader progress dialog, starts its download and saves the item's bitmap through
 * Glide. A frame click either clears the frame at position 0, applies a frame file already on
 * disk, or downloads the preview image through Glide into BitmapSaveTarget. Both paths read and
 * write static fields of SlideshowState, and both do nothing when the row's checkbox is checked.
 */
package app.preview.adapter;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BitmapSaveTarget;
import app.adapters.FrameAdapter;
import app.callbacks.SlideshowState;
import app.media.files.AppDirs;
import app.network.ThumbnailItem;
import app.slideshow.data.SlideshowDataLoader;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;
import graphics.DrawingHelpers;

import java.io.File;
import java.util.Objects;

/**
 * Each bound row gets its own instance holding everything onClick needs. The fields are typed as
 * Object or as base adapter and holder types so one class serves both adapters, and onClick casts
 * them back according to kind.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set to 0 by the EffectThemeAdapter constructor and to 1 by the FrameAdapter one; onClick
     * treats every value other than 0 as the frame case.
     */
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;
    /**
     * A ThumbnailItem for kind 0 and an ObjectFrame for kind 1.
     */
    public final Object data;
    public final int position;
    /**
     * For kind 0 this is the name passed to SaveBitmapTarget; for kind 1 it is the local File
     * checked for an already downloaded frame image.
     */
    public final Object extra;

    public ActionClickListener(EffectThemeAdapter owner, EffectThemeAdapter.EffectViewHolder holder, ThumbnailItem item, int position, String s) {
        this.kind = 0;
        this.owner = owner;
        this.holder = holder;
        this.data = item;
        this.position = position;
        this.extra = s;
    }

    public ActionClickListener(FrameAdapter owner, FrameAdapter.ThemeViewHolder holder, int pos, ObjectFrame frame, File file) {
        this.kind = 1;
        this.owner = owner;
        this.holder = holder;
        this.position = pos;
        this.data = frame;
        this.extra = file;
    }


    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                EffectThemeAdapter owner = (EffectThemeAdapter) this.owner;
                EffectThemeAdapter.EffectViewHolder holder = (EffectThemeAdapter.EffectViewHolder) this.holder;
                ThumbnailItem item = (ThumbnailItem) this.data;
                int position = this.position;
                String saveName = (String) this.extra;
                Objects.requireNonNull(owner);
                // A checked row is already the active choice, so the click falls through to return
                // without touching any state.
                if (!holder.selectCheckBox.isChecked()) {

                    PreviewActivity src = owner.activity;
                    // Playback, the preloader and music are all halted before any shared state
                    // changes, so the preview does not keep running with the old effect.
                    src.playbackController.stopPlayback();

                    PreviewActivity.ImagePreloader imageLoader = src.imagePreloader;
                    if (imageLoader != null) {
                        imageLoader.isStopped = true;
                    }
                    src.pauseMusic();
                    SlideshowState.textContent = item.name;
                    // Position 0 removes the effect: textList is emptied, the source bitmaps are
                    // reloaded from that empty list and no download starts.
                    if (position == 0) {
                        SlideshowState.isCancelled = true;
                        SlideshowState.textList.clear();
                        src.loadSourceBitmaps(SlideshowState.textList);
                        owner.notifyDataSetChanged();
                        return;
                    }

                    // The flag is set to true before the loader starts. While it stays true,
                    // further clicks on non-zero rows still stop playback and set textContent but
                    // start no second loader.
                    if (!SlideshowState.isCancelled) {

                        SlideshowState.isCancelled = true;

                        View v1 = src.effectLoaderView;


                        if (v1 != null) {
                            v1.setVisibility(View.VISIBLE);
                        }

                        SlideshowDataLoader loader = new SlideshowDataLoader(owner.activity ,owner ,owner.effectId );
                        loader.entry = item;

                        ((TextView) loader.progressDialog.findViewById(R.id.tv_title)).setText(loader.activity.getString(R.string.str_first_time_to_use));
                        loader.statusText = (TextView) loader.progressDialog.findViewById(R.id.tvDownloading);
                        loader.statusText.setText(loader.activity.getString(R.string.str_first_time_to_use_sub));
                        loader.progressBar = (ProgressBar) loader.progressDialog.findViewById(R.id.progress_download_video);
                        loader.progressBar.setProgress(0);
                        CardView cancelButton = (CardView) loader.progressDialog.findViewById(R.id.ll_cancel_download);
                        // The card gets a fixed background color. Its listener is the app.handlers
                        // ActionClickListener, a different class with the same simple name, built
                        // with this loader and code 7.
                        cancelButton.setCardBackgroundColor(-1166766);
                        ((TextView) loader.progressDialog.findViewById(R.id.tvCancel)).setText(loader.activity.getString(R.string.str_cancel));
                        loader.progressBar.setVisibility(View.VISIBLE);
                        cancelButton.setOnClickListener(new app.handlers.ActionClickListener(loader ,7));
                        // The -1, -1 values are MATCH_PARENT for width and height, so the dialog
                        // window fills the screen.
                        loader.progressDialog.getWindow().setLayout(-1, -1);
                        loader.startDownload();



                        // Runs right after startDownload and does not wait for it: item.path is
                        // fetched as a Bitmap and handed to SaveBitmapTarget together with the
                        // adapter and saveName.
                        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(owner.activity).asBitmap().load(item.path);

                        request.into(new SaveBitmapTarget(owner, saveName));

                    }

                    return;
                }
                return;
            default:
                FrameAdapter owner2 = (FrameAdapter) this.owner;
                FrameAdapter.ThemeViewHolder holder2 = (FrameAdapter.ThemeViewHolder) this.holder;
                int position2 = this.position;
                ObjectFrame frame = (ObjectFrame) this.data;
                File file = (File) this.extra;
                Objects.requireNonNull(owner2);
                if (!holder2.check.isChecked()) {
                    // Position 0 removes the frame: the stored frame image file is deleted if
                    // present, and the listener is called with second argument 0 and an empty
                    // path.
                    if (position2 == 0) {
                        SlideshowState.musicPath = SlideshowState.fontName;
                        SlideshowState.shapeName = frame.imagePath;
                        File frameImageFile = AppDirs.frameImageFile;
                        if (frameImageFile.exists()) {
                            frameImageFile.delete();
                        }
                        owner2.notifyDataSetChanged();
                        owner2.listener.onEffectApplied(1, 0, 0, 0, 0, 0, "");
                        return;
                    }

                    String str = frame.imagePath;
                    // The click is ignored when the image path is empty or is the very object held
                    // in SlideshowState.musicName.
                    if (str != SlideshowState.musicName && !str.equalsIgnoreCase("")) {
                        // A frame already on disk is applied at once: the listener gets second
                        // argument 1 and the absolute path, and shapeName is computed from that
                        // path by DrawingHelpers.substringAfterLast with "/" as the delimiter.
                        if (file.exists()) {
                            SlideshowState.musicPath = file.getAbsolutePath();
                            String str3 = SlideshowState.musicPath;
                            owner2.listener.onEffectApplied(1, 1, 0, 0, 0, 0, str3);
                            SlideshowState.shapeName = DrawingHelpers.substringAfterLast(SlideshowState.musicPath, "/", 1);
                            owner2.notifyDataSetChanged();
                            return;
                        }
                        // Otherwise musicPath is set to the remote preview URL, and a cancelable
                        // dialog is shown and passed to BitmapSaveTarget together with the frame
                        // and the adapter.
                        SlideshowState.musicPath = frame.previewUrl;
                        ProgressDialog mProgressDialog = ProgressDialog.show(owner2.activity, "Wait", "Downloading Frame");
                        mProgressDialog.setCancelable(true);

                        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(owner2.activity).asBitmap().load(SlideshowState.musicPath);

                        request.into(new BitmapSaveTarget(owner2, mProgressDialog, frame));
                        return;
                    }
                    return;
                }
                return;
        }
    }

}
