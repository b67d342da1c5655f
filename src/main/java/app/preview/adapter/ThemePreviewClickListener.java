/*
 * Opens a preview dialog for the theme at the adapter's selectedIndex. It rebuilds
 * adapter.textLayers with one TextFrame copied from that SlideshowState.seekItems entry and
 * creates a blank bitmap from the canvas size. It then starts a PreviewAnimator thread that
 * redraws the layers into the dialog's image about every 100 ms. The exit button dismisses the
 * dialog.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.R;

import app.model.TextFrame;

public final class ThemePreviewClickListener implements View.OnClickListener {
   public final ThemeSpinnerAdapter adapter;

   public ThemePreviewClickListener(final ThemeSpinnerAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(final View view) {

      // Show Preview Dialog

      final Dialog dialog = new Dialog(adapter.context);
      dialog.setContentView(R.layout.slideshow_creator_dialog_custom_theme_text);

      final ImageView demoImageView = (ImageView) dialog.findViewById(R.id.drawText);

      // Set Text Layers

      adapter.textLayers.clear();

      // Only the entry at selectedIndex is copied, so the list holds one layer, or none if the
      // index lies outside seekItems.
      for (int i = 0; i < SlideshowState.seekItems.size(); i++) {
         if (i == adapter.selectedIndex) {
            final TextFrame textLayer = new TextFrame();

            // Frames 0 to 30 cover the frame counts PreviewAnimator steps through; any keyframe
            // lists copied below need at least 31 entries to be indexed across that range.
            textLayer.startFrame         = 0;
            textLayer.endFrame           = 30;
            textLayer.text               = SlideshowState.seekItems.get(i).text;
            textLayer.positions          = SlideshowState.seekItems.get(i).positions;
            textLayer.shadowColors       = SlideshowState.seekItems.get(i).shadowColors;
            textLayer.colors             = SlideshowState.seekItems.get(i).colors;
            textLayer.shadowRadius       = SlideshowState.seekItems.get(i).shadowRadius;
            textLayer.shadowDx           = SlideshowState.seekItems.get(i).shadowDx;
            textLayer.x                  = SlideshowState.seekItems.get(i).x;
            textLayer.textSize           = SlideshowState.seekItems.get(i).textSize;
            textLayer.color              = SlideshowState.seekItems.get(i).color;
            textLayer.shadowColor        = SlideshowState.seekItems.get(i).shadowColor;
            textLayer.fontPath           = SlideshowState.seekItems.get(i).fontPath;
            textLayer.text               = SlideshowState.seekItems.get(i).text;
            textLayer.textSizes          = SlideshowState.seekItems.get(i).textSizes;
            textLayer.shadowDy           = SlideshowState.seekItems.get(i).shadowDy;
            textLayer.y                  = SlideshowState.seekItems.get(i).y;

            adapter.textLayers.add(textLayer);
         }
      }

      // The bitmap stays blank; applyTextLayers copies it for each frame, so text from one frame
      // never carries into the next.
      final Bitmap bitmap = Bitmap.createBitmap(SlideshowState.canvasHeight, SlideshowState.canvasWidth, Bitmap.Config.ARGB_8888);
      final Canvas canvas = new Canvas(bitmap);

      // The thread only sleeps and posts; all drawing runs on the main looper through the
      // adapter's handler, after this method and dialog.show() return.
      final Thread thread = new Thread(adapter.new PreviewAnimator(bitmap,demoImageView));
      thread.start();

      dialog.findViewById(R.id.buttonExitDemo).setOnClickListener(new DialogDismissListener(dialog));

      dialog.show();
   }
}
