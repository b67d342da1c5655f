/*
 * Lets an ItemTouchHelper reorder a list by dragging items up, down, left or right, with swiping
 * turned off. Each step of a drag is passed as a pair of adapter positions to the
 * OnItemMoveListener given at construction. The callback keeps no order of its own, so the
 * listener has to move its data and notify the view.
 */
package app.gallery.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumMoveCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    public com.jalvomex.photowithmusic.v3.adapter.MediaPickedAdapter.OnItemMoveListener adapter;



    /** Items are dragged in every direction and never swiped away. */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(androidx.recyclerview.widget.ItemTouchHelper.UP | androidx.recyclerview.widget.ItemTouchHelper.DOWN | androidx.recyclerview.widget.ItemTouchHelper.LEFT | androidx.recyclerview.widget.ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Positions are read at the moment of each move, so one long drag yields a series of
        // calls, e.g. 0 to 1 and then 1 to 2.
        this.adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the holder now sits at the target position, and the
        // drag continues from there.
        return true;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super.clearView resets the elevation and translation that ItemTouchHelper applied to the
        // row while it was dragged.
        super.clearView(recyclerView, viewHolder);
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe flags are 0, so this is not reached by swiping, and the body only checks its
        // argument.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    public AlbumMoveCallback(com.jalvomex.photowithmusic.v3.adapter.MediaPickedAdapter.OnItemMoveListener adapter) {
        super();
        this.adapter = adapter;
    }
}
