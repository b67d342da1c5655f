/*
 * Click handler that lowers the shared SlideshowState.durationPerImage by one, down to 1. After a
 * change it rebuilds the editor's DorroRia setup and overlays. It also sets the visibility of the
 * two zoom buttons on the editor.
 */
package app.editor;

import android.view.View;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.v2.EditorActivity;

public final class DecreaseCountClickListener implements View.OnClickListener {

   public final EditorActivity editor;

   public DecreaseCountClickListener(EditorActivity editorActivity) {
      editor = editorActivity;
   }

   @Override
   public final void onClick(View view) {

      // Both buttons are shown on every click, and then the minimum check below may hide one
      // again.
      editor.zoomInButton.setVisibility(View.VISIBLE);
      editor.zoomOutButton.setVisibility(View.VISIBLE);
      // A click at the minimum of 1 changes nothing.
      int min = 1;
      int duration = SlideshowState.durationPerImage;
      if (duration > min) {
         SlideshowState.durationPerImage = duration - 1;
         // The setup is run again with the new value, and then the bar's overlays are rebuilt for
         // the editor.
         editor.setupDorroRia(editor.mediaItems, SlideshowState.durationPerImage);
         editor.dorroRiaBar.rebuildOverlays(editor);
      }
      int durationPerImage2 = SlideshowState.durationPerImage;
      // For example, going from 2 to 1 hides zoomInButton.
      if (durationPerImage2 <= min) {
         editor.zoomInButton.setVisibility(View.GONE);
      }
   }
}
