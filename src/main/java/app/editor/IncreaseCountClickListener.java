/*
 * Click handler that raises the shared SlideshowState.durationPerImage by one, up to 40. After a
 * change it rebuilds the editor's DorroRia setup and overlays. It also sets the visibility of the
 * zoom buttons.
 */
package app.editor;

import android.view.View;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.v2.EditorActivity;

public final class IncreaseCountClickListener implements View.OnClickListener {

   public final EditorActivity editor;

   public IncreaseCountClickListener(EditorActivity editorActivity) {
      editor = editorActivity;
   }

   @Override
   public final void onClick(View view) {
      // Both buttons are shown on every click, and then the maximum check below may hide one
      // again.
      editor.zoomInButton.setVisibility(View.VISIBLE);
      editor.zoomOutButton.setVisibility(View.VISIBLE);
      // For example, at 39 a click sets 40, runs the setup again and then hides zoomOutButton. At
      // 40 a click changes nothing.
      int max = 40;
      if (SlideshowState.durationPerImage < max) {
         SlideshowState.durationPerImage = SlideshowState.durationPerImage + 1;
         editor.setupDorroRia(editor.mediaItems, SlideshowState.durationPerImage);
         editor.dorroRiaBar.rebuildOverlays(editor);
      }
      if (SlideshowState.durationPerImage >= max) {
         editor.zoomOutButton.setVisibility(View.GONE);
      }
   }
}
