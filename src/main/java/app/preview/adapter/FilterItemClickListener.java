/*
 * Handles a tap on a filter cell and updates the shared SlideshowState selection. A tap on an
 * already selected cell does nothing. The placeholder resets the filter to
 * SlideshowState.fontPath, and a filter already in tempFilterDir is applied at once. Any other
 * filter is fetched with Glide, saved as a PNG under its title and then applied. Each success path
 * passes the path to PreviewActivity.setFilterImage and calls notifyDataSetChanged so the grid
 * redraws its highlight.
 */
package app.preview.adapter;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import app.callbacks.SlideshowState;

import app.media.files.AppDirs;

import app.network.OverlayInfo;

import graphics.DrawingHelpers;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

public final class FilterItemClickListener implements View.OnClickListener {
   public final FilterAdapter adapter;
   public final FilterAdapter.FilterViewHolder holder;
   public final int position;
   public final OverlayInfo filter;
   public final File filterFile;

   public FilterItemClickListener(FilterAdapter adapter, FilterAdapter.FilterViewHolder holder, int position, OverlayInfo filter, File filterFile)
   {
      this.adapter = adapter;
      this.holder = holder;
      this.position = position;
      this.filter = filter;
      this.filterFile = filterFile;
   }

   @Override
   public void onClick(final View view)
   {
      // The checkbox is checked only for the current selection, so choosing it again is ignored.
      if (holder.selectCheckBox.isChecked())
         return;

      // Choosing "No Filter" sets filterName to that title, so binding then highlights the
      // placeholder.
      if (position == 0) {
         SlideshowState.tempPath = SlideshowState.fontPath;
         adapter.activity.setFilterImage(SlideshowState.tempPath);
         SlideshowState.filterName = filter.title;

         final File file = AppDirs.filterImageFile;
         if (file.exists())
            file.delete();

         adapter.notifyDataSetChanged();
      }
      else if (filter.title != SlideshowState.effectName && !filter.title.equalsIgnoreCase("")) {
         // A local copy is present, so no download is needed.
         if (filterFile.exists()) {
            SlideshowState.tempPath = filterFile.getAbsolutePath();
            adapter.activity.setFilterImage(SlideshowState.tempPath);
            SlideshowState.filterName = DrawingHelpers.substringAfterLast(SlideshowState.tempPath, "/", 1);

            adapter.notifyDataSetChanged();
         }
         else {
            // filter.content is the download source; tempPath keeps it until the saved copy
            // replaces it.
            SlideshowState.tempPath = filter.content;

            final ProgressDialog progressDialog = ProgressDialog.show(adapter.activity, "Wait", "Downloading Filter");
            // Cancelling only closes the dialog; the Glide request keeps running and can still
            // save and apply the filter.
            progressDialog.setCancelable(true);

            final com.bumptech.glide.RequestBuilder<Bitmap> loader = com.bumptech.glide.Glide.with(adapter.activity).asBitmap().load(SlideshowState.tempPath);
            loader.into(new SimpleTarget<Bitmap>() {
               @Override
               public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                  final Bitmap bitmap = (Bitmap) resource;
                  int height = bitmap.getHeight();
                  progressDialog.dismiss();

                  try {
                     File folder = AppDirs.tempFilterDir;
                     if (!folder.exists()) {
                        folder.mkdirs();
                     }

                     // The PNG goes to tempFilterDir/<title>, the name binding checks, so the next
                     // bind shows this filter as local; an existing file or folder of that name is
                     // removed first.
                     File folderDone = new File(folder, filter.title);
                     if (folderDone.exists()) {
                        AppDirs.deleteRecursively(folderDone);
                     }

                     final FileOutputStream out = new FileOutputStream(folderDone);
                     // PNG is lossless, so the quality argument of 100 has no effect.
                     bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                     out.flush();
                     out.close();

                     System.gc();
                     SlideshowState.tempPath = folderDone.getAbsolutePath();
                     adapter.activity.setFilterImage(SlideshowState.tempPath);
                     SlideshowState.filterName = folderDone.getName();

                     final File file = AppDirs.filterImageFile;
                     if (file.exists())
                        file.delete();

                     adapter.notifyDataSetChanged();

                  } catch (Exception e) {
                     e.printStackTrace();
                     e.toString();
                  }
               }

               @Override
               public void onLoadFailed(Drawable placeholder) {
                  progressDialog.dismiss();

                  adapter.notifyDataSetChanged();

                  Toast.makeText(adapter.activity, "Can't load this Filter!", Toast.LENGTH_SHORT).show();
                  SlideshowState.effectName = SlideshowState.fontPath;
                  SlideshowState.filterName = "";
               }
            });
         }
      }
   }
}
