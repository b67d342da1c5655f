/*
 * Drives snapping for a SnappingRecyclerView by tracking RecyclerView scroll states in the view's
 * shared isDragging, needsSnap and scrollState fields. When scrolling stops, it snaps to the snap
 * view if a drag requested it. It snaps again if that view is still some distance from its snap
 * point, then calls the view's idle hook. Every scroll step refreshes the view's snap state.
 */
package app.snapping;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.v1.videomakerv2.utils.SnappingRecyclerView;

public final class SnapScrollListener extends RecyclerView.OnScrollListener {
   public final SnappingRecyclerView recyclerView;

   public SnapScrollListener(SnappingRecyclerView view) {
      this.recyclerView = view;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView view, int newState) {
      // States 1, 0 and 2 are SCROLL_STATE_DRAGGING, SCROLL_STATE_IDLE and SCROLL_STATE_SETTLING.
      if (newState == 1) {
         SnappingRecyclerView snapping = this.recyclerView;
         if (!snapping.isDragging) {
            snapping.needsSnap = true;
         }
      } else if (newState == 0) {
         SnappingRecyclerView snapping = this.recyclerView;
         if (snapping.needsSnap) {
            snapping.snapTo(SnappingRecyclerView.findSnapView(snapping));
         }

         this.recyclerView.needsSnap = false;
         this.recyclerView.isDragging = false;
         // Once the flags are reset, a second snap runs whenever a snap view exists and its
         // distance to snap is above zero.
         if (SnappingRecyclerView.findSnapView(this.recyclerView) != null) {
            SnappingRecyclerView current = this.recyclerView;
            if (current.distanceToSnap(SnappingRecyclerView.findSnapView(current)) > 0.0F) {
               current = this.recyclerView;
               current.snapTo(SnappingRecyclerView.findSnapView(current));
            }
         }

         SnappingRecyclerView.onScrollIdle(this.recyclerView);
      } else if (newState == 2) {
         this.recyclerView.isDragging = true;
      }

      this.recyclerView.scrollState = newState;
   }

   @Override
   public final void onScrolled(RecyclerView view, int dx, int dy) {
      SnappingRecyclerView.updateSnapState(this.recyclerView);
   }
}
