/*
 * A one-shot global layout listener for a snapping recycler view that does nothing but unregister
 * itself.
 */
package app.snapping;

import android.view.ViewTreeObserver;

import com.jalvomex.photowithmusic.v1.videomakerv2.utils.SnappingRecyclerView;

public final class SnapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final SnappingRecyclerView recyclerView;

   public SnapLayoutListener(SnappingRecyclerView view) {
      this.recyclerView = view;
   }

   // Detaches itself after the first layout pass.
   @Override
   public final void onGlobalLayout() {
      this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
   }
}
