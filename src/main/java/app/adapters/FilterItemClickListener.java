/*
 * Handles a tap on one filter tile and makes that filter the current one. A tile whose checkbox is
 * already checked is ignored. If a local copy of the filter exists, its path goes straight to the
 * selection handler. Otherwise the image at item.content is downloaded with Glide behind a
 * progress dialog, flipped top to bottom, saved as a PNG named after the item title in the temp
 * filter directory, and then handed to the handler. Both paths store the chosen file name in
 * SlideshowState.filterName and refresh the adapter, whose binds compare titles with that name to
 * mark the selected tile.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvomex.photowithmusic.v2.editor.FilterOverlayChooser;

import app.media.files.AppDirs;
import graphics.DrawingHelpers;
import app.network.OverlayInfo;
import app.callbacks.SlideshowState;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

public final class FilterItemClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(final View view) {
        // The adapter checks this box only on the tile whose title matches
        // SlideshowState.filterName, so tapping the filter that is already selected does nothing.
        if (FilterItemClickListener.this.holder.checkBox.isChecked()) {
            return;
        }
        String filterName = FilterItemClickListener.this.item.title;
        if (filterName != SlideshowState.effectName) {
            filterName = FilterItemClickListener.this.item.title;
            // An empty title would give no usable file name in the temp directory, so the tap is
            // ignored.
            if (!filterName.equalsIgnoreCase("")) {
                // file is the temp-directory path named after the title, computed when the tile
                // was bound; if it exists, an earlier download already saved it and no network
                // load is needed.
                if (FilterItemClickListener.this.file.exists()) {
                    SlideshowState.tempPath = FilterItemClickListener.this.file.getAbsolutePath();
                    ((FilterOverlayChooser.SelectionHandler) FilterItemClickListener.this.adapter.listener).onFilterSelected(SlideshowState.tempPath);
                    // The name is cut from the path with DrawingHelpers.substringAfterLast and the
                    // "/" separator; on rebind the adapter compares this value with each item
                    // title.
                    SlideshowState.filterName = DrawingHelpers.substringAfterLast(SlideshowState.tempPath, "/", 1);
                    FilterItemClickListener.this.adapter.notifyDataSetChanged();
                    return;
                }
                // When there is no local copy, item.content is the source Glide loads. tempPath
                // holds it until the callback replaces it with the saved file's path.
                SlideshowState.tempPath = FilterItemClickListener.this.item.content;
                final ProgressDialog dialog = ProgressDialog.show(FilterItemClickListener.this.adapter.activity, "Wait", "Downloading Filter");
                // A cancelable dialog can be dismissed with Back, but that does not stop the Glide
                // request below, so its callbacks still run afterwards.
                dialog.setCancelable(true);


                RequestBuilder<Bitmap> requestBuilder = Glide.with(FilterItemClickListener.this.adapter.activity)
                        .asBitmap().load(SlideshowState.tempPath);
                // All saving and selection work happens in these callbacks, after the load has
                // finished.
                requestBuilder.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        dialog.dismiss();
                        FilterItemClickListener.this.adapter.notifyDataSetChanged();
                        Toast.makeText(FilterItemClickListener.this.adapter.activity, "Can't load this Filter!", Toast.LENGTH_SHORT).show();
                        // On failure effectName is reset to fontPath and filterName is cleared, so
                        // no tile title matches and no tile is shown as checked.
                        SlideshowState.effectName = SlideshowState.fontPath;
                        SlideshowState.filterName = "";
                    }

                    @Override
                    public void onResourceReady(Bitmap resouce, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = (Bitmap) resouce;
                        bitmap.getHeight();
                        Matrix matrix = new Matrix();
                        // A scale of (1, -1) around the centre mirrors the image vertically. For a
                        // 200×100 bitmap the pivot is (100, 50), so a pixel at y=10 moves to y=90.
                        matrix.postScale(1.0f, -1.0f, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
                        // The flipped copy keeps the full source size. Passing true filters pixels
                        // while the matrix is applied.
                        Bitmap decodedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        dialog.dismiss();
                        if (decodedBitmap != null) {
                            try {
                                // The directory is created first because FileOutputStream cannot
                                // create a file whose parent folder is missing.
                                File dirFull = AppDirs.tempFilterDir;
                                if (!dirFull.exists()) {
                                    dirFull.mkdirs();
                                }
                                File file = new File(dirFull, FilterItemClickListener.this.item.title);
                                // Any earlier file with the same title is removed before it is
                                // written again.
                                if (file.exists()) {
                                    AppDirs.deleteRecursively(file);
                                }
                                FileOutputStream out = new FileOutputStream(file);
                                // PNG is lossless, so Android ignores the quality value of 100 for
                                // this format.
                                decodedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                                out.close();
                                System.gc();
                                // The handler receives the saved local path, not the remote
                                // source.
                                SlideshowState.tempPath = file.getAbsolutePath();
                                ((FilterOverlayChooser.SelectionHandler) FilterItemClickListener.this.adapter.listener).onFilterSelected(SlideshowState.tempPath);
                                // The file name equals item.title, so on the next bind this tile's
                                // checkbox becomes checked.
                                SlideshowState.filterName = file.getName();
                                // Once a new filter has been chosen, any file left at
                                // AppDirs.filterImageFile is deleted.
                                File filterImage = AppDirs.filterImageFile;
                                if (filterImage.exists()) {
                                    filterImage.delete();
                                }
                                FilterItemClickListener.this.adapter.notifyDataSetChanged();
                            } catch (Exception exc) {
                                exc.printStackTrace();
                                exc.toString();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * A fresh listener is built at each bind and captures the adapter, holder, item, local file
     * and position as they were then.
     */
    public FilterItemClickListener(FilterThemeAdapter filterThemeAdapter, FilterThemeAdapter.ThemeHolder themeHolder, OverlayInfo overlayInfo, File file, int position) {
        this.adapter = filterThemeAdapter;
        this.holder = themeHolder;
        this.item = overlayInfo;
        this.file = file;
        this.position = position;
    }

    public final FilterThemeAdapter adapter;
    public final FilterThemeAdapter.ThemeHolder holder;
    public final OverlayInfo item;
    public final File file;
    public final int position;
}
